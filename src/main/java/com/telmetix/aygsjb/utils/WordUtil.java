/*
 * Builds a SpannableString in which every case-insensitive occurrence of a keyword in the text is
 * coloured, to highlight search matches.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果里把关键字标上颜色
 */
public class WordUtil {

    /**
     * text 里每处 keyword（不分大小写）用 colorRes 的颜色显示
     */
    public static SpannableString matcherSearchTitle(Context context, int colorRes, String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // A null text gives an empty span, and a null or empty keyword returns the text
        // uncoloured. This also stops an empty keyword from matching at the same index forever in
        // the loop below.
        if (text == null || keyword == null || keyword.isEmpty()) {
            return span;
        }
        int color = ContextCompat.getColor(context, colorRes);
        String lowerText = text.toLowerCase();
        // Lower-casing both strings makes indexOf ignore case, and the offsets it finds are then
        // applied to the original text.
        String lowerKey = keyword.toLowerCase();
        int index = lowerText.indexOf(lowerKey);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search restarts at the end of each match, so matches never overlap: keyword "aa"
            // in "aaaa" colours 0..2 and 2..4, not 1..3.
            index = lowerText.indexOf(lowerKey, index + keyword.length());
        }
        return span;
    }
}
