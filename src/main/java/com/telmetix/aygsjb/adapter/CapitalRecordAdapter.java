/*
 * Binds capital-flow records to rows, showing the order number, a ￥-prefixed amount, and source
 * and direction labels mapped from fixed codes.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.CapitalRecordBean;

import java.util.List;

public class CapitalRecordAdapter extends BaseQuickAdapter<CapitalRecordBean.Data.RecordList, BaseViewHolder> {
    public CapitalRecordAdapter(int layoutResId, @Nullable List<CapitalRecordBean.Data.RecordList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalRecordBean.Data.RecordList item) {
        helper.setText(R.id.tv_order_number, item.orderNo);
        helper.setText(R.id.tv_order_price, "￥" + item.amount);

        // The constant goes first in equals so a null source is simply unmatched: "order" selects
        // 商家, "platform" selects 平台, and any other value leaves the view as it was.
        if("order".equals(item.source)) {
            helper.setText(R.id.source, "商家");
        } else if("platform".equals(item.source)) {
            helper.setText(R.id.source, "平台");
        }

        // The direction follows the same scheme: "outflow" shows 流出, "inflow" shows 流入, and
        // anything else sets no text.
        if("outflow".equals(item.types)) {
            helper.setText(R.id.type, "流出");
        } else if("inflow".equals(item.types)) {
            helper.setText(R.id.type, "流入");
        }

    }
}
