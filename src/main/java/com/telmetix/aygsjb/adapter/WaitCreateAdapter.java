/*
 * RecyclerView adapter for pending goods rows that puts each item's name in goods_name and reports
 * taps on the row's delete_goods view.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.WaitCreateM;

import java.util.List;

public class WaitCreateAdapter extends BaseQuickAdapter<WaitCreateM.DataBean,BaseViewHolder> {

    public WaitCreateAdapter(int layoutResId, @Nullable List<WaitCreateM.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitCreateM.DataBean item) {
        helper.setText(R.id.goods_name,item.getName());
        // Registers delete_goods so a tap on that child is passed, with the row position, to the
        // adapter's item child click listener instead of counting as a whole-row click.
        helper.addOnClickListener(R.id.delete_goods);
    }
}
