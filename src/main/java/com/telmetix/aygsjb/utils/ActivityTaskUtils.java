/*
 * Static forwarder: addActivity passes the activity straight to the CommonAction singleton, which
 * keeps the page stack.
 */
package com.telmetix.aygsjb.utils;

import android.app.Activity;

import com.telmetix.aygsjb.base.CommonAction;

/**
 * BaseActivity 引用的名字；页面栈由 CommonAction 管理
 */
public class ActivityTaskUtils {

    public static void addActivity(Activity activity) {
        CommonAction.getInstance().addActivity(activity);
    }
}
