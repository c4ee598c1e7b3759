package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.res.Resources;

import java.math.BigDecimal;

/**
 * 数值换算：dp 转像素，金额保留两位小数
 */
public class NumberUtils {

    /**
     * dp 转像素，四舍五入。按屏幕密度换算，不读 context：ThreadRecyclerAdapter 在构造时还没有 context 就调用它
     */
    public static int dp2px(Context context, float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 保留两位小数（四舍五入），如 12.5 → "12.50"。小数点始终为 "."，结果可以再用 Double.parseDouble 读回
     */
    public static String getTwoDecimal(double num) {
        // Going through String.valueOf avoids the binary expansion of the double. For example,
        // 2.675 rounds to 2.68 here, whereas new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(String.valueOf(num)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
