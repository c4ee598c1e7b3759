/*
 * Binds each spec value to a list row: convert writes the value text into R.id.value and shows one
 * of two mipmap images in R.id.iv_status depending on the item's select flag. BaseQuickAdapter
 * creates rows from the layout id and calls convert for each bound item.
 */
package com.telmetix.aygsjb.moldeBean;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;

import java.util.List;

public class SpecItemAdapter extends BaseQuickAdapter<SpecBean.DataBean.ValuesBean, BaseViewHolder> {
    public SpecItemAdapter(int layoutResId, @Nullable List<SpecBean.DataBean.ValuesBean> data) {
        // Hands the layout id and the list, which the annotation allows to be null, to the base
        // adapter.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecBean.DataBean.ValuesBean item) {
        helper.setText(R.id.value, item.getValue());
        ImageView ivStatus = helper.getView(R.id.iv_status);
        // Both branches set an image, so a recycled row never keeps the icon of the item it showed
        // before.
        if (item.isSelect()){
            ivStatus.setImageResource(R.mipmap.yuan);
        }else {
            ivStatus.setImageResource(R.mipmap.yuan1);
        }
    }
}
