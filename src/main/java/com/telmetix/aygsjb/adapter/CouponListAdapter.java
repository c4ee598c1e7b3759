/*
 * Binds each coupon to a card. The card shows the name with its remark, a validity range with both
 * ends formatted by DateUtil.toDate2, the issued and claimed counts, the amount, and a background
 * chosen from the status code. The delete button is registered as a child-click view.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.CouponListBean;
import com.telmetix.aygsjb.utils.DateUtil;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.Data, BaseViewHolder> {

    public CouponListAdapter(int layoutResId, @Nullable List<CouponListBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponListBean.Data item) {
        helper.setText(R.id.coupon_name, item.name + "  " + item.remark);
        helper.setText(R.id.coupon_time,DateUtil.toDate2( item.startTime )+ "-" + DateUtil.toDate2( item.endTime));
        helper.setText(R.id.coupon_faxing_mum,"发放数量：" + item.totalNum );
        helper.setText(R.id.coupon_lingqu_mum,"领取数量：" + item.num );
        helper.setText(R.id.coupon_price,"" + item.amount );


        // Status "1" picks coupon_1, "-1" picks coupon_2 and "0" picks coupon_3 as the card
        // background; any other status, or null, sets no background here.
        if ("1".equals(item.status))
            helper.getView(R.id.ll_coupon).setBackgroundResource(R.mipmap.coupon_1);
        else if ("-1".equals(item.status))
            helper.getView(R.id.ll_coupon).setBackgroundResource(R.mipmap.coupon_2);
        else if ("0".equals(item.status))
            helper.getView(R.id.ll_coupon).setBackgroundResource(R.mipmap.coupon_3);

        helper.addOnClickListener(R.id.delete);
    }
}
