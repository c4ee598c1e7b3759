/*
 * Lists delivery staff with name, a sex label and phone number; no child-click views are
 * registered here.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.DistributorBean;

import java.util.List;

public class DistributorListAdapter extends BaseQuickAdapter<DistributorBean.Data.DistributorList, BaseViewHolder> {

    public DistributorListAdapter(int layoutResId, @Nullable List<DistributorBean.Data.DistributorList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributorBean.Data.DistributorList item) {
        helper.setText(R.id.tv_name,item.deliveryName);
        // Code "0" shows 女 and "1" shows 男; any other value, null included, is passed to the view
        // unchanged.
        if("0".equals(item.deliverySex))
            helper.setText(R.id.tv_sex,"女");
        else if("1".equals(item.deliverySex))
            helper.setText(R.id.tv_sex,"男");
        else
            helper.setText(R.id.tv_sex,item.deliverySex);

        helper.setText(R.id.tv_phone,item.deliveryPhone);


    }
}
