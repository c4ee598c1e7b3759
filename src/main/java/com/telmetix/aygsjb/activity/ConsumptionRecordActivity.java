/*
 * Shows a user's consumption records in a vertical list. initData reads the user id from the
 * intent and the stored token, then sends request 1. The shared callback parses the JSON reply and
 * installs an adapter built from the reply's data array; any result other than "success" only
 * shows the reply's message as a toast.
 */
package com.telmetix.aygsjb.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.ConsumptionRecordAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.ConsumptionRecordBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String tokenId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_consumption_record);
    }

    @Override
    protected void initData() {
        setTitle("消费记录");
        // A missing "userId" extra yields 0, and that 0 is still sent with the request.
        int userId=getIntent().getIntExtra("userId",0);
        tokenId=StorageUtil.getTokenId(this);
        // The layout manager is set before the request, so the list can draw as soon as the
        // adapter arrives in the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The leading 1 is the request code that comes back as `what`, which is how onSuccess
        // selects case 1.
        WearSellerApi.consumptionRecord(1,tokenId, userId, callBack);
    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what){
                case 1:
                    try {
                        // The body is parsed twice: as a plain JSONObject to read the status
                        // fields, then by Gson into the bean. A missing "result" or "message" key
                        // makes getString throw JSONException, which skips to the catch.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ConsumptionRecordBean consumptionRecordBean = new Gson().fromJson(result.body(), ConsumptionRecordBean.class);
                            // A fresh adapter is built on every successful reply instead of
                            // updating an existing one.
                            ConsumptionRecordAdapter consumptionRecordAdapter = new ConsumptionRecordAdapter(R.layout.item_consumption_record, consumptionRecordBean.data);
                            recyclerView.setAdapter(consumptionRecordAdapter);
                            // The empty layout appears when the data list has no rows.
                            consumptionRecordAdapter.setEmptyView(R.layout.empty, recyclerView);


                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Failures and completion take no action here.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}
