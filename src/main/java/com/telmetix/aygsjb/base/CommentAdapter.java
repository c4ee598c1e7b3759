/*
 * A generic BaseAdapter over a list supplied by the caller. Each row is inflated from the one
 * layout id the first time and reused whenever the list view passes an old row back in. The
 * subclass's setItem then fills that row with the item at the given position. getCount treats a
 * null list as empty.
 */
package com.telmetix.aygsjb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表/网格的通用适配器：每行用 layoutId 填充，由子类在 setItem 里把 item 显示到这一行上。
 * 行会被复用，setItem 要把这一行的每个控件都重新设置
 */
public abstract class CommentAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list is stored as given, not copied. After changing its contents, the caller
     * must call notifyDataSetChanged so the view redraws.
     */
    private List<T> mData;
    private int mLayoutId;

    public CommentAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned row to the parent
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        setItem(convertView, getItem(position), position);
        return convertView;
    }

    /**
     * 把第 position 项显示到这一行
     */
    protected abstract void setItem(View convertView, T item, int position);
}
