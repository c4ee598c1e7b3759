/*
 * Keeps a separate search history by reusing HistorySearchUtil with the key "circle" in the same
 * preferences file.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;

/**
 * i衣秀 搜索的历史记录：与商品搜索同样的规则（HistorySearchUtil），单独一份记录
 */
public class HistorySearch2Util extends HistorySearchUtil {

    private HistorySearch2Util(Context context) {
        super(context, "circle");
    }

    public static HistorySearch2Util getInstance(Context context) {
        return new HistorySearch2Util(context);
    }
}
