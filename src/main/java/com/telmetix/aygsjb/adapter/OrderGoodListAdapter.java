/*
 * Lists the goods of an order detail with name, spec, quantity and "￥" price. An empty spec is
 * shown as "无规格".
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.OrderDetailBean;

import java.util.List;

public class OrderGoodListAdapter extends BaseQuickAdapter<OrderDetailBean.Data.OrderDetailItems, BaseViewHolder> {

    public OrderGoodListAdapter(int layoutResId, @Nullable List<OrderDetailBean.Data.OrderDetailItems> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.Data.OrderDetailItems item) {
        helper.setText(R.id.good_name, item.goodsName);
        // Only an exactly empty string is replaced. A null specInfo does not match and is passed
        // through unchanged.
        if("".equals(item.specInfo)){
            helper.setText(R.id.good_spec, "无规格");
        }else{
            helper.setText(R.id.good_spec, item.specInfo);
        }

        // Joining with "" makes the argument a String, so the text overload of setText is used
        // whatever type num has.
        helper.setText(R.id.good_num, ""+item.num);
        helper.setText(R.id.good_price,"￥"+item.goodsPrice);
    }
}
