/*
 * Colours an Activity's status bar through a chain: with creates the helper, setColor stores the
 * colour, and init applies it to the window. Nothing changes until init runs, so init must be the
 * last call.
 */
package com.telmetix.aygsjb.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色：StatusBarUtils.with(activity).setColor(color).init()
 */
public class StatusBarUtils {

    private final Activity activity;
    /**
     * Stays 0, which is fully transparent, if setColor is not called before init.
     */
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Android 5.0 以下的系统不能改状态栏颜色，什么也不做
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window paint the bar itself, which setStatusBarColor needs before its colour can
            // show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
