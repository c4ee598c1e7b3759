/*
 * Search entry screen for circle topics. onStart fetches hot topics through WearSellerApi.getTopic
 * and reloads the locally stored search history, so both refresh each time the screen becomes
 * visible again. Tapping a hot topic or a history entry only fills the input box. The search
 * button stores the trimmed text through HistorySearch2Util and opens SearchResultActivity with
 * that text as "keywords". History entries can be deleted one at a time, or all at once after a
 * confirmation dialog. hotList and historyList are the lists the two adapters read directly, so
 * they are refilled in place and never replaced.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.TopicBean;
import com.telmetix.aygsjb.utils.HistorySearch2Util;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.telmetix.aygsjb.widget.MyGridView;
import com.telmetix.aygsjb.widget.MyListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleSearchActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.hot_search_gv)
    MyGridView hot_search_gv;
    @BindView(R.id.history_lv)
    MyListView history_lv;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.rl_history)
    FrameLayout rl_history;
    @BindView(R.id.ll_search_tag)
    ScrollView ll_search_tag;

    private String tokenId;
    /**
     * Last parsed hot-topic reply; its data list is copied into hotList.
     */
    private TopicBean topicBean;
    /**
     * Backing list for HotAdapter. It is emptied on every topic reply before any new data is
     * added.
     */
    private List<TopicBean.Data> hotList = new ArrayList<>();
    /**
     * Backing list for HistoryAdapter, refilled only by getHistoryList.
     */
    private List<String> historyList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_circle_search);
    }

    @Override
    protected void initData() {
        tokenId = StorageUtil.getTokenId(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Request id 1 with the literal argument "2"; the reply arrives in case 1 of callBack.
        // Running this in onStart also refreshes the hot topics when the user returns from the
        // result screen.
        WearSellerApi.getTopic(1, this, tokenId, "2", callBack);
        getHistoryList();
    }

    /**
     * Created on the first non-empty history load and reused afterwards, because it reads
     * historyList directly and only needs notifyDataSetChanged.
     */
    private HistoryAdapter historyAdapter;

    @OnClick({R.id.iv_back, R.id.search, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:
                // Confirmation dialog. The first button only dismisses it; the second clears all
                // stored history.
                NormalDialog dialog = new NormalDialog(mContext);
                dialog.isTitleShow(false)//
                        .bgColor(Color.parseColor("#ffffff"))//
                        .cornerRadius(5)//
                        .content("确定清除全部搜索历史吗")//
                        .contentGravity(Gravity.CENTER)//
                        .contentTextColor(Color.parseColor("#99000000"))//
                        .dividerColor(Color.parseColor("#55000000"))//
                        .btnTextSize(15.5f, 15.5f)//
                        .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#ff7993"))//
                        .widthScale(0.85f)//
                        .show();

                dialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              dialog.dismiss();
                                          }
                                      },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();

                                HistorySearch2Util.getInstance(mContext).deleteAllHistorySearch();
                                // Reloads after clearing. The stored list is now empty, so
                                // getHistoryList hides the whole history section.
                                getHistoryList();
                            }
                        });
                break;
            case R.id.search:
                // An empty or all-space entry is rejected with a toast, and nothing is saved or
                // opened.
                if (!"".equals(et_content.getText().toString().trim())) {
                    // The keyword is saved before navigating, so it already appears in the list
                    // when onStart reloads history on return.
                    HistorySearch2Util.getInstance(mContext).putNewSearch(et_content.getText().toString().trim());

                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("keywords", et_content.getText().toString().trim());
                    startActivity(intent);
                } else {
                    ToastManager.show("请输入关键字");
                }
                break;
            default:
                break;
        }
    }


    // 查询历史数据
    private void getHistoryList() {
        // Clears and refills the same list object instead of assigning a new one, because both the
        // adapter and the row click handlers read historyList.
        historyList.clear();
        historyList.addAll(HistorySearch2Util.getInstance(this).queryHistorySearchList());
        // 大于0，显示界面
        if (historyList.size() > 0) {
            rl_history.setVisibility(View.VISIBLE);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            } else {
                historyAdapter = new HistoryAdapter();
                history_lv.setAdapter(historyAdapter);
            }
        } else {
            rl_history.setVisibility(View.GONE);
        }
    }

    private class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HistoryHolder historyHolder;
            // Rows are recycled. A new view gets a holder stored in its tag, and a reused view
            // takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_search, null);
                historyHolder = new HistoryHolder();
                historyHolder.search_history_item_tv = (TextView) convertView
                        .findViewById(R.id.search_history_item_tv);
                historyHolder.search_history_item_img = (ImageView) convertView
                        .findViewById(R.id.search_history_item_img);
                convertView.setTag(historyHolder);
            } else {
                historyHolder = (HistoryHolder) convertView.getTag();
            }

            historyHolder.search_history_item_tv.setText(historyList.get(position));
            // Listeners are set again on every bind, so a recycled row acts on its current
            // position. Tapping the text copies it into the input without starting a search.
            historyHolder.search_history_item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_content.setText(historyList.get(position));
                }
            });

            historyHolder.search_history_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the entry's text, then reloads the whole list so positions match
                    // the stored order again.
                    HistorySearch2Util.getInstance(mContext).deleteHistorySearch(historyList.get(position));
                    getHistoryList();
                }
            });

            return convertView;
        }

        class HistoryHolder {
            private TextView search_history_item_tv;
            private ImageView search_history_item_img;
        }
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        // Parsed first only to read "result". The full body is parsed again with
                        // Gson only on success.
                        JSONObject jsonObject = new JSONObject(result.body());

                        String resultStatus = jsonObject.getString("result");
                        // hotList is cleared before the status check, so a non-success reply
                        // leaves the grid empty instead of showing old topics.
                        hotList.clear();
                        if (resultStatus.equals("success")) {
                            topicBean = new Gson().fromJson(result.body(), TopicBean.class);
                            hotList.addAll(topicBean.data);
                        }

                        // A new HotAdapter is set on every reply to request 1, including failures,
                        // so the grid always shows the current hotList.
                        hot_search_gv.setAdapter(new HotAdapter());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int what, Response<String> result) {
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private class HotAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hotList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final HotHolder hotHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_hot_item, null);
                hotHolder = new HotHolder();
                hotHolder.hot_name = convertView.findViewById(R.id.hot_name);
                hotHolder.hot_tag = convertView.findViewById(R.id.hot_tag);
                convertView.setTag(hotHolder);
            } else {
                hotHolder = (HotHolder) convertView.getTag();
            }

            // The tag view is hidden on every row in this screen; only the name is shown.
            hotHolder.hot_tag.setVisibility(View.GONE);
            hotHolder.hot_name.setText(hotList.get(position).name);
            hotHolder.hot_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fills the input only. The search still has to be started with the search
                    // button.
                    et_content.setText(hotList.get(position).name);
                }
            });

            return convertView;
        }

        class HotHolder {
            private TextView hot_name;
            private TextView hot_tag;
        }

    }
}
