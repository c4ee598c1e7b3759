/*
 * Renders each activity as a row showing its type name and its start and end times joined by a
 * hyphen. The add-goods and delete buttons are registered as child-click views, so
 * BaseQuickAdapter forwards taps on either of them, with the position, to the item-child click
 * listener the host sets.
 */
package com.telmetix.aygsjb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.moldeBean.ActivityListBean;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ActivityListBean.Data.ActivityList, BaseViewHolder> {

    public ActivityListAdapter(int layoutResId, @Nullable List<ActivityListBean.Data.ActivityList> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityListBean.Data.ActivityList item) {
        helper.setText(R.id.activity_name, item.activityTypeName);
        helper.setText(R.id.activity_time, item.startTime+"-"+item.endTime);
        helper.addOnClickListener(R.id.add_goods);
        helper.addOnClickListener(R.id.delete);

    }
}
