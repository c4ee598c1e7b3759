package com.telmetix.aygsjb.utils;

/**
 * 商品、动态页面引用的名字；dp2px、getTwoDecimal 在 NumberUtils 里
 */
public class CommenUtils extends NumberUtils {
}
