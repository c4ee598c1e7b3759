/*
 * Lets the user pick a topic and returns it to the calling activity. initData sends the stored
 * token and the caller's "postType" extra with the topic request. On a "success" reply the body is
 * parsed again with Gson into TopicBean, and its data list fills the recycler view. Tapping a row
 * sets RESULT_OK with "topic_name" and "topic_id" extras and closes the screen. A "failed" reply
 * shows the server's message, and the back button closes the screen without returning a topic.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.TopicAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.TopicBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 选择话题
 * @PackageName: com.telmetix.aygsjb.activity
 */
public class TopicActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_topic);
    }

    /**
     * Tags the topic request so callBack can match its reply in the switch.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE2 = 2;

    @Override
    protected void initData() {
        setTitle("选择话题");
        String tokenId = StorageUtil.getTokenId(this);
        // postType is null if the caller did not supply it, and it is passed on unchanged.
        String postType = getIntent().getStringExtra("postType");

        WearSellerApi.getTopic(REQUEST_CODE, this, tokenId, postType, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case REQUEST_CODE:
                    try {
                        // org.json reads only the status and message; a missing key throws
                        // JSONException, which shows a parse-failure toast instead of a list.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String status = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (status.equals("success")) {
                            // The same body is parsed a second time, this time into TopicBean, for
                            // the list data.
                            TopicBean topicBean = new Gson().fromJson(result.body(), TopicBean.class);
                            TopicAdapter topicAdapter = new TopicAdapter(R.layout.item_topic, topicBean.data);
                            recyclerview.setAdapter(topicAdapter);
                            // A new adapter and layout manager are set each time a success reply
                            // is handled.
                            recyclerview.setLayoutManager(new LinearLayoutManager(TopicActivity.this));
                            topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.putExtra("topic_name", topicAdapter.getItem(position).name);
                                    // Concatenating with an empty string turns the id into a
                                    // String, so the caller reads "topic_id" as a string extra;
                                    // for example, id 12 becomes "12".
                                    intent.putExtra("topic_id", topicAdapter.getItem(position).id + "");
                                    // The caller gets RESULT_OK and both extras only when a row is
                                    // tapped.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        } else if (status.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastManager.show("数据解析失败");
                    }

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


    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED and no extras.
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}
