/*
 * A SimpleDateFormat that picks its pattern on each call by comparing the date with the current
 * time, then puts the formatted time into the %s slot of the format string given at construction.
 */
package com.telmetix.aygsjb.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头上的“最后更新”时间：format 里的 %s 换成时间。
 * 今天只显示时分，今年显示月日时分，更早的带上年份
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("HH:mm", Locale.CHINA);
        this.mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The year is checked first, so a date on the same day-of-year in another year still shows
        // the full date.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            applyPattern("yyyy-MM-dd HH:mm");
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            applyPattern("MM-dd HH:mm");
        } else {
            applyPattern("HH:mm");
        }
        // applyPattern changes this instance's state on every call, so one instance should not be
        // shared across threads.
        String time = super.format(date, new StringBuffer(), pos).toString();
        // For example, mFormat "Updated %s" with a date today at 09:05 gives "Updated 09:05".
        return toAppendTo.append(String.format(mFormat, time));
    }
}
