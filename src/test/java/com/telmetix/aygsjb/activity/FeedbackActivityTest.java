/*
 * Robolectric tests of FeedbackActivity for seller 1. A valid submission is stored in the
 * feedbacks table and shows FeedbackDialog, whose close button finishes the screen. Blank content
 * or a short phone number is refused with a toast, and nothing is stored.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.dialog.FeedbackDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback is sent, FeedbackDialog thanks and its close button leaves; its checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Fills both fields, drains the main looper, then taps submit; after a refused submit the
     * caller reads the toast right after this returns.
     */
    private static void submit(FeedbackActivity screen, String content, String phone) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(content);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
        // Lets pending main-thread work from the text changes run before the click.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void sendsFeedbackAndCloses() throws Exception {
        shop.login("1");
        FeedbackActivity screen = Shop.open(FeedbackActivity.class, new Intent());
        submit(screen, "希望能批量改价", "13911112222");
        // The dialog appears only after the answer, so the test polls for it before reading the
        // store.
        Shop.until(() -> ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        JsonObject sent = shop.store().find("feedbacks", "adminId", 1);
        assertEquals("希望能批量改价", sent.get("content").getAsString());
        assertEquals("13911112222", sent.get("phone").getAsString());
        // Closing the thanks dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contentAndPhoneChecks() throws Exception {
        shop.login("1");
        FeedbackActivity screen = Shop.open(FeedbackActivity.class, new Intent());
        // A single space counts as no content.
        submit(screen, " ", "");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the phone check.
        submit(screen, "希望能批量改价", "1391111");
        assertEquals("手机格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(shop.store().table("feedbacks").isEmpty());
    }
}
