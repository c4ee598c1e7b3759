/*
 * Fills each brand row with the brand name only and registers its delete button as a child-click
 * target. BaseQuickAdapter then hands delete taps, with the row position, to the host's item-child
 * click listener.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.BrandListBean;

import java.util.List;

public class BrandListAdapter  extends BaseQuickAdapter<BrandListBean.BrandList, BaseViewHolder> {
    public BrandListAdapter(int layoutResId, @Nullable List<BrandListBean.BrandList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean.BrandList item) {
        helper.setText(R.id.name,item.name);
        helper.addOnClickListener(R.id.delete);
    }
}
