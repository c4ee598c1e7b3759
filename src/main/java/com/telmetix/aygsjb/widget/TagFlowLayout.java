package com.telmetix.aygsjb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tags laid out in wrapping rows, each selectable by a tap: a tap selects an unselected tag and
 * deselects a selected one. A selected tag's view is in the selected state, so a state-list
 * background shows it. At most setMaxSelectCount tags can be selected (no limit by default); a tap
 * past the limit selects nothing and is reported through onSelectedOut. Every change of the
 * selection is reported through onSelected with the selected positions.
 */
public class TagFlowLayout extends FlowLayout {

    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);

        void onSelectedOut(int selectMax);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * The most tags that can be selected at once; -1 for no limit.
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /**
     * Shows one tag view per item of the adapter, none selected.
     */
    public void setAdapter(TagAdapter adapter) {
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(v, position);
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View tagView, int position) {
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
        } else {
            if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectedOut(mSelectedMax);
                }
                return;
            }
            tagView.setSelected(true);
            mSelectedView.add(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new LinkedHashSet<>(mSelectedView));
        }
    }
}
