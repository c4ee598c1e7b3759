/*
 * Runs a shop's delivery settings screen: a distributor list, delivery and packaging fees, a
 * free-shipping choice, a delivery mode, and dialing of listed phone numbers. Every request,
 * whether from initData, a tap or the fee dialog, reports to the one shared callBack, which tells
 * them apart by the integer code passed first: 1 list, 2 fees, 3 and 4 fee edits, 5 free shipping,
 * 6 delivery mode, 7 shipping fees, 8 shop state. tokenId, bePackage, distributionWay and feeBean
 * carry state between these steps. The fee dialogs open only after a successful code 2 reply has
 * filled feeBean.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.DistributorListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.dialog.AddDistributorDialog;
import com.telmetix.aygsjb.moldeBean.DistributorBean;
import com.telmetix.aygsjb.moldeBean.FeeBean;
import com.telmetix.aygsjb.moldeBean.ShopStateBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionManageActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. These view fields are null until then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_merchant_distribution)
    ImageView ivMerchantDistribution;
    @BindView(R.id.iv_platform_distribution)
    ImageView ivPlatformDistribution;
    @BindView(R.id.iv_free_ship)
    ImageView ivFreeShip;
    @BindView(R.id.iv_no_free_ship)
    ImageView ivNoFreeShip;
    @BindView(R.id.packafe_fee)
    TextView packafeFee;
    @BindView(R.id.peisong_fee)
    TextView peisongFee;
    @BindView(R.id.peisong_fee_tag2)
    TextView peisongFeeTag2;
    @BindView(R.id.packafe_fee_tag)
    TextView packafeFeeTag;
    @BindView(R.id.peisong_phone1)
    TextView peisongPhone1;
    @BindView(R.id.peisong_phone2)
    TextView peisongPhone2;
    @BindView(R.id.peisong_phone3)
    TextView peisongPhone3;
    @BindView(R.id.edit_peisong)
    TextView editPeisong;
    @BindView(R.id.platform_ship_fee)
    TextView platformShipFee;
    @BindView(R.id.ship_fee)
    TextView shipFee;
    @BindView(R.id.edit_package)
    TextView editPackage;

    /**
     * Read from storage in initData and passed to every request made on this screen.
     */
    private String tokenId;
    /**
     * Free-shipping flag, "1" or "0" as sent to and read from the server. It is null until a code
     * 8 reply or a tap sets it.
     */
    private String bePackage;
    /**
     * Delivery mode, "1" or "2". It starts as "1" and is replaced by a code 8 reply or a tap.
     */
    private String distributionWay = "1";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_distribution_manage);
    }

    @Override
    protected void initData() {
        setTitle("配送管理");
        showTvRight(false);
        setRightTv("添加");
        // A RecyclerView shows no rows without a layout manager, so this is set before any code 1
        // reply installs an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tokenId = StorageUtil.getTokenId(this);
        // Four requests go out back to back. Each reply is handled under its own code and touches
        // only its own widgets, so the order they come back in does not matter.
        WearSellerApi.distributorList(1, tokenId, 1, 20, callBack);
        WearSellerApi.getFee(2, tokenId, callBack);
        WearSellerApi.shipFeePackageFee(7, tokenId, callBack);
        WearSellerApi.getShopState(8, this, tokenId, callBack);

    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // The dialog's listener repeats the code 1 request, so after an add the list adapter is
        // rebuilt from fresh server data.
        AddDistributorDialog nickNameDialog = new AddDistributorDialog(this, new AddDistributorDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI() {
                WearSellerApi.distributorList(1, tokenId, 1, 20, callBack);
            }
        });
        nickNameDialog.onCreateView();
        nickNameDialog.setUiBeforShow();
        nickNameDialog.setCanceledOnTouchOutside(true);
        nickNameDialog.setCancelable(true);
        nickNameDialog.show();
    }

    @OnClick({R.id.iv_merchant_distribution, R.id.iv_platform_distribution, R.id.iv_free_ship, R.id.iv_no_free_ship, R.id.edit_package, R.id.edit_peisong, R.id.peisong_phone1, R.id.peisong_phone2, R.id.peisong_phone3})
    public void onViewClicked(View view) {
        // For the two radio-style pairs, the images are swapped before the request is sent. The
        // screen shows the new choice even if the server rejects it, because the code 5 and 6
        // replies only show a toast.
        switch (view.getId()) {
            case R.id.iv_merchant_distribution:
                distributionWay = "1";
                ivMerchantDistribution.setImageResource(R.mipmap.yuan);
                ivPlatformDistribution.setImageResource(R.mipmap.yuan1);
                WearSellerApi.deliveryType(6, tokenId, distributionWay, callBack);
                break;
            case R.id.iv_platform_distribution:
                distributionWay = "2";
                ivMerchantDistribution.setImageResource(R.mipmap.yuan1);
                ivPlatformDistribution.setImageResource(R.mipmap.yuan);
                WearSellerApi.deliveryType(6, tokenId, distributionWay, callBack);
                break;
            case R.id.iv_free_ship:
                bePackage = "1";
                ivFreeShip.setImageResource(R.mipmap.yuan);
                ivNoFreeShip.setImageResource(R.mipmap.yuan1);
                WearSellerApi.isPackage(5, tokenId, bePackage, callBack);
                break;
            case R.id.iv_no_free_ship:
                bePackage = "0";
                ivFreeShip.setImageResource(R.mipmap.yuan1);
                ivNoFreeShip.setImageResource(R.mipmap.yuan);
                WearSellerApi.isPackage(5, tokenId, bePackage, callBack);
                break;
            case R.id.edit_peisong:
                // Fee edits need feeBean from a successful code 2 reply. A tap before that does
                // nothing. The dialog is prefilled with the current value.
                if (null != feeBean && null != feeBean.data) {
                    editMoneyDialog("配送费", feeBean.data.deliveryFee);
                }
                break;
            case R.id.edit_package:
                if (null != feeBean && null != feeBean.data) {
                    editMoneyDialog("包装费", feeBean.data.packFee);
                }
                break;
            case R.id.peisong_phone1:
                // Dials whatever text the phone view currently shows, empty or not.
                call(peisongPhone1.getText().toString());
                break;
            case R.id.peisong_phone2:
                call(peisongPhone2.getText().toString());
                break;
            case R.id.peisong_phone3:
                call(peisongPhone3.getText().toString());
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     * FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
     */
    private void call(String shopPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows a full-width bottom dialog for editing one fee. The title both labels the dialog and
     * picks which fee is saved.
     */
    private void editMoneyDialog(String tittle, double money) {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.bottom_dialog_style).create();
        // AlertDialog builds its own content the first time it is shown. The window content is
        // replaced only after show, since content set earlier would be overwritten.
        dialog.show();
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away from the
        // money field. Clearing it lets the keyboard open for input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Taking the default display's width makes the dialog span the whole screen.
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(R.layout.edit_money_dialog);
        final TextView text_tittle = dialog.findViewById(R.id.text_tittle);
        final TextView money_et = dialog.findViewById(R.id.money_et);
        final TextView cancel = dialog.findViewById(R.id.cancel);
        final TextView confirm = dialog.findViewById(R.id.confirm);
        text_tittle.setText(tittle);
        // A double is concatenated as text, so a fee of 5 shows as "5.0".
        money_et.setText(money + "");
        cancel.setOnClickListener((v) -> {
            dialog.dismiss();
        });
        confirm.setOnClickListener((v) -> {
            // Blank or non-numeric input is stopped here.
            if ("".equals(money_et.getText().toString().trim())) {
                ToastManager.show(mContext, "请输入" + tittle);
            } else {
                // This parse only tests the text. The value is parsed again below when the request
                // body is built. Returning here leaves the dialog open so the entry can be
                // corrected.
                try {
                    Double.parseDouble(money_et.getText().toString());
                } catch (NumberFormatException e) {
                    ToastManager.show(mContext, "请输入" + tittle);
                    return;
                }
                // Only the exact title "配送费" saves the delivery fee with code 3. Any other title
                // saves the packaging fee with code 4.
                if ("配送费".equals(tittle)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("deliveryFee", Double.parseDouble(money_et.getText().toString()));
                    // For example, input "12.5" gives the body {"deliveryFee":12.5}, sent with
                    // code 3.
                    JSONObject jsonObject = new JSONObject(params);
                    WearSellerApi.editDeliveryFee(3, tokenId, jsonObject, callBack);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("packFee", Double.parseDouble(money_et.getText().toString()));
                    JSONObject jsonObject = new JSONObject(params);
                    WearSellerApi.editPackageFee(4, tokenId, jsonObject, callBack);
                }
                // The dialog closes as soon as the request is sent. The outcome shows later as a
                // toast from the code 3 or 4 reply.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared handler for every request on this screen. Each case parses the body and reads
     * "result" and "message". getString throws JSONException when either key is missing; the
     * exception is caught and printed, and the screen is left unchanged.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            // Each successful reply replaces the adapter with a new one built from
                            // the parsed list.
                            DistributorBean distributorBean = new Gson().fromJson(result.body(), DistributorBean.class);
                            DistributorListAdapter distributorListAdapter = new DistributorListAdapter(R.layout.item_distributor, distributorBean.data.list);
                            recyclerView.setAdapter(distributorListAdapter);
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
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            // Replaces the fees kept for the edit dialogs. The texts update only
                            // when the parsed data is present.
                            feeBean = new Gson().fromJson(result.body(), FeeBean.class);
                            if (null != feeBean && null != feeBean.data) {
                                peisongFee.setText(feeBean.data.deliveryFee + "");
                                packafeFee.setText(feeBean.data.packFee + "");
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
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            ToastManager.show(message);
                            // After a successful save, the fees are fetched again with code 2, so
                            // the shown values and the next dialog's prefill match the server.
                            WearSellerApi.getFee(2, tokenId, callBack);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            // Same refresh as code 3, here after the packaging fee is saved.
                            WearSellerApi.getFee(2, tokenId, callBack);
                            ToastManager.show(message);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            // Success and failure both just show the server's message.
                            ToastManager.show(message);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            ToastManager.show(message);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONObject jsonObject1 = new JSONObject(data.toString());
                            // optDouble gives NaN when the key is missing or not numeric, and the
                            // text then reads "NaN元". A value of 3.5 shows as "3.5元".
                            double platDeliveryFee = jsonObject1.optDouble("platDeliveryFee");
                            double fastDeliveryFee = jsonObject1.optDouble("fastDeliveryFee");
                            platformShipFee.setText(platDeliveryFee + "元");
                            shipFee.setText(fastDeliveryFee + "元");
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultStatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultStatus)) {
                            ShopStateBean shopStateBean = new Gson().fromJson(result.body(), ShopStateBean.class);
                            // Server values override the defaults and any earlier taps. A flag
                            // other than "1"/"0", or a mode other than "1"/"2", leaves both images
                            // of that pair as they were.
                            bePackage = shopStateBean.getData().getIsPackage();
                            distributionWay = shopStateBean.getData().getDeliveryWayId();
                            if ("1".equals(bePackage)) {
                                ivFreeShip.setImageResource(R.mipmap.yuan);
                                ivNoFreeShip.setImageResource(R.mipmap.yuan1);
                            } else if ("0".equals(bePackage)) {
                                ivFreeShip.setImageResource(R.mipmap.yuan1);
                                ivNoFreeShip.setImageResource(R.mipmap.yuan);
                            }
                            if ("1".equals(distributionWay)) {
                                ivMerchantDistribution.setImageResource(R.mipmap.yuan);
                                ivPlatformDistribution.setImageResource(R.mipmap.yuan1);
                            } else if ("2".equals(distributionWay)) {
                                ivMerchantDistribution.setImageResource(R.mipmap.yuan1);
                                ivPlatformDistribution.setImageResource(R.mipmap.yuan);
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Both hooks are empty, so a failed request leaves the screen unchanged and shows no
        // message.
        @Override
        public void onFinish(int what) {

        }

        @Override
        public void onFail(int what, Response<String> result) {

        }
    };
    /**
     * Set only by a successful code 2 reply, and read by the two fee-edit taps.
     */
    private FeeBean feeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind searches the window's decor view, so it finds the views only after the layout has
        // been set.
        ButterKnife.bind(this);
    }
}
