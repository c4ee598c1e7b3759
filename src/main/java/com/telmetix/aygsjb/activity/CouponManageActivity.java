/*
 * Lists coupons, reloads them each time the screen resumes, and lets a coupon be deleted after a
 * confirmation dialog. Request code 1 fetches the list and code 2 deletes a coupon; both replies
 * come back through the one shared callBack, which switches on the code. A successful delete sends
 * another code-1 fetch, so the list is refreshed after each removal. dataList is held by the
 * adapter itself, so a refresh refills that list and notifies the adapter rather than replacing
 * either. Both the right title-bar text and the add icon open AddCouponActivity.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.CouponListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.CouponListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CouponManageActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Read once in initData and reused for every list and delete request.
     */
    String tokenId;
    /**
     * The adapter is given this exact list object, so it has to be changed in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    ArrayList<CouponListBean.Data> dataList = new ArrayList<>();
    /**
     * Stays null until the first successful list reply; that null check decides between creating
     * and wiring the adapter or only notifying it.
     */
    CouponListAdapter couponListAdapter;
    CouponListBean couponListBean;
    @BindView(R.id.add)
    ImageView add;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon_manage);
    }

    @Override
    protected void initData() {
        setTitle("优惠券管理");
        showTvRight(false);
        setRightTv("添加");
        tokenId = StorageUtil.getTokenId(this);
        // Only the layout manager is set here; the adapter is attached later by the first
        // successful list reply.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume instead of initData makes the list reload whenever the screen comes
        // back into view, including on return from AddCouponActivity.
        WearSellerApi.couponList(1, this, tokenId, callBack);
    }

    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            couponListBean = new Gson().fromJson(result.body(), CouponListBean.class);
                            // Clearing and then refilling keeps the same list instance that the
                            // adapter was given.
                            dataList.clear();
                            dataList.addAll(couponListBean.data);
                            if (couponListAdapter != null) {
                                couponListAdapter.notifyDataSetChanged();
                            } else {
                                // This branch runs only on the first successful reply, so the
                                // child-click listener is attached once and later reloads do not
                                // add more listeners.
                                couponListAdapter = new CouponListAdapter(R.layout.item_coupon, dataList);
                                recyclerview.setAdapter(couponListAdapter);
                                couponListAdapter.setEmptyView(R.layout.empty, recyclerview);
                                couponListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    // Only the child view with the delete id reacts; clicks on
                                    // other child views do nothing.
                                    if (view.getId() == R.id.delete) {
                                        //删除
                                        NormalDialog dialog = new NormalDialog(CouponManageActivity.this);
                                        dialog.isTitleShow(false)
                                                .bgColor(Color.parseColor("#ffffff"))
                                                .cornerRadius(5)
                                                .content("确认删除当前优惠券，删除后该优惠券信息将会被清除")
                                                .contentGravity(Gravity.CENTER)
                                                .contentTextColor(Color.parseColor("#99000000"))
                                                .dividerColor(Color.parseColor("#55000000"))
                                                .btnTextSize(15.5f, 15.5f)
                                                .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
                                                .widthScale(0.85f)
                                                .show();
                                        // Listeners follow button order: the first only dismisses
                                        // the dialog, and the second dismisses it and sends the
                                        // delete.
                                        dialog.setOnBtnClickL(
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new OnBtnClickL() {
                                                    @Override
                                                    public void onBtnClick() {
                                                        dialog.dismiss();
                                                        // The coupon id is read from the adapter at
                                                        // confirmation time, using the position captured
                                                        // when the delete view was tapped; the server's
                                                        // reply arrives as case 2.
                                                        WearSellerApi.deleteCoupon(2, tokenId, couponListAdapter.getItem(position).id, callBack);
                                                    }
                                                }
                                        );


                                    }
                                });
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Delete reply: the message is shown whether or not the delete succeeded, and only
                // a success triggers a new code-1 fetch.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            // CouponManageActivity.this is passed because inside the anonymous
                            // callback `this` refers to the CallBack.
                            WearSellerApi.couponList(1, CouponManageActivity.this, tokenId, callBack);
                        } else {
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

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // This leads to the same screen as the add icon, so both entry points open coupon
        // creation.
        startActivity(new Intent(this, AddCouponActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.add)
    public void onViewClicked(View view) {
        // The switch has only the add case, which matches the single id given in @OnClick.
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(this, AddCouponActivity.class));
                break;
        }
    }
}
