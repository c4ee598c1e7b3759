/*
 * Runs under Robolectric so that the device-backed helpers can be checked on the JVM. It covers
 * two search histories that must stay apart, logging out through CommonAction, and the two-decimal
 * input filter fed one keystroke at a time. Every helper gets the same application context, and
 * stored state outlives a single test, so each test clears or overwrites that state before
 * asserting.
 */
package com.telmetix.aygsjb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.telmetix.aygsjb.base.CommonAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * Search history, log-out and the discount input, which keep their state on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryKeepsNewestFirstOnceEachAndClears() {
        HistorySearchUtil goods = HistorySearchUtil.getInstance(context);
        HistorySearch2Util circle = HistorySearch2Util.getInstance(context);
        // The history persists on the device between tests, so both lists are emptied before their
        // order is checked.
        goods.deleteAllHistorySearch();
        circle.deleteAllHistorySearch();

        goods.putNewSearch("连衣裙");
        goods.putNewSearch("衬衫");
        // Putting an existing term again moves it to the front instead of adding a second copy,
        // which leaves two entries, newest first.
        goods.putNewSearch("连衣裙");
        circle.putNewSearch("穿搭");
        assertEquals(Arrays.asList("连衣裙", "衬衫"), goods.queryHistorySearchList());
        assertEquals(Collections.singletonList("穿搭"), circle.queryHistorySearchList());

        goods.deleteHistorySearch("连衣裙");
        assertEquals(Collections.singletonList("衬衫"), goods.queryHistorySearchList());
        goods.deleteAllHistorySearch();
        assertTrue(goods.queryHistorySearchList().isEmpty());
        // Clearing the goods history leaves the separate circle history untouched.
        assertEquals(Collections.singletonList("穿搭"), circle.queryHistorySearchList());
    }

    @Test
    public void outSignClosesEveryScreenAndForgetsTheLogin() {
        StorageUtil.setKeyValue(context, "token", "abc");
        StorageUtil.setKeyValue(context, "adminId", "5");
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        CommonAction.getInstance().addActivity(first);
        // The activities come from both registries, and second is added twice; OutSign must still
        // finish each of them.
        ActivityTaskUtils.addActivity(second);
        ActivityTaskUtils.addActivity(second);

        CommonAction.getInstance().OutSign();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // After logout the login values read back empty, not as the stored strings.
        assertEquals("", StorageUtil.getTokenId(context));
        assertEquals("", StorageUtil.getValue(context, "adminId"));
    }

    @Test
    public void discountInputTakesDigitsWithAtMostTwoDecimals() {
        DecimalDigitsInputFilter filter = new DecimalDigitsInputFilter(2);
        assertEquals("8.55", type(filter, "8.55"));
        assertEquals("8.55", type(filter, "8.555"));
        assertEquals("8.5", type(filter, "8.5."));
        assertEquals("12", type(filter, "1a2"));
        assertEquals(".5", type(filter, ".5"));
    }

    /** Types text one character at a time at the end, as the keyboard does. */
    private static String type(DecimalDigitsInputFilter filter, String text) {
        SpannableStringBuilder field = new SpannableStringBuilder();
        for (char c : text.toCharArray()) {
            int end = field.length();
            // This inserts at the end of the field: the source is the single character, and dstart
            // equals dend.
            CharSequence out = filter.filter(String.valueOf(c), 0, 1, field, end, end);
            // A null result means the character is accepted as typed; otherwise the returned text,
            // which may be empty, replaces it.
            field.append(out == null ? String.valueOf(c) : out);
        }
        return field.toString();
    }
}
