/*
 * A process-wide register of activities, held by one lazily created instance. addActivity records
 * an activity and drops the ones already finishing. OutSign blanks the stored token and adminId,
 * finishes every recorded activity that is still open, and empties the register.
 */
package com.telmetix.aygsjb.base;

import android.app.Activity;

import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.utils.StorageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开过的页面栈。退出登录（或 token 失效）时 OutSign 关掉这些页面并清除登录信息
 */
public class CommonAction {

    private static CommonAction instance;
    private final List<Activity> activities = new ArrayList<>();

    private CommonAction() {
    }

    /**
     * The method is synchronized, so two callers arriving at the same time cannot each create
     * their own instance.
     */
    public static synchronized CommonAction getInstance() {
        if (instance == null) {
            instance = new CommonAction();
        }
        return instance;
    }

    /**
     * 同一个页面只记一次；已经关掉的页面顺便移出
     */
    public void addActivity(Activity activity) {
        // Pruning finished activities here keeps the list from growing with pages that are already
        // closed.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 退出登录：清除 token 和 adminId，关掉栈里所有页面。调用方随后自己打开登录页
     */
    public void OutSign() {
        // The values are set to empty strings rather than removed.
        StorageUtil.setKeyValue(App.getInstance(), "token", "");
        StorageUtil.setKeyValue(App.getInstance(), "adminId", "");
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the list means the next session starts with an empty register.
        activities.clear();
    }
}
