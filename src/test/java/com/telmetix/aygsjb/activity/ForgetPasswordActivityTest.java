/*
 * Robolectric tests of password reset for a seller created in the store with Shop.PHONE and
 * Shop.PASSWORD_MD5. The screen is reached from the login screen's 忘记密码 link, and a code is
 * requested for the phone. The new password is then sent with the code last stored for that phone,
 * and the stored password becomes the MD5 of the new one. A second test walks the local form
 * checks one field at a time, then sends a wrong code and checks that the screen stays and the
 * password is unchanged.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A seller who forgot the password sets a new one with the code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set by open(); fill and click act on it.
     */
    private ForgetPasswordActivity screen;

    /** Opened from the login screen's 忘记密码. */
    private void open() {
        LoginActivity login = Shop.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.forget_password).performClick();
        // Opens the screen from the intent the login screen started, so it gets whatever extras
        // that intent carries.
        screen = Shop.open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private void fill(String phone, String code, String password, String rePassword) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_re_password)).setText(rePassword);
    }

    /**
     * Clicks, then drains the main looper so that a check's toast is already shown when the caller
     * reads it.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPasswordIsSetWithTheCodeSent() throws Exception {
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "");
        open();
        fill(Shop.PHONE, "", "", "");
        click(R.id.get_sms_code);
        Shop.until(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        // Uses the code the store recorded for the phone.
        fill(Shop.PHONE, shop.store().lastSmsCode(Shop.PHONE), "newpass88", "newpass88");
        click(R.id.sure);
        Shop.until(screen::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The stored value must equal Md5Util's 32-character digest of "newpass88".
        assertEquals(Md5Util.getInstance().md5_32("newpass88"),
                shop.store().seller(Shop.PHONE).get("password").getAsString());
    }

    @Test
    public void formChecksComeBeforeTheServerAndAWrongCodeIsRefused() throws Exception {
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "");
        open();
        fill("", "", "", "");
        click(R.id.get_sms_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number that starts with 2 fails the phone format check.
        fill("23800000000", "", "", "");
        click(R.id.get_sms_code);
        assertEquals("您输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Each row holds phone, code, password, confirmation and the expected toast; each row
        // leaves one field empty or too short ("short" has 5 characters, under the 8 to 16 asked),
        // and the toast is read right after the click, with no wait for the server.
        String[][] cases = {
                {"", "123456", "newpass88", "newpass88", "请输入手机号"},
                {Shop.PHONE, "", "newpass88", "newpass88", "请输入验证码"},
                {Shop.PHONE, "123456", "", "newpass88", "请输入密码"},
                {Shop.PHONE, "123456", "newpass88", "", "请输入确认密码"},
                {Shop.PHONE, "123456", "short", "newpass88", "请输入新密码(8~16位数字或字母）"},
                {Shop.PHONE, "123456", "newpass88", "short", "请输入新密码(8~16位数字或字母）"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            click(R.id.sure);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }

        // No code was requested for this phone in this test, so 000000 matches none and the server
        // refuses it.
        fill(Shop.PHONE, "000000", "newpass88", "newpass88");
        click(R.id.sure);
        Shop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(Shop.PASSWORD_MD5, shop.store().seller(Shop.PHONE).get("password").getAsString());
    }
}
