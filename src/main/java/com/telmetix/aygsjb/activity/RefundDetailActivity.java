/*
 * Shows one after-sales order (a return or a service request) and lets the seller approve or
 * reject it while it awaits approval. initData reads the order number and type from the launching
 * Intent and asks WearSellerApi for the detail. The shared callBack then fills every bound view
 * from the parsed OrderDetailBean and keeps the order state in orderStateS. The agree and refuse
 * buttons read that stored state and the loaded bean to choose which endpoint to call. Each
 * request and its reply are matched by an integer what code: 1 for the detail and 2 to 5 for the
 * four decisions.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.OrderGoodListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderDetailBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后详情
 */
public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refund_total_money)
    TextView refundTotalMoney;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.refuse)
    TextView refuse;
    /**
     * Made visible only when the loaded state is 13 or 15, the same two states the agree and
     * refuse handlers act on; no other path in this class changes its visibility.
     */
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.express_company)
    TextView expressCompany;
    @BindView(R.id.express_number)
    TextView expressNumber;
    @BindView(R.id.ship_fee)
    TextView shipFee;
    /**
     * llExpressNameTag, llExpressNumberTag and tag1 are shown or hidden together, and are visible
     * only when the loaded deliveryType is "3".
     */
    @BindView(R.id.ll_express_name_tag)
    LinearLayout llExpressNameTag;
    @BindView(R.id.tag1)
    View tag1;

    /**
     * Order number from the launching Intent's "orderNo" extra; it is sent only with the detail
     * request, while the approve and reject calls take the number from the loaded bean instead.
     */
    private String orderNo;
    /**
     * Read from the "orderType" extra with a default of 0; only 6 (return) and 7 (service) send a
     * detail request, so any other value leaves the screen unfilled.
     */
    private int orderType;
    /**
     * Token read through StorageUtil and passed with every request this screen sends.
     */
    private String tokenId;
    /**
     * Copy of the loaded data.orderState; it stays null until a detail reply succeeds, so before
     * that both button handlers match neither "13" nor "15" and send nothing.
     */
    String orderStateS;
    /**
     * Parsed detail reply, assigned only on a successful what-1 response; the buttons read its
     * order number, and the image click listeners read its image fields.
     */
    OrderDetailBean orderDetailBean;

    @Override
    protected void initView() {
        // Only sets the layout; all view ids bound by ButterKnife come from this layout.
        setContentView(R.layout.activity_refund_detail);

    }

    @BindView(R.id.ll_express_number_tag)
    LinearLayout llExpressNumberTag;
    @BindView(R.id.image_1)
    ImageView image1;
    @BindView(R.id.image_2)
    ImageView image2;
    @BindView(R.id.image_3)
    ImageView image3;
    @BindView(R.id.describe_content)
    TextView describeContent;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.leave_message)
    TextView leaveMessage;

    @Override
    protected void initData() {
        setTitle("订单详情");
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getIntExtra("orderType", 0);
        tokenId = StorageUtil.getTokenId(this);
        // The layout manager is set here because the adapter is attached later, inside the detail
        // callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both order types report their detail through what code 1, so a single parsing path
        // serves returns and service requests alike.
        if (orderType == 6) { //退货订单
            WearSellerApi.refundDetail(1, this, tokenId, orderNo, callBack);
        } else if (orderType == 7) {//服务订单
            WearSellerApi.serviceDetail(1, this, tokenId, orderNo, callBack);
        }
        // State 13 approves a return with sureRefund and what 2, and state 15 approves a service
        // request with sureService and what 3; any other state, including one not yet loaded,
        // sends nothing.
        agree.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if ("13".equals(orderStateS)) { //同意退货
                    WearSellerApi.sureRefund(2, RefundDetailActivity.this, tokenId,orderDetailBean.data.orderNo,callBack);
                } else if ("15".equals(orderStateS)) {  //同意服务
                    WearSellerApi.sureService(3, RefundDetailActivity.this, tokenId,orderDetailBean.data.orderNo,callBack);
                }
            }
        });
        // Mirrors the agree handler: state 13 rejects with refuseRefund and what 4, and state 15
        // with refuseService and what 5.
        refuse.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if ("13".equals(orderStateS)) { //拒绝退货
                    WearSellerApi.refuseRefund(4, RefundDetailActivity.this, tokenId,orderDetailBean.data.orderNo,callBack);
                } else if ("15".equals(orderStateS)) {  //拒绝服务
                    WearSellerApi.refuseService(5, RefundDetailActivity.this, tokenId,orderDetailBean.data.orderNo,callBack);
                }
            }
        });
    }

    /**
     * A single callback serves all five requests, and the what code passed with each call selects
     * the case below; as a field initialiser it already exists when initData hands it to
     * WearSellerApi.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                case 1:     //退款详情  //订单详情
                    try {
                        // The raw body is checked for result and message first; getString throws
                        // JSONException if either key is missing, which lands in the catch and
                        // leaves the views unchanged.
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            // Only after a "success" result is the same body parsed a second time,
                            // by Gson, into the bean.
                            orderDetailBean = new Gson().fromJson(result.body(), OrderDetailBean.class);
                            username.setText(orderDetailBean.data.nickname);
                            leaveMessage.setText(orderDetailBean.data.remark);
                            phone.setText(orderDetailBean.data.mobile);
                            orderNum.setText(orderDetailBean.data.orderNo);
                            shopName.setText(orderDetailBean.data.shopName);
                            refundTime.setText(orderDetailBean.data.refundTime);
                            refundReason.setText(orderDetailBean.data.refundReason);
                            // Prefixed with the yuan sign; for example, refundFee 25.5 shows as
                            // ￥25.5.
                            refundTotalMoney.setText("￥" + orderDetailBean.data.refundFee);
                            // The default text is the delivery type name plus the fee as Java
                            // prints a double, for example the name followed by 8.0.
                            shipFee.setText(orderDetailBean.data.deliveryTypeName + " " + orderDetailBean.data.basicChargeFee);
                            // deliveryType "3" is express: the express rows are shown, and a fee
                            // under 0.01 (such as 0.0) replaces the amount with 包邮; other types
                            // hide those rows and keep the numeric fee text set above.
                            if ("3".equals(orderDetailBean.data.deliveryType)) {    //快递
                                if(orderDetailBean.data.basicChargeFee<0.01){
                                    shipFee.setText(orderDetailBean.data.deliveryTypeName+" "+"包邮");
                                }
                                llExpressNameTag.setVisibility(View.VISIBLE);
                                llExpressNumberTag.setVisibility(View.VISIBLE);
                                tag1.setVisibility(View.VISIBLE);

                            } else {
                                llExpressNameTag.setVisibility(View.GONE);
                                llExpressNumberTag.setVisibility(View.GONE);
                                tag1.setVisibility(View.GONE);
                            }
                            // Null courier name or tracking number shows as ---.
                            expressCompany.setText(orderDetailBean.data.deliveryCompany == null ? "---" : orderDetailBean.data.deliveryCompany);
                            expressNumber.setText(orderDetailBean.data.deliveryNo == null ? "---" : orderDetailBean.data.deliveryNo);
                            // An empty description shows as 无.
                            describeContent.setText(orderDetailBean.data.description.equals("") ? "无" : orderDetailBean.data.description);
                            // The image strip is hidden only when all three image fields are
                            // empty; if any one is set, the strip shows with all three image views
                            // in it.
                            if(orderDetailBean.data.image1.equals("") &&orderDetailBean.data.image2.equals("") &&orderDetailBean.data.image3.equals("")){
                                llImage.setVisibility(View.GONE);
                            }else {
                                llImage.setVisibility(View.VISIBLE);
                            }
                            // Each image view is loaded with its own field value, and an empty
                            // field is passed on as an empty string.
                            GlideLoadUtils.getInstance().loadImageCrop(RefundDetailActivity.this, orderDetailBean.data.image1.equals("") ? "" : orderDetailBean.data.image1, image1);
                            GlideLoadUtils.getInstance().loadImageCrop(RefundDetailActivity.this, orderDetailBean.data.image2.equals("") ? "" : orderDetailBean.data.image2, image2);
                            GlideLoadUtils.getInstance().loadImageCrop(RefundDetailActivity.this, orderDetailBean.data.image3.equals("") ? "" : orderDetailBean.data.image3, image3);
                            // A click-to-enlarge listener is attached only to a non-empty image;
                            // it opens PhotoViewActivity with a one-item list at position 0, so
                            // each image is viewed on its own.
                            if(!"".equals(orderDetailBean.data.image1)){
                                image1.setOnClickListener(v -> {
                                    ArrayList<String> imgs = new ArrayList<>();
                                    imgs.add(orderDetailBean.data.image1);
                                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                    intent.putExtra("currPos", 0);
                                    intent.putStringArrayListExtra("imgs", imgs);
                                    mContext.startActivity(intent);
                                });
                            }
                            if(!"".equals(orderDetailBean.data.image2)){
                                image2.setOnClickListener(v -> {
                                    ArrayList<String> imgs = new ArrayList<>();
                                    imgs.add(orderDetailBean.data.image2);
                                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                    intent.putExtra("currPos", 0);
                                    intent.putStringArrayListExtra("imgs", imgs);
                                    mContext.startActivity(intent);
                                });
                            }
                            if(!"".equals(orderDetailBean.data.image3)){
                                image3.setOnClickListener(v -> {
                                    ArrayList<String> imgs = new ArrayList<>();
                                    imgs.add(orderDetailBean.data.image3);
                                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                    intent.putExtra("currPos", 0);
                                    intent.putStringArrayListExtra("imgs", imgs);
                                    mContext.startActivity(intent);
                                });
                            }

                            // 设置适配器
                            OrderGoodListAdapter orderGoodListAdapter=new OrderGoodListAdapter(R.layout.item_order_good,orderDetailBean.data.items);
                            recyclerView.setAdapter(orderGoodListAdapter);
                            // Saved before the switch so that the buttons can read it; the switch
                            // maps codes 10 to 16 to labels, and any other code leaves the
                            // orderState text unchanged.
                            orderStateS = orderDetailBean.data.orderState;

                            switch (orderDetailBean.data.orderState) {
                                case "10":  //已退款成功
                                    orderState.setText("已退款成功");
                                    break;
                                case "11":  //售后中
                                    orderState.setText("售后中");
                                    break;
                                case "12":  //售后完成
                                    orderState.setText("已售后完成");
                                    break;
                                case "13":  //退款待审批
                                    orderState.setText("退款待审批");
                                    // Pending return approval reveals rlTag; 13 is also the state
                                    // for which the buttons send return decisions.
                                    rlTag.setVisibility(View.VISIBLE);
                                    break;
                                case "14":  //拒绝退款
                                    orderState.setText("退款已拒绝");
                                    break;
                                case "15":  //售后待审批
                                    orderState.setText("售后待审批");
                                    // Pending service approval reveals rlTag; 15 is also the state
                                    // for which the buttons send service decisions.
                                    rlTag.setVisibility(View.VISIBLE);
                                    break;
                                case "16":  //拒绝售后
                                    orderState.setText("售后已拒绝");
                                    break;
                            }
                        } else {
                            // When result is not "success", the server message is the only
                            // feedback and the views are left unfilled.
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Cases 2 to 5 treat the four decisions alike: show the server message and, only
                // on success, finish the activity.
                case 2:     //同意退货
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            // Closing only on success keeps the screen open after a failed
                            // decision, so the seller can try again.
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:      //同意服务
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:       //拒绝退货
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:     //拒绝服务
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            finish();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks views up in the window's decor view, so the layout set in initView must already be
        // in place when this runs; until this line runs, every bound field is null.
        ButterKnife.bind(this);
    }
}
