/*
 * Lists spec values by name. Each row has an edit icon that is always hidden and a delete button
 * whose visibility follows the type given at construction. Delete clicks are registered for the
 * owning screen whether the button is shown or not.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.SpecListBean;

import java.util.List;

/**  商品规格列表adapter */
public class SpecDetailAdapter extends BaseQuickAdapter<SpecListBean.SpecList.ValueList, BaseViewHolder> {

    private String type;//"0" 隐藏删除按钮, "1" 显示删除按钮

    public SpecDetailAdapter(int layoutResId, @Nullable List<SpecListBean.SpecList.ValueList> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecListBean.SpecList.ValueList item) {
        ImageView edit = helper.getView(R.id.edit);
        helper.addOnClickListener(R.id.delete);
        // Values other than 0 or 1 leave the delete button's visibility as the layout or a
        // recycled view had it.
        if ("0".equals(type)){
            helper.getView(R.id.delete).setVisibility(View.GONE);
        }else if ("1".equals(type)){
            helper.getView(R.id.delete).setVisibility(View.VISIBLE);
        }
        edit.setVisibility(View.GONE);
        helper.setText(R.id.category_name, item.value);
    }

}
