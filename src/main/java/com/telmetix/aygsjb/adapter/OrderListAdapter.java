/*
 * Fills order cards with the buyer nickname, order number, time and total. Each card holds a
 * nested RecyclerView that lists the order's goods through OrderGoodAdapter. Tapping any goods row
 * reports the position of the enclosing order to PriorityListener, and the evaluate button is a
 * child click. The callBack field parses JSON replies that carry result and message and toasts the
 * message.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.base.CallBack;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.ToastManager;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.Data.OrderList, BaseViewHolder> {
    private PriorityListener listener;
    private int type;

    public OrderListAdapter(int layoutResId, @Nullable List<OrderListBean.Data.OrderList> data, int type, PriorityListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        this.type = type;
    }

    private String state;
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.Data.OrderList item) {
        // Captured at bind time so the inner click listener reports this order's row and not a
        // goods row.
        final int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.username, item.nickname);
        helper.setText(R.id.order_num, "订单号:" + item.orderNo);
        helper.setText(R.id.time, "时间:" + item.createTimeStr);
        helper.setText(R.id.total_money, "￥" + item.totalPrice);
        helper.addOnClickListener(R.id.evaluate);


        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Each bind creates a new layout manager and a new OrderGoodAdapter over item.items. A
        // recycled card therefore always lists only the current order's goods.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderGoodAdapter orderGoodAdapter = new OrderGoodAdapter(R.layout.item_order_cloth,item.items);
        recyclerView.setAdapter(orderGoodAdapter);

        // The inner position is ignored. Example: tapping the second goods row of the third order
        // calls refreshPriorityUI(2).
        orderGoodAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    listener.refreshPriorityUI(layoutPosition);
            }
        });
    }


    public interface PriorityListener {
        /**
         * Receives the layout position of the order whose goods row was tapped.
         */
        void refreshPriorityUI(int position);
    }

    /**
     * Handles the what codes 1 and 2 the same way: parse the body, read result and message, then
     * toast the message. Other codes do nothing.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void onSuccess(int what, Response<String> result) {
            JSONObject jsonObject = null;
            String result1 ="";
            String message = "";
            switch (what) {
                case 1:
                    try {
                        jsonObject = new JSONObject(result.body());
                        // getString throws JSONException if the key is missing or the body is not
                        // JSON. The catch below then only prints the stack trace, so no toast
                        // appears.
                        result1 = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        // The toast shows the server's message whether result is "success" or not.
                        if ("success".equals(result1)) {
                            ToastManager.show(message);

                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        jsonObject = new JSONObject(result.body());
                        result1 = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                        if ("success".equals(result1)) {
                            ToastManager.show(message);
                        } else {
                            ToastManager.show(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // A failed request produces no feedback, and onFinish does nothing either.
        @Override
        public void onFail(int what, Response<String> result) {

        }

        @Override
        public void onFinish(int what) {

        }
    };



}
