/*
 * Only keeps the Context it is given and offers no read or write methods of its own.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;

/**
 * BaseActivity 持有的存储工具实例。读写都走 StorageUtil 的静态方法，这里只记住 Context
 */
public class SharedPreferencesUtils {

    private Context context;

    public SharedPreferencesUtils(Context context) {
        this.context = context;
    }
}
