/*
 * Types three phones into the change-phone form and checks the toast each submit gives; the screen
 * stays open throughout.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The change-phone request form, started directly; it checks the phone and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    @Test
    public void submitChecksThePhone() {
        ChangePhoneActivity screen = Shop.open(ChangePhoneActivity.class, new Intent());
        EditText phone = screen.findViewById(R.id.et_phone);
        // Each case pairs an input with its expected toast: empty, ten digits that the form calls
        // malformed, and the valid phone, whose toast is the submit text 提交申请.
        String[][] cases = {{"", "请输入手机号"}, {"1380000000", "手机号格式不正确，请重新输入"}, {Shop.PHONE, "提交申请"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            screen.findViewById(R.id.submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Even the accepted phone leaves the form open.
        assertFalse(screen.isFinishing());
    }
}
