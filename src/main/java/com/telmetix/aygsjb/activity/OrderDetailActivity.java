/*
 * Shows one seller order fetched from the server and lets the seller move it to its next state.
 * initData reads the order id from the launching intent and the stored token, then fires two
 * requests that share one callback. The callback tells the replies apart by the request code it
 * was given: 1 for the detail, 2 for the courier list, 3 for assignment, 4 for starting delivery
 * and 5 for marking it delivered. The detail reply fills the views, picks which express rows are
 * visible from deliveryType, and stores orderDetailBean and orderStateS, which the submit click
 * later reads to choose its action. Replies to codes 3 to 5 toast the server message and close the
 * screen on success.
 */
package com.telmetix.aygsjb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.adapter.OrderGoodListAdapter;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.BaseActivity;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.DeliveryBean;
import com.telmetix.aygsjb.moldeBean.OrderDetailBean;
import com.telmetix.aygsjb.utils.DateUtil;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by ButterKnife in onCreate; the plain fields below hold state shared between
 * initData, the callback and the click handler.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.connect_phone)
    TextView connectPhone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.ship_fee)
    TextView shipFee;
    @BindView(R.id.package_fee)
    TextView packageFee;
    @BindView(R.id.discount_fee)
    TextView discountFee;
    @BindView(R.id.member_discount_fee)
    TextView memberDiscountFee;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.actual_total_money)
    TextView actualTotalMoney;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.et_express_name)
    EditText etExpressName;
    @BindView(R.id.et_express_number)
    EditText etExpressNumber;

    /**
     * Order id from the intent extra "orderId", 0 when the extra is absent; it is used only for
     * the detail request, while later actions use the id inside the detail reply.
     */
    private int orderId;
    /**
     * Session token read once in initData and passed to every request made from this screen.
     */
    private String tokenId;
    @BindView(R.id.leave_message)
    TextView leaveMessage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.express_company)
    TextView expressCompany;
    @BindView(R.id.express_number)
    TextView expressNumber;
    @BindView(R.id.tag1)
    View tag1;
    @BindView(R.id.tag2)
    View tag2;
    private ArrayAdapter<String> adapter;

    /**
     * Parallel lists built from the courier-list reply: index 0 holds a prompt paired with id 0,
     * then each courier's name and id sit at the same index, so two couriers give 3 names and ids
     * [0, id1, id2].
     */
    private ArrayList<String> deliveryNameList = new ArrayList<>();
    private ArrayList<Integer> deliveryIdList = new ArrayList<>();
    /**
     * Parsed detail reply, null until a code 1 reply succeeds; the click handler and toAssign read
     * data.id and data.deliveryType from it.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * State code from the detail reply, "1" to "16"; onViewClicked switches on it to choose which
     * request to send.
     */
    private String orderStateS;
    @BindView(R.id.ll_express_name_tag)
    LinearLayout llExpressNameTag;
    @BindView(R.id.ll_express_number_tag)
    LinearLayout llExpressNumberTag;
    @BindView(R.id.ll_express_name)
    LinearLayout llExpressName;
    @BindView(R.id.ll_express_number)
    LinearLayout llExpressNumber;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initData() {

        setTitle("订单详情");

        // Falls back to 0 when no extra was passed.
        orderId = getIntent().getIntExtra("orderId", 0);

        tokenId = StorageUtil.getTokenId(this);

        // The layout manager must be set before the detail reply attaches its adapter, otherwise
        // the RecyclerView cannot lay out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both requests run independently with the same callback; the first argument is the code
        // onSuccess switches on, so the replies may arrive in either order.
        WearSellerApi.orderDetail(1, this, tokenId, orderId, callBack);
        WearSellerApi.deliveryList(2, tokenId, callBack);

    }

    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            // Each branch first parses the raw body as JSON only to read result and message; only
            // when result equals "success" is the body parsed again with Gson into a typed bean. A
            // body missing either key throws JSONException, which is printed and otherwise
            // ignored.
            switch (what) {
//            订单详情
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultstatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultstatus)) {
                            orderDetailBean = new Gson().fromJson(result.body(), OrderDetailBean.class);

                            username.setText(orderDetailBean.data.nickname);
                            // A null or empty remark shows a fixed placeholder text instead of a
                            // blank field.
                            leaveMessage.setText(orderDetailBean.data.remark == null || orderDetailBean.data.remark.equals("") ? "无" : orderDetailBean.data.remark);
                            // Address fields are filled only when the order carries an address;
                            // otherwise they keep whatever text the layout gives them.
                            if (orderDetailBean.data.address != null) {
                                connectPhone.setText(orderDetailBean.data.address.receiverPhone);
                                // Line one is receiver and phone separated by a space; line two
                                // joins cityName, location and address with no separator.
                                address.setText(orderDetailBean.data.address.receiver + " " + orderDetailBean.data.address.receiverPhone + "\n" + orderDetailBean.data.address.cityName + orderDetailBean.data.address.location+ orderDetailBean.data.address.address);

                            }
                            // A null company or number shows "---"; an empty string is shown as it
                            // is.
                            expressCompany.setText(orderDetailBean.data.deliveryCompany == null ? "---" : orderDetailBean.data.deliveryCompany);
                            expressNumber.setText(orderDetailBean.data.deliveryNo == null ? "---" : orderDetailBean.data.deliveryNo);


                            orderNum.setText(orderDetailBean.data.orderNo);
                            orderTime.setText(DateUtil.toDate(orderDetailBean.data.createTime));
                            shopName.setText(orderDetailBean.data.shopName);
                            // Shows the delivery name, a space, then the basic fee, so a fee of
                            // 5.0 appears after the name as "5.0".
                            shipFee.setText(orderDetailBean.data.deliveryName + " " + orderDetailBean.data.basicChargeFee);
                            // deliveryType "3" is the express case: the express tag rows become
                            // visible and the express input rows are left for the state switch
                            // below. Any other type hides both inputs and tags.
                            if ("3".equals(orderDetailBean.data.deliveryType)) {
                                // Compared against a threshold rather than zero: a fee of 0.0 or
                                // 0.004 gets the free-shipping label, while 0.01 keeps the numeric
                                // text set above.
                                if (orderDetailBean.data.basicChargeFee < 0.01){
                                    shipFee.setText(orderDetailBean.data.deliveryName + " " + "包邮");
                                }

                                llExpressNameTag.setVisibility(View.VISIBLE);
                                llExpressNumberTag.setVisibility(View.VISIBLE);
                                tag1.setVisibility(View.VISIBLE);
                            } else {
                                llExpressName.setVisibility(View.GONE);
                                llExpressNumber.setVisibility(View.GONE);
                                llExpressNameTag.setVisibility(View.GONE);
                                llExpressNumberTag.setVisibility(View.GONE);
                                tag1.setVisibility(View.GONE);
                            }

                            // Amounts are shown as the bean holds them, only prefixed with the
                            // yuan sign; no rounding or formatting happens here.
                            packageFee.setText("￥" + orderDetailBean.data.baggingFee);
                            discountFee.setText("￥" + orderDetailBean.data.couponDeductibleFee);
                            memberDiscountFee.setText("￥" + orderDetailBean.data.memberDeductiblePrice);
                            totalMoney.setText("￥" + orderDetailBean.data.totalPrice);
                            actualTotalMoney.setText("￥" + orderDetailBean.data.actualPrice);

                            // A new adapter is built from the order's item list each time a detail
                            // reply succeeds.
                            OrderGoodListAdapter orderGoodListAdapter = new OrderGoodListAdapter(R.layout.item_order_good, orderDetailBean.data.items);
                            recyclerView.setAdapter(orderGoodListAdapter);


                            // Kept for onViewClicked, whose switch on a String needs this value to
                            // be non-null.
                            orderStateS = orderDetailBean.data.orderState;

                            // Maps each state code to its label and to the submit button's text
                            // and visibility. States 1, 2, 4 and 5 show the button; 3 and 6 to 9
                            // hide it; 10 to 16 change only the label and leave the button as it
                            // was. An unknown code changes nothing.
                            switch (orderStateS) {
                                case "1":
                                    orderState.setText("未支付");
                                    submit.setVisibility(View.VISIBLE);
                                    submit.setText("确认");
                                    break;
                                case "2":
                                    orderState.setText("商家待备货");
                                    // The express input rows appear only for an express order in
                                    // state 2, which is a state whose click goes through toAssign
                                    // and reads those fields.
                                    if ("3".equals(orderDetailBean.data.deliveryType)) {
                                        llExpressName.setVisibility(View.VISIBLE);
                                        llExpressNumber.setVisibility(View.VISIBLE);
                                    } else {
                                        llExpressName.setVisibility(View.GONE);
                                        llExpressNumber.setVisibility(View.GONE);
                                    }
                                    submit.setText("确认");
                                    submit.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    orderState.setText("商家已备货");
                                    submit.setVisibility(View.GONE);
                                    break;
                                case "4":
                                    orderState.setText("待配送");
                                    submit.setText("确认配送");
                                    submit.setVisibility(View.VISIBLE);
                                    break;
                                case "5":
                                    orderState.setText("配送中");
                                    submit.setText("确认送达");
                                    submit.setVisibility(View.VISIBLE);
                                    break;
                                case "6":
                                    orderState.setText("已送达");
                                    submit.setVisibility(View.GONE);
                                    break;
                                case "7":
                                    orderState.setText("已完成");
                                    submit.setVisibility(View.GONE);
                                    break;
                                case "8":
                                    orderState.setText("已取消");
                                    submit.setVisibility(View.GONE);
                                    break;
                                case "9":
                                    orderState.setText("退款中");
                                    submit.setVisibility(View.GONE);
                                    break;
                                case "10":
                                    orderState.setText("已退款成功");
                                    break;
                                case "11":
                                    orderState.setText("售后中");
                                    break;
                                case "12":
                                    orderState.setText("已售后完成");
                                    break;
                                case "13":
                                    orderState.setText("退款待审批");
                                    break;
                                case "14":
                                    orderState.setText("退款已拒绝");
                                    break;
                                case "15":
                                    orderState.setText("售后待审批");
                                    break;
                                case "16":
                                    orderState.setText("售后已拒绝");
                                    break;
                            }

                        } else {
                            // Server-side failure: the server's message is shown and the views
                            // keep their layout contents.
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//            配送员列表
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultstatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultstatus)) {
                            DeliveryBean deliveryBean = new Gson().fromJson(result.body(), DeliveryBean.class);
                            // The prompt goes in first so real couriers start at index 1; each
                            // successful reply appends to both lists without clearing them.
                            deliveryIdList.add(0);
                            deliveryNameList.add("请选择配送员");
                            for (int i = 0; i < deliveryBean.data.size(); i++) {
                                deliveryNameList.add(deliveryBean.data.get(i).deliveryName);
                                deliveryIdList.add(deliveryBean.data.get(i).id);
                            }
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//            商家备货
                case 3:
                    // Code 3 answers both assignment requests from toAssign; on success the
                    // message is shown and the activity finishes, on failure the screen stays open
                    // so the seller can try again.
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultstatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultstatus)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//            配送中
                case 4:
                    // Reply to the start-delivery request from state 4, handled the same way as
                    // code 3.
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultstatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultstatus)) {
                            ToastManager.show(message);
                            finish();
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
//            确定送达
                case 5:
                    // Reply to the delivered request from state 5, handled the same way as code 3.
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String resultstatus = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(resultstatus)) {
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

    //    备货按钮
    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // States 1 and 2 both go through toAssign; 4 starts delivery and 5 marks the order
                // delivered, each keyed by the id from the detail reply rather than the intent's
                // orderId. Any other state does nothing on click.
                switch (orderStateS) {
                    case "1":
                        toAssign();
                        break;
                    case "2":
                        toAssign();
                        break;
                    case "4":
                        WearSellerApi.stateDeliverying(4, this, tokenId, orderDetailBean.data.id, callBack);
                        break;
                    case "5":
                        WearSellerApi.orderStateDeliveryed(5, this, tokenId, orderDetailBean.data.id, callBack);
                        break;
                }
                break;
        }
    }

    /**
     * Sends the assignment request for the current order; both paths use code 3, so their replies
     * share one branch in onSuccess.
     */
    private void toAssign() {
        // Express orders need both a company and a tracking number; each is trimmed first, so
        // input of only spaces counts as empty and stops with a toast before any request is sent.
        if ("3".equals(orderDetailBean.data.deliveryType)) {

            String mExpressName = etExpressName.getText().toString().trim();
            String mExpressNumber = etExpressNumber.getText().toString().trim();

            if (mExpressName.isEmpty()) {
                ToastManager.show("请输入快递公司");
                return;
            }

            if (mExpressNumber.isEmpty()) {
                ToastManager.show("请输入快递单号");
                return;
            }

            // The body is sent as a JSON object with keys orderId, deliveryCompany and deliveryNo,
            // e.g. {"orderId":42,"deliveryCompany":"X","deliveryNo":"123"}.
            Map<String, Object> param = new HashMap<>();
            param.put("orderId", orderDetailBean.data.id);
            param.put("deliveryCompany", mExpressName);
            param.put("deliveryNo", mExpressNumber);
            JSONObject jsonObject = new JSONObject(param);
            WearSellerApi.assignExpressCompany(3, this, tokenId, jsonObject, callBack);
        } else {
            // Non-express orders are assigned without reading the input fields, passing 0 as the
            // final argument.
            WearSellerApi.assignDelivery(3, this, tokenId, orderDetailBean.data.id, 0, callBack);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife finds the bound views in the current content view, so the layout from
        // initView must already be set when bind runs; until then every @BindView field is null.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
