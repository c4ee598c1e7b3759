/*
 * Binds each refund or after-sales order row. A row shows the buyer name, a status label chosen
 * from the order state and the adapter's type, the order number, the time, the total, and a nested
 * list of the order's goods. When the action area is visible, the seller picks agree or refuse in
 * a radio group and presses confirm. The choice and the type pick one of four WearSellerApi calls,
 * each tagged with its own request code. The shared callBack reads the JSON reply by that code,
 * shows its message and asks the listener to reload the list. A tap on any nested good is passed
 * to the listener with the outer row's position.
 */
package com.telmetix.aygsjb.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.api.WearSellerApi;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**  订单售后列表Adapter */
public class OrderListServiceAdapter extends BaseQuickAdapter<OrderListBean.Data.OrderList, BaseViewHolder> {

    private PriorityListener listener;//商品item的接口
    /**
     * One field for the whole adapter, not per row. Each confirm button sets it from its own
     * row's radio group before sending. It starts empty.
     */
    private String state = "";//选择的处理结果: agree 或 refuse
    /**
     * Picks the status table and the request pair: 6 maps states 13, 14, 9 and 10 and sends the
     * refund calls, while 7 maps states 11, 15, 16 and 12 and sends the service calls. Any other
     * value sets no status and sends nothing on confirm.
     */
    private int type;
    private Activity activity;

    public OrderListServiceAdapter(int layoutResId, @Nullable List<OrderListBean.Data.OrderList> data, Activity activity, int type, PriorityListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        this.type = type;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.Data.OrderList item) {
        {
            // Captured at bind time and read later by the nested goods click, so it reports where
            // the row was when it was last bound.
            int layoutPosition = helper.getLayoutPosition();
            helper.setText(R.id.username, item.nickname);
            String orderState = item.orderState;
            // Only state 13 under type 6 and state 15 under type 7 make the agree/refuse area
            // visible; each other listed state hides it.
            if (type == 6) {
                if ("13".equals(orderState)) {
                    helper.setText(R.id.order_state, "待审核");
                    helper.getView(R.id.rl_event).setVisibility(View.VISIBLE);
                } else if ("14".equals(orderState)) {
                    helper.setText(R.id.order_state, "已拒绝");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                } else if ("9".equals(orderState)) {
                    helper.setText(R.id.order_state, "退款中");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                } else if ("10".equals(orderState)) {
                    helper.setText(R.id.order_state, "已退款");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                }
            } else if (type == 7) {
                if ("11".equals(orderState)) {
                    helper.setText(R.id.order_state, "售后中");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                } else if ("15".equals(orderState)) {
                    helper.setText(R.id.order_state, "待审核");
                    helper.getView(R.id.rl_event).setVisibility(View.VISIBLE);
                } else if ("16".equals(orderState)) {
                    helper.setText(R.id.order_state, "已拒绝");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                } else if ("12".equals(orderState)) {
                    helper.setText(R.id.order_state, "已完成");
                    helper.getView(R.id.rl_event).setVisibility(View.GONE);
                }
            }

            helper.setText(R.id.order_num, "订单号:" + item.orderNo);
            helper.setText(R.id.time, "时间:" + item.createTimeStr);
            helper.setText(R.id.total_money, "￥" + item.totalPrice);
            helper.addOnClickListener(R.id.evaluate);
            helper.addOnClickListener(R.id.confirm);
            RadioGroup radioGroup = helper.getView(R.id.radioGroup);
            // Cleared before the new listener is attached, so a recycled view starts with nothing
            // checked and the clear does not run this row's listener.
            radioGroup.clearCheck();
            // Writes the shared state field on each check, but the confirm click reads the group
            // again, so this value is overwritten before it is used.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.agree:
                        state = "agree";
                        break;
                    case R.id.refuse:
                        state = "refuse";
                        break;
                }
            });
            // Read once per bind and captured by the confirm listener, so a click sends the token
            // stored when the row was bound.
            String tokenId = StorageUtil.getTokenId(mContext);
            // A new debounced listener is made on each bind, so its last-click time starts at zero
            // and the first press after binding always passes.
            helper.getView(R.id.confirm).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    // Recomputed from this row's own group rather than from the shared field,
                    // which another row's check listener may have changed. Example: with nothing
                    // checked the id is -1, state becomes empty and the toast asks for a choice.
                    state = checkedId == R.id.agree ? "agree" : (checkedId == R.id.refuse ? "refuse" : "");
                    if (state.equals("")) {
                        ToastManager.show("请先选择同意或是拒绝");
                    } else {
                        if (type == 6) {
                            if ("agree".equals(state)) {
                                // Request codes 1 to 4 travel with each call and come back as what
                                // in callBack, where they select how the reply is handled; keep
                                // them in step with its switch cases.
                                WearSellerApi.sureRefund(1, activity, tokenId, item.orderNo, callBack);
                            } else {
                                WearSellerApi.refuseRefund(2, activity, tokenId, item.orderNo, callBack);
                            }
                        } else if (type == 7) {
                            if ("agree".equals(state)) {
                                WearSellerApi.sureService(3, activity, tokenId, item.orderNo, callBack);
                            } else {
                                WearSellerApi.refuseService(4, activity, tokenId, item.orderNo, callBack);
                            }
                        }
                    }
                }
            });

            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A fresh inner adapter is built on each bind over this order's own goods list.
            OrderGoodAdapter orderGoodAdapter = new OrderGoodAdapter(R.layout.item_order_cloth, item.items);
            recyclerView.setAdapter(orderGoodAdapter);
            orderGoodAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reports the outer order's position, not the position of the tapped good.
                    listener.refreshPriorityUI(layoutPosition);
                }
            });
        }
    }

    /**
     * Shared by all rows. Each case expects a JSON body with string fields result and message. If
     * either field is missing or the body is not JSON, the exception is printed and nothing is
     * shown or refreshed. onFail and onFinish do nothing.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            switch (what) {
                // Code 1 reloads the list after a failure as well as after a success. Codes 2 to 4
                // reload only when result is success. All four show the message either way.
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            listener.refreshListUI();
                        } else {
                            listener.refreshListUI();
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(result.body());
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            listener.refreshListUI();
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
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            listener.refreshListUI();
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
                        String result1 = jsonObject.getString("result");
                        String message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                            listener.refreshListUI();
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

    //商品item的接口
    public interface PriorityListener {
        /**
         * Receives the outer order's layout position when one of its goods is tapped.
         */
        void refreshPriorityUI(int position);

        /**
         * Called after a successful reply, and for code 1 after any parsed reply, to reload the
         * orders.
         */
        void refreshListUI();
    }

    /**
     * Drops any click that comes less than MIN_CLICK_DELAY_TIME after the last accepted one; each
     * instance keeps its own timer.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {
        private static final int MIN_CLICK_DELAY_TIME = 2000;//两次点击间隔不能少于2000ms
        private long lastClickTime;

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            long curClickTime = System.currentTimeMillis();
            // Example: a click accepted at t means a press at t+1500 is ignored and one at t+2100
            // passes. The gap is measured from the last accepted click, because ignored presses do
            // not update lastClickTime.
            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = curClickTime;
                onMultiClick(v);
            }
        }
    }

}
