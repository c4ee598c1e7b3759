/*
 * Shows a single-choice list of areas, with one selected adapter position held in the adapter.
 * convert styles each row from that position: the chosen row gets selected state, red text and a
 * visible check icon, and the others get grey text with the icon gone. A tap on an area name
 * records that row's position, rebinds every row and then passes the position to the
 * PriorityListener given at construction.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaBean.Data, BaseViewHolder> {
    /**
     * Starts at -5, a value no adapter position takes, so no row is drawn as selected until the
     * first tap.
     */
    private int selectedPosition = -5;//优先选择
    private PriorityListener listener;

    public AreaAdapter(int layoutResId, @Nullable List<AreaBean.Data> data, PriorityListener listener) {
        super(layoutResId, data);
        this.listener = listener;

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean.Data item) {
        helper.setText(R.id.item_address, item.adname);
        final int position = helper.getAdapterPosition();
        helper.itemView.setSelected(selectedPosition == position);

        TextView itemAddress = helper.getView(R.id.item_address);
        ImageView ivSelect = helper.getView(R.id.iv_select);
        if (selectedPosition == position) {
            itemAddress.setTextColor(mContext.getResources().getColor(R.color.common_red));
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            itemAddress.setTextColor(mContext.getResources().getColor(R.color.text_color4));
            ivSelect.setVisibility(View.GONE);
        }

        itemAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged so the rebind draws the new
                // selection, and only then is the listener told.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.refreshPriorityUI(position);

            }
        });

    }

    public interface PriorityListener {
        void refreshPriorityUI(int position);
    }
}
