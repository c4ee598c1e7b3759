/*
 * Binds each followed user to a row with the user name and picture, loaded through GlideApp with
 * morentouxiang as the placeholder while loading. The cancel-focus button is registered for child
 * clicks, as in the shop list.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.GlideApp;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.FocusBean;

import java.util.List;

public class FocusUserAdapter extends BaseQuickAdapter<FocusBean.Data.FocusList, BaseViewHolder> {


    public FocusUserAdapter(int layoutResId, @Nullable List<FocusBean.Data.FocusList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusBean.Data.FocusList item) {
        // Appending "" makes a null name show as the text null.
        helper.setText(R.id.user_name, item.followUserName + "");
        GlideApp.with(mContext).load(item.followUserPic).placeholder(R.mipmap.morentouxiang)
        .into((ImageView) helper.getView(R.id.user_img));

        helper.addOnClickListener(R.id.cancel_focus);
    }
}
