/*
 * Shows one row per product attribute, with its name and a nested list of that attribute's values.
 * Tapping a value flips its isSelect flag in the data object, redraws the nested list and tells
 * the listener, which can then read the updated selections. Other values of the same attribute are
 * left as they are, so several can be selected at once.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.SpecBean;
import com.telmetix.aygsjb.moldeBean.SpecItemAdapter;

import java.util.List;

/**  商品规格列表adapter */
public class SpecAdapter extends BaseQuickAdapter<SpecBean.DataBean, BaseViewHolder> {

    private PriorityListener listener;//规格选择的接口

    public SpecAdapter(int layoutResId, @Nullable List<SpecBean.DataBean> data, PriorityListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecBean.DataBean item) {
        helper.setText(R.id.title, item.getAttributeName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpecItemAdapter specItemAdapter = new SpecItemAdapter(R.layout.item_second_spec, item.getValues());
        recyclerView.setAdapter(specItemAdapter);
        // The inner listener captures this row's item, so a toggle always changes the tapped
        // attribute's own value list.
        specItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (item.getValues().get(position).isSelect()) {
                item.getValues().get(position).setSelect(false);
            } else {
                item.getValues().get(position).setSelect(true);
            }
            specItemAdapter.notifyDataSetChanged();
            listener.refreshPriorityUI();
        });
    }

    //规格选择的接口
    public interface PriorityListener {
        void refreshPriorityUI();
    }
}
