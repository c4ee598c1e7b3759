package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;

import java.util.List;

/**
 * The tags a customer gave the delivery in a review, one per row.
 */
public class DeliveryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DeliveryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_tv, item);
    }
}
