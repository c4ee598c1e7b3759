package com.telmetix.aygsjb.utils;

/**
 * 优惠券、活动页面引用的名字；时间比较（isGreater）在 DateUtil 里
 */
public class DateUtils extends DateUtil {
}
