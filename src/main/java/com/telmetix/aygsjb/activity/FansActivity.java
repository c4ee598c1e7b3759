/*
 * Lists the seller's fans and lets the user follow or unfollow each one, or open that fan's
 * consumption records. initData requests the list with request code 1. A tap on the focus button
 * sends add (code 2) or delete (code 3) through focusCallBack, which records the row and then
 * hands the reply on to the shared callBack. That callback loads the list for code 1 and flips the
 * row's isFollow for codes 2 and 3.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.FansListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.FansBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FansActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FansListAdapter fansListAdapter;
    String tokenId;
    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<FansBean.Data.FansList> dataList = new ArrayList<>();
    /**
     * Row whose follow or unfollow request is in progress. Cases 2 and 3 read it to flip isFollow.
     * Each reply sets it back to the row its own request was made for.
     */
    int currPosition;
    /**
     * Holds the latest parsed reply. The click handler and cases 2 and 3 index into its list,
     * whose element objects are the same ones that dataList holds.
     */
    FansBean fansBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fans);
    }

    @Override
    protected void initData() {
        setTitle("我的粉丝");
        tokenId = StorageUtil.getTokenId(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole fan list is fetched in this one request with code 1; 1 and 1000 are passed as
        // given.
        WearSellerApi.getSellerFansList(1, this, tokenId, 1, 1000, callBack);

    }

    /**
     * Wraps the shared callback for one row. Setting currPosition just before delegating means a
     * reply updates the row its own request came from, even after a later tap has changed
     * currPosition. Failure and finish are passed on unchanged.
     */
    private CallBack focusCallBack(int position) {
        return new CallBack() {
            @Override
            public void onSuccess(int what, Response<String> result) {
                currPosition = position;
                callBack.onSuccess(what, result);
            }

            @Override
            public void onFail(int what, Response<String> result) {
                callBack.onFail(what, result);
            }

            @Override
            public void onFinish(int what) {
                callBack.onFinish(what);
            }
        };
    }

    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String code = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(code)) {
                            Gson gson = new Gson();
                            fansBean = gson.fromJson(result.body(), FansBean.class);
                            // The list is refilled in place, so later reloads only need
                            // notifyDataSetChanged.
                            dataList.clear();
                            dataList.addAll(fansBean.data.list);
                            // The adapter, the empty view and the click listener are set up only
                            // on the first successful load.
                            if (fansListAdapter == null) {
                                fansListAdapter = new FansListAdapter(R.layout.item_fans, dataList);
                                fansListAdapter.setEmptyView(R.layout.empty, recyclerView);
                                recyclerView.setAdapter(fansListAdapter);
                                fansListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    switch (view.getId()) {

                                        case R.id.focus_btn:
                                            Map<String, Object> param = new HashMap<>();
                                            // followType "2" or "3" identifies the fan by
                                            // followUserId using userId; any other type uses
                                            // followAdminId with adminId.
                                            if ("2".equals(fansBean.data.list.get(position).followType) || "3".equals(fansBean.data.list.get(position).followType)) {

                                                param.put("followUserId", fansBean.data.list.get(position).userId);
                                            } else {
                                                param.put("followAdminId", fansBean.data.list.get(position).adminId);
                                            }
                                            JSONObject jsonObject1 = new JSONObject(param);
                                            // 判断是否已关注该用户,点击图标之后进行取关或关注操作
                                            if ("1".equals(fansBean.data.list.get(position).isFollow)) {
                                                // 已关注,取消关注
                                                currPosition = position;
                                                WearSellerApi.deleteFocus(3, tokenId, jsonObject1, focusCallBack(position));
                                            } else {
                                                //未关注,添加关注
                                                currPosition = position;
                                                WearSellerApi.addFocus(2, tokenId, jsonObject1, focusCallBack(position));
                                            }
                                            break;
                                        case R.id.records_consumption:
                                            Intent intent = new Intent(FansActivity.this, ConsumptionRecordActivity.class);
                                            // An adminId of 0 means the fan is a plain user, so
                                            // userId is sent. Otherwise adminId is sent, under the
                                            // same "userId" extra key.
                                            if (fansListAdapter.getItem(position).adminId == 0) {
                                                intent.putExtra("userId", fansListAdapter.getItem(position).userId);
                                            } else {
                                                intent.putExtra("userId", fansListAdapter.getItem(position).adminId);
                                            }
                                            startActivity(intent);
                                            break;

                                    }
                                });
                            } else {
                                fansListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String code = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // Only "success" and "failed" are handled; any other result code gives no
                        // feedback.
                        if (code.equals("success")) {
                            ToastManager.show("关注成功");
                            // Changing the shared element object is enough for the adapter to show
                            // the new follow state once notified.
                            fansBean.data.list.get(currPosition).isFollow = "1";
                            fansListAdapter.notifyDataSetChanged();
                        } else if (code.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String code = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if (code.equals("success")) {
                            ToastManager.show("取消关注成功");
                            // Marks the row as not followed, mirroring case 2.
                            fansBean.data.list.get(currPosition).isFollow = "0";
                            fansListAdapter.notifyDataSetChanged();
                        } else if (code.equals("failed")) {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
}
