/*
 * Binds consumption records to rows. Each row shows a shortened order number, then the total
 * price, actual price, bagging fee, basic charge fee and coupon deduction, each turned into text
 * by concatenation with an empty string.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.ConsumptionRecordBean;

import java.util.List;

public class ConsumptionRecordAdapter extends BaseQuickAdapter<ConsumptionRecordBean.Data, BaseViewHolder> {
    public ConsumptionRecordAdapter(int layoutResId, @Nullable List<ConsumptionRecordBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionRecordBean.Data item) {
        // Only the last five characters are shown, so "20190001234" appears as "01234"; shorter
        // order numbers are shown whole.
        if (item.orderNo.length() >= 5) {
            String orderNumSub = item.orderNo.substring(item.orderNo.length() - 5);
            helper.setText(R.id.order_num, orderNumSub);
        } else {
            helper.setText(R.id.order_num, item.orderNo);
        }
        // Concatenating with "" turns each value into a String whatever its declared type, so the
        // CharSequence form of setText is used, and a null field shows as the text null.
        helper.setText(R.id.total_money, "" +  item.totalPrice);
        helper.setText(R.id.actual_total_money, "" + item.actualPrice);
        helper.setText(R.id.package_fee, "" + item.baggingFee);
        helper.setText(R.id.freight,"" +   item.basicChargeFee);
        helper.setText(R.id.discount, "" +  item.couponDeductibleFee);
    }
}
