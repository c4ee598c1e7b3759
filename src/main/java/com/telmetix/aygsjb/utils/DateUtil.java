/*
 * Static time helpers: toDate and toDate2 format a long as date-time or date-only text in the
 * default time zone, getDates splits a count of seconds into day, hour, minute and second strings,
 * and isGreater compares two date-time strings.
 */
package com.telmetix.aygsjb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DateUtil {
    public static String toDate(long num) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads;
        // format(Object) takes the long as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(num);
        // Echoes the result to standard output on every call.
        System.out.println("Format To String(Date):" + date);
        return date;
    }

    public static String toDate2(long num) {
        // Same as toDate but date-only, so the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(num);
        System.out.println("Format To String(Date):" + date);
        return date;
    }

    /**
     * Input is seconds: num = 90061 gives ["1", "01", "01", "01"], that is 1 day, 1 hour, 1 minute
     * and 1 second.
     */
    public static List<String> getDates(long num) {
        List<String> slist = new ArrayList<>();
        slist.clear();
        /**
         * 天:时:分:秒
         * 86400:3600:60
         */
        //天
        Long secKill_days = num / 60 / 60 / 24;
        //时
        long secKill_hour = num % 86400 / 60 / 60;
        //分
        long secKill_min = num % 3600 / 60;
        //秒
        long secKill_sec = num % 60;
        //天
        slist.add(secKill_days + "");
        // Values below 10 get a leading zero so hours, minutes and seconds each show two digits;
        // days are never padded.
        if (secKill_hour < 10) {
            slist.add("0" + secKill_hour);
        } else {
            slist.add(secKill_hour + "");
        }
        if (secKill_min < 10) {
            slist.add("0" + secKill_min);
        } else {
            slist.add(secKill_min + "");
        }
        if (secKill_sec < 10) {
            slist.add("0" + secKill_sec);
        } else {
            slist.add(secKill_sec + "");
        }
        return slist;

    }

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间比较：start 晚于 end 时为 true。格式不对时为 false
     */
    public static boolean isGreater(String start, String end) {
        // Both strings are parsed with the same pattern, so each must match it exactly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Strict comparison, so equal times give false, the same result as a parse failure.
            return sdf.parse(start).getTime() > sdf.parse(end).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
