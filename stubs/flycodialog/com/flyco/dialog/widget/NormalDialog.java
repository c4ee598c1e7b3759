// Stand-in for FlycoDialog's widget.NormalDialog (library not served): a message dialog with an
// optional title, the content text and two buttons ("取消" on the left, "确定" on the right).
// A tap on a button calls the OnBtnClickL given for it by setOnBtnClickL (left, then right), read
// at tap time; a button with no listener dismisses the dialog. The chained setters style it.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    /** Title and content in the middle, no line under the title. */
    public static final int STYLE_TWO = 1;

    private final String[] btnTexts = {"取消", "确定"};
    private float[] btnTextSizes = {15f, 15f};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private boolean titleShow = true;
    private String title = "温馨提示";
    private int style;
    private int titleTextColor = Color.parseColor("#DE000000");
    private int titleLineColor = Color.parseColor("#61AEDC");
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = Color.parseColor("#DCDCDC");

    private LinearLayout root;
    private TextView titleView;
    private View titleLine;
    private TextView contentView;
    private View divider;
    private View buttonDivider;
    private final TextView[] buttons = new TextView[2];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        this.titleLineColor = color;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    public NormalDialog bgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** In dp. */
    public NormalDialog cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** In sp, left button first. */
    public NormalDialog btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < btnTextSizes.length; i++) {
            btnTextSizes[i] = sizes[i];
        }
        return this;
    }

    /** Left button first. */
    public NormalDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < btnTextColors.length; i++) {
            btnTextColors[i] = colors[i];
        }
        return this;
    }

    /** Left button's listener first. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners == null ? new OnBtnClickL[0] : listeners;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setPadding(dp(20), dp(15), dp(20), dp(10));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLine = new View(context);
        root.addView(titleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        contentView.setPadding(dp(20), dp(20), dp(20), dp(20));
        contentView.setMinHeight(dp(68));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                buttonDivider = new View(context);
                row.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(btnTexts[i]);
            // A pressed button gets no highlight in this stub, unlike FlycoDialog's NormalDialog,
            // which gives its buttons a pressed-state background colour.
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = button;
            row.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(dp(cornerRadius));
        root.setBackground(background);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setTextColor(titleTextColor);
        titleView.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        titleLine.setVisibility(titleShow && style != STYLE_TWO ? View.VISIBLE : View.GONE);
        titleLine.setBackgroundColor(titleLineColor);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        divider.setBackgroundColor(dividerColor);
        buttonDivider.setBackgroundColor(dividerColor);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            buttons[i].setTextColor(btnTextColors[i]);
        }
    }
}
