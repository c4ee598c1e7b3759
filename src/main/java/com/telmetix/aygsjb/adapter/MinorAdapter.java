/*
 * Shows secondary product pictures. An empty path gives the add_minor "add" tile with the delete
 * button hidden. Any other path loads that picture with the delete button shown. Both cases go
 * through loadImageResize with a target size of screen width minus 30dp. Unlike the main-picture
 * adapter, this one shows no index label and does not change the view's layout height.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;

import java.util.List;

public class MinorAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {


    public MinorAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        // TextUtils.isEmpty is true for both null and "", so either value marks the add slot.
        if(TextUtils.isEmpty(item.path)){
            helper.getView(R.id.delete_pic).setVisibility(View.GONE);
            GlideLoadUtils.getInstance().loadImageResize(mContext,R.mipmap.add_minor,
                    helper.getView(R.id.pic_iv),ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext,30f));
        }else {
            helper.getView(R.id.delete_pic).setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().loadImageResize(mContext, item.path,
                    helper.getView(R.id.pic_iv),ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext,30f));
        }

        // Both clicks are registered on every row, including the add tile. There the delete button
        // is hidden, so only pic_iv can be tapped.
        helper.addOnClickListener(R.id.pic_iv);
        helper.addOnClickListener(R.id.delete_pic);
    }
}
