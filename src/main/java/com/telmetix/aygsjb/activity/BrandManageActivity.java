/*
 * Shows the seller's brands in a list and lets them be added and deleted, with every server reply
 * routed through one callBack by its what code. initData requests the list as what 1. A successful
 * reply refills dataList and, the first time, builds BrandListAdapter with a delete handler.
 * Deleting asks for confirmation and sends what 3, whose success reloads the list as what 1.
 * AddBrandDialog's listener reloads it the same way after an add. The right title button opens a
 * one-button dialog explaining brands.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.BrandListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.AddBrandDialog;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.moldeBean.BrandListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BrandManageActivity extends BaseActivity {

    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Last parsed list reply, replaced on every successful what 1.
     */
    BrandListBean brandListBean;
    BrandListAdapter brandListAdapter;
    /**
     * Shared backing rows for the adapter, cleared and refilled in place on each list reply.
     */
    ArrayList<BrandListBean.BrandList> dataList = new ArrayList<>();
    String tokenId;

    CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 1:
                    try {
                        // Both keys are read with getString, so a reply missing either throws and
                        // is only printed, leaving the list unchanged.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result)) {
                            brandListBean = new Gson().fromJson(response.body(), BrandListBean.class);
                            // Clearing before addAll makes each reply replace the rows rather than
                            // append; for example, a reload after deleting one of 5 brands shows
                            // 4.
                            dataList.clear();
                            dataList.addAll(brandListBean.data);
                            // The adapter and its click handler are built only on the first
                            // successful reply. Later replies just notify it, so the handler is
                            // not registered twice.
                            if (brandListAdapter != null) {
                                brandListAdapter.notifyDataSetChanged();
                            } else {
                                brandListAdapter = new BrandListAdapter(R.layout.item_brand, dataList);
                                recyclerView.setAdapter(brandListAdapter);
                                // Only clicks on the delete child view act. The position is
                                // captured now, and its item is looked up only when the user
                                // confirms.
                                brandListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                    switch (view.getId()) {
                                        case R.id.delete:
                                            final NormalDialog dialog = new NormalDialog(BrandManageActivity.this);
                                            dialog.isTitleShow(false)
                                                    .bgColor(Color.parseColor("#ffffff"))
                                                    .cornerRadius(5)
                                                    .content("确认删除该品牌吗")
                                                    .contentGravity(Gravity.CENTER)
                                                    .contentTextColor(Color.parseColor("#99000000"))
                                                    .dividerColor(Color.parseColor("#55000000"))
                                                    .btnTextSize(15.5f, 15.5f)
                                                    .btnTextColor(Color.parseColor("#99000000"), Color.parseColor("#2BB4F9"))
                                                    .widthScale(0.85f)
                                                    .show();
                                            // The first listener serves the dialog's first button
                                            // and only dismisses. The second, shown in the blue
                                            // second text color, dismisses and sends the delete.
                                            dialog.setOnBtnClickL(new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                }
                                            }, new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                    // Sent as what 3 with the same callBack, so the
                                                    // reply lands in case 3 below.
                                                    WearSellerApi.deleteBrand(3, tokenId, brandListAdapter.getItem(position).id, callBack);
                                                }
                                            });
                                            break;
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
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        // On success the list is fetched again as what 1 instead of the row being
                        // removed locally, so the screen shows the server's state. Either way the
                        // server message is shown.
                        if ("success".equals(result)) {
                            ToastManager.show(message);
                            WearSellerApi.brandList(1,BrandManageActivity.this,tokenId,callBack);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        // Failures and completion get no handling, so a failed list load leaves the last rows on
        // screen.
        @Override
        public void onFail(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.activity_brand_manage);
    }

    @Override
    protected void initData() {
        setTitle("品牌管理");
        showTvRight(true);
        setRightTv("品牌说明");
        tokenId = StorageUtil.getTokenId(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first fetch runs after the layout manager is set, so its reply can attach an adapter
        // to a ready RecyclerView.
        WearSellerApi.brandList(1, this, tokenId, callBack);
        add.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog fires this listener to reload the list after a brand is added.
                AddBrandDialog brandDialog = new AddBrandDialog(BrandManageActivity.this, new AddBrandDialog.PriorityListener() {
                    @Override
                    public void refreshPriorityUI() {
                        WearSellerApi.brandList(1, BrandManageActivity.this, tokenId, callBack);
                    }
                });
                brandDialog.onCreateView();
                brandDialog.setUiBeforShow();
                brandDialog.setCanceledOnTouchOutside(true);//外部点击取消
                brandDialog.setCancelable(true);    //可以用“返回键”取消
                brandDialog.show();
            }
        });
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // Informational only; the confirm callback below is empty.
        DialogWithOneButton dialogWithOneButton = new DialogWithOneButton(mContext, "规格说明"
                , "如果您的商品有品牌，你可以在此页面添加该品牌的名称，添加后您在添加商品时就可以选择该品牌添加到商品，" +
                "展示时将会展示出商品品牌，若您的商品没有品牌，添加商品时您可以选择无品牌，商品展示时不展示品牌"
                , "确定");
        dialogWithOneButton.setCallBack(new DialogWithOneButton.ButtonOnClickCallBack() {
            @Override
            public void clickConfirm() {

            }
        });
        dialogWithOneButton.show();
    }

    /**
     * Binds the annotated view fields after the base class's onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
