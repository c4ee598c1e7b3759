/*
 * Shows the main product pictures as tiles whose height is the screen width minus 30dp. An item
 * with an empty path is drawn as the "add" tile, with no index label and no delete button. A
 * filled item shows its picture, an "n/4" index and a delete button. Taps on the image and on the
 * delete button go to the host as child clicks.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.utils.NumberUtils;
import com.telmetix.aygsjb.utils.ScreenUtils;

import java.util.List;

public class MasterPicAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public MasterPicAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView cloth = helper.getView(R.id.pic_iv);
        ViewGroup.LayoutParams params = cloth.getLayoutParams();
        // Only the height is set here. Example: a 1080px-wide screen at density 3 gives 1080 − 90
        // = 990px.
        params.height = ScreenUtils.getScreenWidth(mContext) -  NumberUtils.dp2px(mContext,30f);
        cloth.setLayoutParams(params);
        if(TextUtils.isEmpty(item.path)){
            helper.getView(R.id.pic_position).setVisibility(View.GONE);
            helper.getView(R.id.delete_pic).setVisibility(View.GONE);
            GlideLoadUtils.getInstance().loadLocalPic(mContext,R.mipmap.add_master,cloth);
        }else {
            helper.getView(R.id.pic_position).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_pic).setVisibility(View.VISIBLE);
            // Java evaluates this left to right, so the integer addition happens first. Layout
            // position 0 gives 0 + 1 = 1 and then "1/4".
            helper.setText(R.id.pic_position, helper.getLayoutPosition() + 1 + "/4");
            GlideLoadUtils.getInstance().glideLoad(mContext,item.path,cloth);
        }

        helper.addOnClickListener(R.id.pic_iv);
        helper.addOnClickListener(R.id.delete_pic);
    }
}
