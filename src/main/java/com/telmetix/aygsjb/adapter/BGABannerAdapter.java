package com.telmetix.aygsjb.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telmetix.aygsjb.utils.GlideLoadUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Fills each page of a picture banner: the page is an ImageView and its model the picture's URL.
 */
public class BGABannerAdapter implements BGABanner.Adapter<ImageView, String> {

    private Context mContext;

    public BGABannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        GlideLoadUtils.getInstance().glideLoad(mContext, model, itemView);
    }
}
