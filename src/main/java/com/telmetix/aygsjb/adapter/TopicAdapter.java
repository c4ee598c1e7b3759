/*
 * RecyclerView adapter that shows each topic's name, wrapped in '#' marks, in the topic_name view
 * of a row built from the layout passed in.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.TopicBean;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicBean.Data,BaseViewHolder>{

    public TopicAdapter(int layoutResId, @Nullable List<TopicBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean.Data item) {
        // Concatenation puts '#' on both sides, so a name "food" shows "#food#" and a null name
        // shows "#null#".
        helper.setText(R.id.topic_name,"#" + item.name + "#");
    }
}
