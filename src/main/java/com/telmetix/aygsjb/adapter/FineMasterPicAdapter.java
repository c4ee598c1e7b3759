/*
 * Shows a grid of picked images. An item with an empty or null path acts as an add tile: it draws
 * the local add_fine_marster picture and hides the position label and delete button. Any other
 * item loads its path and shows an n/4 label and a delete button. Taps on the image and on delete
 * reach the host as child clicks.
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

public class FineMasterPicAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    public FineMasterPicAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView cloth = helper.getView(R.id.pic_iv);
        ViewGroup.LayoutParams layoutParams = cloth.getLayoutParams();
        // The height is one and a half times the screen width less 30dp. If 30dp converts to 90px
        // on a 1080px-wide screen, this gives (1080 - 90) * 3 / 2 = 1485px, and integer division
        // drops any half pixel.
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - NumberUtils.dp2px(mContext, 30.0F)) * 3 / 2;
        cloth.setLayoutParams(layoutParams);

        if (TextUtils.isEmpty(item.path)) {
            helper.getView(R.id.pic_position).setVisibility(View.GONE);
            helper.getView(R.id.delete_pic).setVisibility(View.GONE);

            GlideLoadUtils.getInstance().loadLocalPic(mContext, R.mipmap.add_fine_marster, cloth);
        } else {
            helper.getView(R.id.pic_position).setVisibility(View.VISIBLE);
            helper.getView(R.id.delete_pic).setVisibility(View.VISIBLE);
            // The label counts from 1, so the item at layout position 0 reads 1/4.
            helper.setText(R.id.pic_position, (helper.getLayoutPosition() + 1) + "/4");
            GlideLoadUtils.getInstance().glideLoad(mContext, item.path, cloth);
        }

        helper.addOnClickListener(R.id.pic_iv);
        helper.addOnClickListener(R.id.delete_pic);
    }
}
