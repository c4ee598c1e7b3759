/*
 * Shows hot-search keywords as chips where only one can be selected. The adapter keeps the index
 * of the selected entry. A tap clears the old entry's flag, sets the new one, passes the tapped
 * keyword to PriorityListener and redraws every row, so the backgrounds follow the flags.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean.Data, BaseViewHolder> {
    /**
     * Holds the same list reference that was passed to super, so setSelected here changes the
     * items that convert later reads.
     */
    private List<HotSearchBean.Data> list;
    /**
     * Stays 0 when no entry is flagged. If several are flagged, the constructor loop leaves the
     * last one.
     */
    private int selectedPosition = 0;
    private PriorityListener listener;

    public HotSearchAdapter(int layoutResId, @Nullable List<HotSearchBean.Data> data , PriorityListener listener) {
        super(layoutResId, data);
        list = data;
        this.listener = listener;
        for(int i = 0; i < data.size(); i++){
            if(data.get(i).isSelected){
                selectedPosition = i;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean.Data item) {
        helper.setText(R.id.item_hot_search, item.name);
        // The position is captured at bind time and used later by the click handler.
        final int position = helper.getAdapterPosition();
        if(item.isSelected){
            helper.getView(R.id.item_hot_search).setBackgroundResource(R.drawable.edit_checked_bg);
        }else{
            helper.getView(R.id.item_hot_search).setBackgroundResource(R.drawable.edit_bg);
        }

        //条目点击事件
        helper.getView(R.id.item_hot_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if entry 2 is selected and row 5 is tapped, entry 2 is unflagged,
                // selectedPosition becomes 5 and entry 5 is flagged. notifyDataSetChanged then
                // rebinds all rows so both backgrounds change.
                list.get(selectedPosition).setSelected(false);
                selectedPosition = position;
                list.get(selectedPosition).setSelected(true);
                listener.refreshPriorityUI(list.get(position).name);
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Receives the name of the tapped entry.
     */
    public interface PriorityListener {
        void refreshPriorityUI(String keyWord);
    }
}
