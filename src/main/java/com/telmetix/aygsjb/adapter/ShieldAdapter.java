/*
 * Shows one blocked entry. Type 1 shows a nickname with the picture as its logo, and type 0 shows
 * a shop name with the shop logo, each with its own tag icon. Both image loads pass a resource as
 * the last argument to GlideLoadUtils. A click on the ll_shield area is registered for the owning
 * screen. For any other type, only that click is set.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.ShieldBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.List;

/**  屏蔽列表adapter */
public class ShieldAdapter extends BaseQuickAdapter<ShieldBean.Data, BaseViewHolder> {

    public ShieldAdapter(int layoutResId, @Nullable List<ShieldBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShieldBean.Data item) {
        if ("1".equals(item.type)){
            helper.setText(R.id.tv_name, item.nickName);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.picture, (ImageView) helper.getView(R.id.iv_logo), R.mipmap.morentouxiang);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, "", (ImageView) helper.getView(R.id.iv_tag), R.mipmap.dengli);
        }else if ("0".equals(item.type)){
            helper.setText(R.id.tv_name, item.shopName);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.shopLogo, (ImageView) helper.getView(R.id.iv_logo), R.mipmap.morentouxiang);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, "", (ImageView) helper.getView(R.id.iv_tag), R.mipmap.circle_shop);
        }
        helper.addOnClickListener(R.id.ll_shield);
    }

}
