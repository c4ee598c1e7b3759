/*
 * Fills the picture grid of a single post: each cell loads its picture cropped, with a
 * placeholder, and reuses its ImageView through the holder in the view tag. Tapping a cell opens
 * PhotoViewActivity with every picture URL of the post and the tapped index.
 */
package com.telmetix.aygsjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.activity.PhotoViewActivity;
import com.telmetix.aygsjb.moldeBean.Thread;
import com.telmetix.aygsjb.utils.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreadImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<Thread.PicsBean> picsBeanList;

    public ThreadImageAdapter(Context context, List<Thread.PicsBean> beanList) {
        mContext = context;
        picsBeanList = beanList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list leaves the grid with no cells.
        return picsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return picsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ImgHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
            holder = new ImgHolder();
            holder.pic_iv = view.findViewById(R.id.pic_iv);
            view.setTag(holder);
        } else {
            holder = (ImgHolder) view.getTag();
        }
        // Loaded on every bind so a recycled cell never keeps the previous picture.
        GlideLoadUtils.getInstance().loadImageCrop(mContext, picsBeanList.get(position).getPicUrl(), holder.pic_iv,R.mipmap.shangpin);
        holder.pic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is rebuilt at tap time in list order, so currPos indexes into it
                // directly.
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < picsBeanList.size(); i++) {
                    imgs.add(picsBeanList.get(i).getPicUrl());
                }
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("currPos", position);
                intent.putStringArrayListExtra("imgs", imgs);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class ImgHolder {
        private ImageView pic_iv;
    }
}
