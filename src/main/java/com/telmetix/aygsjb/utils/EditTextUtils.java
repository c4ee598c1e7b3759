/*
 * Appends an emoji-blocking InputFilter to an EditText, keeping its existing filters.
 */
package com.telmetix.aygsjb.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框的输入限制
 */
public class EditTextUtils {

    /**
     * 不让输入表情：带代理对的字符（表情都在这里）和其他符号类字符被去掉。原有的过滤器保留
     */
    public static void notInputEmoji(EditText editText) {
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            // Each char is checked on its own, so both halves of a surrogate pair are dropped. For
            // example, pasting "hi" followed by one emoji keeps just "hi".
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            // null keeps the input as typed. Only when something was removed is the reduced text
            // returned in its place.
            return changed ? kept.toString() : null;
        };
        InputFilter[] old = editText.getFilters();
        // Copying into an array one slot larger keeps the earlier filters active. Calling this
        // twice adds the filter twice.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }
}
