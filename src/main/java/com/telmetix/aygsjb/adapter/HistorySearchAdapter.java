/*
 * Binds each keyword string of a list to a row and routes the row's two taps to one listener. The
 * list is kept by reference, so whoever changes it must also notify the adapter. The listener may
 * be set or left unset at any time, because each click checks it when it happens.
 */
package com.telmetix.aygsjb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;

import java.util.List;

/**
 * The search history, newest first as given: tapping a keyword or its delete icon is reported with
 * the keyword through OnItemClickListener.
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it on every call.
     */
    private List<String> mList;
    private OnItemClickListener mOnItemClickListener;

    public HistorySearchAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemNameTvClick(View view, String name);

        void onItemDeleteImgClick(View view, String name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured as final so both click handlers report the keyword this row was bound with; a
        // recycled row gets new handlers on its next bind.
        final String name = mList.get(position);
        holder.nameTv.setText(name);
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemNameTvClick(v, name);
                }
            }
        });
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The delete tap only reports the keyword; removing it from the list is left
                    // to the listener.
                    mOnItemClickListener.onItemDeleteImgClick(v, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView deleteImg;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.search_history_item_tv);
            deleteImg = itemView.findViewById(R.id.search_history_item_img);
        }
    }
}
