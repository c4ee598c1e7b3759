// Stand-in for SmartRefreshLayout's footer.ClassicsFooter (library not served): an arrow and a
// state text below the content; says so when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ImageView arrow;
    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_up_float);
        addView(arrow, new LayoutParams(dp(20), dp(20)));
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(12);
        addView(title, textParams);
        onPulling(0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Size of the arrow, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams params = (LayoutParams) arrow.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        arrow.setLayoutParams(params);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        if (noMoreData) {
            return;
        }
        arrow.setVisibility(VISIBLE);
        boolean ready = percent >= 1f;
        // The arrow is swapped for another image here, unlike the library's ClassicsFooter, which
        // rotates its arrow with an animation.
        arrow.setImageResource(ready ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        title.setText(ready ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onLoading() {
        // This only hides the arrow; the library's footer shows a spinning progress image while
        // loading.
        arrow.setVisibility(INVISIBLE);
        title.setText("正在加载...");
    }

    @Override
    public void onFinish(boolean success) {
        if (!noMoreData) {
            title.setText(success ? "加载完成" : "加载失败");
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            arrow.setVisibility(GONE);
            title.setText("没有更多数据了");
        } else {
            onPulling(0);
        }
    }
}
