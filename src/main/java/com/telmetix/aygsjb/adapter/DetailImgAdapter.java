package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.List;

/**
 * The detail pictures of a goods item, one below the other, each from its URL.
 */
public class DetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideLoadUtils.getInstance().glideLoad(mContext, item, (ImageView) helper.getView(R.id.pic_iv));
    }
}
