/*
 * Binds each fan entry to a row with name, avatar and follow icon, and registers the
 * consumption-records and focus buttons for child clicks.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.FansBean;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansBean.Data.FansList, BaseViewHolder> {


    public FansListAdapter(int layoutResId, @Nullable List<FansBean.Data.FansList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.Data.FansList item) {
        // An adminId of 0 selects userName and userPic; any other value selects shopName and
        // shopPic. Both branches pass the same morentouxiang resource to loadImageCrop.
        if(item.adminId == 0) {
            helper.setText(R.id.username, item.userName);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.userPic,
                    ((ImageView) helper.getView(R.id.user_img)), R.mipmap.morentouxiang);
        } else {
            helper.setText(R.id.username, item.shopName);
            GlideLoadUtils.getInstance().loadImageCrop(mContext, item.shopPic,
                    ((ImageView) helper.getView(R.id.user_img)), R.mipmap.morentouxiang);
        }

        ImageView focusBtn = helper.getView(R.id.focus_btn);
        // Only an isFollow of "1" shows the focused icon; "0", null or any other value shows the
        // attention icon.
        if ("1".equals(item.isFollow))/*已关注*/
            focusBtn.setImageResource(R.mipmap.focused);
        else
            focusBtn.setImageResource(R.mipmap.attention);

        helper.addOnClickListener(R.id.records_consumption);
        helper.addOnClickListener(R.id.focus_btn);
    }
}
