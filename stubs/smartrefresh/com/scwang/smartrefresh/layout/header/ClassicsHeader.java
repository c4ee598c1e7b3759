// Stand-in for SmartRefreshLayout's header.ClassicsHeader (library not served): an arrow, a state
// text and the time of the last refresh, written with the DateFormat given to setTimeFormat.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ImageView arrow;
    private final TextView title;
    private final TextView time;
    private DateFormat timeFormat = new SimpleDateFormat("M-d HH:mm", Locale.getDefault());
    /**
     * This starts at construction and lives only in memory, unlike the library's ClassicsHeader,
     * which keeps the last update time in SharedPreferences.
     */
    private Date lastUpdate = new Date();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        addView(arrow, new LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        time = new TextView(context);
        time.setTextColor(Color.GRAY);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(title);
        texts.addView(time);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(12);
        addView(texts, textParams);
        onPulling(0);
        showTime();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Size of the arrow, in dp. */
    public ClassicsHeader setDrawableSize(float size) {
        LayoutParams params = (LayoutParams) arrow.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        arrow.setLayoutParams(params);
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showTime();
        return this;
    }

    private void showTime() {
        time.setText(timeFormat.format(lastUpdate));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        arrow.setVisibility(VISIBLE);
        boolean ready = percent >= 1f;
        // The image is swapped, where the library rotates its arrow with an animation.
        arrow.setImageResource(ready ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        title.setText(ready ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public void onRefreshing() {
        // No spinner appears, unlike the library's header, which shows a progress image while
        // refreshing.
        arrow.setVisibility(INVISIBLE);
        title.setText("正在刷新...");
    }

    @Override
    public void onFinish(boolean success) {
        title.setText(success ? "刷新完成" : "刷新失败");
        if (success) {
            lastUpdate = new Date();
            showTime();
        }
    }
}
