/*
 * Builds the text as it would read after the edit and accepts the edit only if the whole text
 * still fits the number pattern.
 */
package com.telmetix.aygsjb.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框只能输入数字，小数点后最多 decimalDigits 位，只能有一个小数点
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 输入后的整段文字
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With decimalDigits 2, "12.34" and "12." pass, while "12.345" and "1.2.3" fail. An empty
        // result also passes, so clearing the field is allowed.
        if (!result.matches("\\d*(\\.\\d{0," + decimalDigits + "})?")) {
            // 不接受这次输入，原来的文字不变
            return dest.subSequence(dstart, dend);
        }
        // Returning null tells Android to keep the typed input unchanged.
        return null;
    }
}
