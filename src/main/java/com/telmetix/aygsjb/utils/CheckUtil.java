/*
 * Static checks for phone numbers and passwords using precompiled patterns, plus the app's own
 * version code and version name. Both version getters go through packageInfo and fall back to 0 or
 * "" when the lookup fails, so their callers never see an exception.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

/**
 * 输入校验（手机号、密码）和本机版本信息
 */
public class CheckUtil {

    /**
     * 手机号：1 开头，第二位 3~9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码：8~16 位数字或字母
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,16}$");

    public static boolean isMobile(String mobile) {
        // Null returns false instead of throwing. For example, 13012345678 matches, while
        // 12012345678 fails on its second digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        // For example, abc12345 (8 characters) passes; abc1234 (7 characters) fails, and so does
        // anything that contains a symbol or a space.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 本机的 versionCode，取不到时为 0
     */
    public static int packageCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本机的 versionName，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 requests no extra package data; only the name-not-found case is caught, and
            // it returns null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
