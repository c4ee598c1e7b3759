/*
 * Lets the user pick a three-level platform category in one ListView and sends the chosen path
 * back to the caller. initData requests the category tree with request code 1, and the callback
 * parses it with Gson into platformSortM and shows the first level. Tapping an item stores its
 * index in firstPosition, secondPosition or thirdPosition, resets deeper indices to -1 and swaps
 * the list's adapter to the next level. The three header texts reopen a level only once the level
 * above has a selection. A third-level tap calls backData, which returns comma-joined names and
 * ids and finishes the activity.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.base.CommentAdapter;
import com.telmetix.aygsjb.moldeBean.PlatformSortM;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *平台分类选择
 */
public class PlatformSortSelectActivity extends BaseActivity {


    @BindView(R.id.first_sort_name)
    TextView firstSortName;
    @BindView(R.id.second_sort_name)
    TextView secondSortName;
    @BindView(R.id.third_sort_name)
    TextView thirdSortName;
    @BindView(R.id.first_flag)
    TextView firstFlag;
    @BindView(R.id.second_flag)
    TextView secondFlag;
    @BindView(R.id.third_flag)
    TextView thirdFlag;
    @BindView(R.id.sort_lv)
    ListView sortLv;

    /**
     * Parsed category tree; it stays null until a successful response, so tapping the first header
     * does nothing before then.
     */
    private PlatformSortM platformSortM;
    private String tokenId = "";

    /**
     * Indices into each level's list, with -1 meaning nothing chosen at that level; they gate the
     * header taps and pick the nested lists used by setSecondSortList, setThirdSortList and
     * backData.
     */
    int firstPosition = -1;
    int secondPosition = -1;
    int thirdPosition = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_platform_sort_select);
    }

    @Override
    protected void initData() {
        setTitle("平台分类");
        tokenId = StorageUtil.getTokenId(mContext);

        // The 1 is the request code that onSuccess checks as what.
        WearSellerApi.getPlatformSort(1, tokenId, callBack);

    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Only responses to request 1 are handled; any other code is ignored.
            if (what == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body());
                    // getString throws JSONException when "result" or "message" is missing; that
                    // is caught below, so nothing is shown and the list stays empty.
                    String result1 = jsonObject.getString("result");
                    String message = jsonObject.getString("message");
                    if ("success".equals(result1)) {
                        Gson gson = new Gson();
                        // The body is parsed twice: first as a JSONObject for the status check,
                        // then by Gson into the typed tree.
                        platformSortM = gson.fromJson(result.body(),PlatformSortM.class);

                        // All indicators are cleared before the first is highlighted, so only the
                        // shown level is marked.
                        initFlag();
                        firstFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                        setFirstSortList();

                    } else {
                        ToastManager.show(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // onFail and onFinish do nothing, so after a failed request the list stays empty and
        // platformSortM stays null.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @OnClick({R.id.first_sort_name, R.id.second_sort_name, R.id.third_sort_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.first_sort_name:
                if(platformSortM == null){
                    return;
                }
                initFlag();
                firstFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                setFirstSortList();
                break;
            case R.id.second_sort_name:
                // The second level's list is getData().get(firstPosition), so it can only be shown
                // after a first-level item has been chosen.
                if(firstPosition == -1){
                   return;
                }
                initFlag();
                secondFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                setSecondSortList();
                break;
            case R.id.third_sort_name:
                // The third level needs both indices, so it is blocked until a second-level item
                // has been chosen.
                if(secondPosition == -1){
                    return;
                }
                initFlag();
                thirdFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                setThirdSortList();
                break;
        }
    }

    /**
     * Builds an adapter over the top-level categories and installs it, replacing whichever level
     * was on screen.
     */
    private void setFirstSortList() {
        CommentAdapter<PlatformSortM.DataBean> firstSortAdapter = new CommentAdapter<PlatformSortM.DataBean>(mContext,
                platformSortM.getData(), R.layout.text_item1) {
            @Override
            protected void setItem(final View convertView, PlatformSortM.DataBean item,final int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.getName());

                /**
                 * 只用了一个listview,点击一级分类后切换为二级分类列表.
                 */
                text_tv.setOnClickListener(v -> {
                    // A new first-level choice invalidates the deeper ones, so they are reset to
                    // -1 before the second level is shown.
                    firstPosition = position;
                    secondPosition = -1 ;
                    thirdPosition = -1;

                    initFlag();
                    secondFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    setSecondSortList();
                });
            }
        };
        sortLv.setAdapter(firstSortAdapter);

    }


    /**
     * Shows the children of the first-level item at firstPosition; a tap there records
     * secondPosition and moves on to the third level.
     */
    private void setSecondSortList() {
        CommentAdapter<PlatformSortM.DataBean.ListBeanX> secondSortAdapter = new CommentAdapter<PlatformSortM.DataBean.ListBeanX>(mContext,
                platformSortM.getData().get(firstPosition).getList(), R.layout.text_item1) {
            @Override
            protected void setItem(final View convertView, PlatformSortM.DataBean.ListBeanX item,final int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.getName());
                text_tv.setOnClickListener(v -> {
                    // Choosing another second-level item clears the third-level choice.
                    secondPosition = position;
                    thirdPosition = -1;
                    initFlag();
                    thirdFlag.setBackgroundColor(getResources().getColor(R.color.goods_fragment_bg_blue1));
                    setThirdSortList();
                });
            }
        };
        sortLv.setAdapter(secondSortAdapter);
    }


    /**
     * The list is reached through both stored indices; for example firstPosition 2 and
     * secondPosition 0 give getData().get(2).getList().get(0).getList().
     */
    private void setThirdSortList() {
        CommentAdapter<PlatformSortM.DataBean.ListBeanX.ListBean> thirdSortAdapter = new CommentAdapter<PlatformSortM.DataBean.ListBeanX.ListBean>(mContext,
                platformSortM.getData().
                        get(firstPosition).
                        getList().
                        get(secondPosition).
                        getList(), R.layout.text_item1) {
            @Override
            protected void setItem(final View convertView, PlatformSortM.DataBean.ListBeanX.ListBean item, final int position) {
                TextView text_tv = convertView.findViewById(R.id.text_tv);
                text_tv.setText(item.getName());
                text_tv.setOnClickListener(v -> {
                    // thirdPosition must be set before backData, which reads it for the third name
                    // and id.
                    thirdPosition = position;

                    /**
                     * 选中三级分类后回传.
                     */
                    backData();
                });
            }
        };
        sortLv.setAdapter(thirdSortAdapter);
    }

    /**
     * 回传数据.
     */
    private void backData() {
        // The launching intent is reused as the result, so any extras it already carried go back
        // to the caller as well.
        Intent intent = getIntent();

        // Names are joined top to bottom with commas, so choices A, B and C give "A,B,C"; sortIds
        // follows the same order.
        String sortName = platformSortM.getData().
                get(firstPosition).getName()
                + ","
                + platformSortM.
                getData().
                get(firstPosition).
                getList().
                get(secondPosition).
                getName()
                +","
                + platformSortM.
                getData().
                get(firstPosition).
                getList().
                get(secondPosition).
                getList().
                get(thirdPosition).
                getName();
        String  sortIds = platformSortM.getData().
                get(firstPosition).getId()
                + ","
                + platformSortM.
                getData().
                get(firstPosition).
                getList().
                get(secondPosition).
                getId()
                + ","
                + platformSortM.
                getData().
                get(firstPosition).
                getList().
                get(secondPosition).
                getList().
                get(thirdPosition).
                getId();
        intent.putExtra("id", sortIds);
        // Only the top-level id is sent separately; appending "" turns it into a String extra.
        intent.putExtra("firstId", platformSortM.getData().
                get(firstPosition).getId()+"");
        intent.putExtra("name", sortName);
        // The result code is 1, not RESULT_OK, so the caller must check for 1.
        setResult(1, intent);

        finish();
    }


    /**
     * Sets all three indicators to the tran color; callers then highlight one of them, so at most
     * one level appears marked.
     */
    final void initFlag() {
        firstFlag.setBackgroundColor(getResources().getColor(R.color.tran));
        secondFlag.setBackgroundColor(getResources().getColor(R.color.tran));
        thirdFlag.setBackgroundColor(getResources().getColor(R.color.tran));
    }


}
