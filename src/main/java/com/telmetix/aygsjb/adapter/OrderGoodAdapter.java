/*
 * Fills one goods line inside an order card with its name, "￥" price, spec text, quantity as "x"
 * plus num, and a cropped thumbnail. OrderListAdapter uses it as the nested adapter for each
 * order's items.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.OrderListBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.List;

public class OrderGoodAdapter extends BaseQuickAdapter<OrderListBean.Data.OrderList.OrderItems, BaseViewHolder> {

    public OrderGoodAdapter(int layoutResId, @Nullable List<OrderListBean.Data.OrderList.OrderItems> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.Data.OrderList.OrderItems item) {
        helper.setText(R.id.cloth_name, item.goodsName);
        helper.setText(R.id.curr_price, "￥" + item.goodsPrice);
        helper.setText(R.id.spec, item.specInfo);
        // Example: num 2 shows "x2".
        helper.setText(R.id.num, "x" + item.num);

        // Unlike the quality-goods list, this call passes no extra drawable resource.
        GlideLoadUtils.getInstance().loadImageCrop(mContext, item.goodsImage, helper.getView(R.id.cloth_img));

    }
}
