/*
 * Format checks only: mobile numbers go to CheckUtil.isMobile, and 18-digit ID numbers use one
 * regex that checks the digit layout and date ranges but not the value of the final check digit.
 */
package com.telmetix.aygsjb.utils;

import java.util.regex.Pattern;

/**
 * 格式校验：手机号（与 CheckUtil.isMobile 同一规则）和 18 位身份证号
 */
public class RegexUtils {

    /**
     * 6 位地区码（首位非 0）+ 出生日期 yyyyMMdd（18xx~20xx 年）+ 3 位顺序码 + 校验位（数字或 X）
     */
    private static final Pattern ID_CARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    public static boolean isMobileExact(String input) {
        return CheckUtil.isMobile(input);
    }

    public static boolean isIDCard18(String input) {
        // Days are not checked against the month. For example, a date part of 19990231 still
        // passes, because day 31 is accepted for any month.
        return input != null && ID_CARD_18.matcher(input).matches();
    }
}
