/*
 * Lists thumbnail URLs and keeps one chosen thumbnail highlighted. Tapping a thumbnail loads the
 * same URL into the RoundImageView passed in. The selection lives in a single index, and each tap
 * rebinds all rows so that only the matching row draws its highlight.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.utils.GlideLoadUtils;
import com.telmetix.aygsjb.widget.RoundImageView;

import java.util.List;

/**
 * 小图片选择
 */
public class SmallImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at -5, which matches no adapter position, so no thumbnail is highlighted until the
     * first tap.
     */
    private int selectedPosition = -5;
    private RoundImageView imageView;

    public SmallImageAdapter(int layoutResId, @Nullable List<String> data, RoundImageView imageView) {
        super(layoutResId, data);
        this.imageView = imageView;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();
        helper.itemView.setSelected(selectedPosition == position); // itemView设置selector背景
        if (selectedPosition == position) {
            helper.getView(R.id.ll_bac).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_bac).setVisibility(View.GONE);
        }
        GlideLoadUtils.getInstance().loadImageCrop(mContext, item, (ImageView) helper.getView(R.id.item_small_pic));
        helper.getView(R.id.item_small_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was read when this row was bound. notifyDataSetChanged then rebinds
                // each row, so the old highlight clears and the new one shows.
                selectedPosition = position;
                notifyDataSetChanged();
                GlideLoadUtils.getInstance().loadImageCrop(mContext, item, imageView, 0);
            }
        });

    }
}
