/*
 * Covers RegisterActivity: the SMS-code button and its countdown, a successful sign-up with the
 * code the store sent, the agreement dialog, and the form checks. fill writes all five fields at
 * once, and click presses a view and then runs the main looper, so toasts are in place before they
 * are asserted. The checks test runs cases in the order the screen validates fields, with all
 * earlier fields valid.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code (its 60 s countdown), and the agreement dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private RegisterActivity screen;

    /**
     * All five fields are overwritten on each call, so no value carries over from an earlier case.
     */
    private void fill(String phone, String password, String rePassword, String code, String spreadPhone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_re_password)).setText(rePassword);
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et__spread_phone)).setText(spreadPhone);
    }

    /**
     * Idling after the press makes any toast or posted countdown tick visible to the next
     * assertion.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sellerRegistersWithTheCodeSentToThePhone() throws Exception {
        screen = Shop.open(RegisterActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText(Shop.PHONE);
        click(R.id.get_sms_code);
        TextView getCode = screen.findViewById(R.id.get_sms_code);
        // Right after the tap, the button shows the seconds left, such as "59s", and cannot be
        // tapped again.
        assertTrue(getCode.getText().toString().matches("[56]\\ds"));
        assertFalse(getCode.isClickable());
        Shop.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper by the full 60 seconds ends the countdown, so the button is
        // restored and clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The code is read from the store's last SMS to this phone. The last field is an optional
        // referrer phone, stored as spreadMobile.
        fill(Shop.PHONE, "abc12345", "abc12345", shop.store().lastSmsCode(Shop.PHONE), "13900000000");
        click(R.id.sure_admission);
        Shop.until(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000000", shop.store().seller(Shop.PHONE).get("spreadMobile").getAsString());
        // A new seller starts at state "-1", which is the state the shop-info tests log in with
        // before submitting.
        assertEquals("-1", shop.store().seller(Shop.PHONE).get("states").getAsString());
    }

    @Test
    public void agreementDialogShowsAndCloses() {
        screen = Shop.open(RegisterActivity.class, new Intent());
        click(R.id.agreement);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("商家入驻协议", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        TextView ok = dialog.findViewById(R.id.confirm);
        assertEquals("知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formChecksComeBeforeTheServerAndAWrongCodeIsRefused() throws Exception {
        screen = Shop.open(RegisterActivity.class, new Intent());
        // Columns are phone, password, repeated password, SMS code, referrer phone and the
        // expected toast. For example, a 10-digit phone fails the format check, "abc123" is under
        // 8 characters, and the underscore in "abc1234_" is not a digit or letter.
        String[][] cases = {
                {"", "abc12345", "abc12345", "1", "", "手机号不能为空"},
                {"1380000000", "abc12345", "abc12345", "1", "", "您输入的手机号格式不正确"},
                {Shop.PHONE, "", "abc12345", "1", "", "密码不能为空"},
                {Shop.PHONE, "abc123", "abc12345", "1", "", "请输入8~16位数字或字母"},
                {Shop.PHONE, "abc12345", "", "1", "", "验证密码不能为空"},
                {Shop.PHONE, "abc12345", "abc1234_", "1", "", "请输入8~16位数字或字母"},
                {Shop.PHONE, "abc12345", "abc12346", "1", "", "两次输入密码不一致"},
                {Shop.PHONE, "abc12345", "abc12345", "", "", "验证码不能为空"},
                {Shop.PHONE, "abc12345", "abc12345", "1", "139", "您输入的推广人手机号格式不正确"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4]);
            click(R.id.sure_admission);
            // The phone and both passwords head the failure message, showing which case failed.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[5], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) screen.findViewById(R.id.et_phone)).setText("");
        // Requesting a code checks the phone too, before anything is sent.
        click(R.id.get_sms_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        fill(Shop.PHONE, "abc12345", "abc12345", "000000", "");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(false);
        click(R.id.sure_admission);
        assertEquals("请同意商家入驻协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(R.id.sure_admission);
        // Now the request goes to the server, which refuses the wrong code, so the screen stays
        // open and no seller is created.
        Shop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(shop.store().seller(Shop.PHONE));
    }
}
