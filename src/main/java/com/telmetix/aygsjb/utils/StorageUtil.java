/*
 * Wraps one private SharedPreferences file for string and boolean values. Every call opens the
 * file by name through sp, so this class caches nothing. Writes go through apply, which updates
 * the in-memory copy at once and saves to disk in the background.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储（SharedPreferences）。用到的键：token（登录凭证，"" 即未登录）、adminId（商家 id）、
 * longitude、latitude、location_now、user_mobile、authentication_status、IsShow、is_guide_show
 */
public class StorageUtil {

    private static final String FILE_NAME = "aygsjb_storage";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录凭证，未登录时为 ""
     */
    public static String getTokenId(Context context) {
        return getValue(context, "token");
    }

    /**
     * 用户 id（i衣秀 里的普通用户）。商家登录不写这个键，所以商家为 ""
     */
    public static String getUserId(Context context) {
        return getValue(context, "userId");
    }

    /**
     * 没有这个键时返回 ""
     */
    public static String getValue(Context context, String key) {
        // A missing key and a stored empty string read back the same, so callers cannot tell them
        // apart.
        return sp(context).getString(key, "");
    }

    public static void setKeyValue(Context context, String key, String value) {
        // apply reports no failure. A read made right after the write still sees the new value,
        // because the in-memory copy is updated first.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
