/*
 * Displays each category by name and registers the delete and edit buttons as child-click views.
 * BaseQuickAdapter routes taps on either to the host's item-child click listener, which gets the
 * row position and can tell the two apart by view id.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.CategoryListBean;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<CategoryListBean.Data.CategoryList, BaseViewHolder> {

    public CategoryListAdapter(int layoutResId, @Nullable List<CategoryListBean.Data.CategoryList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryListBean.Data.CategoryList item) {
        helper.setText(R.id.category_name, item.name);
        helper.addOnClickListener(R.id.delete);
        helper.addOnClickListener(R.id.edit);
    }
}
