/*
 * Uses no Shop rule, so nobody is logged in. Both buttons report a missing phone, and then the
 * code button's countdown is driven by idling the main looper through 60 seconds.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bind-new-phone form, started directly: its code button counts down, confirm checks the phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void codeButtonCountsDownAndConfirmNeedsAPhone() {
        BindPhoneActivity screen = Shop.open(BindPhoneActivity.class, new Intent());
        TextView getCode = screen.findViewById(R.id.get_sms_code);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_phone)).setText(Shop.PHONE);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label shows whole seconds left, such as 60s before a tick or 59s after one, which
        // matches [56]\ds, and the button stays disabled while it counts.
        assertTrue(getCode.getText().toString().matches("[56]\\ds"));
        assertFalse(getCode.isClickable());
        // After 60 simulated seconds the countdown has ended, so the label and clickability are
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a phone filled in, confirm gets past the phone check and toasts 确定.
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
    }
}
