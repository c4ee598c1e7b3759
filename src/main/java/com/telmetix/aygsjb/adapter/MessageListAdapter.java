/*
 * Fills one message row with its title, its content and its creation time. The time is formatted
 * by DateUtil.toDate2 and prefixed with "时间: ". Rows register no click handling here.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.MessageBean;
import com.telmetix.aygsjb.utils.DateUtil;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.Data.MessageList, BaseViewHolder> {


    public MessageListAdapter(int layoutResId, @Nullable List<MessageBean.Data.MessageList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Data.MessageList item) {
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.time, "时间: " + DateUtil.toDate2(item.createTime));
        helper.setText(R.id.content, item.content);
    }
}
