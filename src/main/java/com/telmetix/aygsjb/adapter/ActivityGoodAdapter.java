/*
 * Binds each activity-goods entry to one RecyclerView row through BaseQuickAdapter. It shows the
 * goods name and the discount with a 折 suffix. It registers the edit and delete buttons as child
 * clicks, so the host's item-child click listener gets taps on them with the row position.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.ActivityGoodsBean;

import java.util.List;

public class ActivityGoodAdapter extends BaseQuickAdapter<ActivityGoodsBean.Data.ActivityGoodsList, BaseViewHolder> {


    public ActivityGoodAdapter(int layoutResId, @Nullable List<ActivityGoodsBean.Data.ActivityGoodsList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityGoodsBean.Data.ActivityGoodsList item) {
        helper.setText(R.id.good_name, item.goodsName);
        helper.setText(R.id.isDiscount, item.discount+"折");
        helper.addOnClickListener(R.id.edit);
        helper.addOnClickListener(R.id.delete);
    }
}
