package com.telmetix.aygsjb.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SMS code dialog, shown as AboutPhoneActivity's code would show it. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeDialogTest {

    @Test
    public void namesThePhoneAndCountsDownToResend() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsCodeDialog dialog = new SmsCodeDialog(host, Shop.PHONE, "token", () -> { });
        dialog.onCreateView();
        dialog.setUiBeforShow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("已向您尾号 0000 的手机发送验证码", ((TextView) dialog.findViewById(R.id.original_phone)).getText().toString());
        TextView reSend = dialog.findViewById(R.id.reSend);
        assertTrue(reSend.getText().toString().matches("重发[56]\\ds"));
        assertFalse(reSend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重发", reSend.getText().toString());
        assertTrue(reSend.isClickable());
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
