package com.telmetix.aygsjb.utils;

/**
 * 没有 Context 时的 dp 转像素（用系统的屏幕密度）；其余换算在 NumberUtils 里
 */
public class CommonUtils extends NumberUtils {

    public static int dp2px(int dp) {
        return dp2px(null, dp);
    }
}
