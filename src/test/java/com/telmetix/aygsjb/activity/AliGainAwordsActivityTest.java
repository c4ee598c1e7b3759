/*
 * Exercises the Alipay withdrawal screen and the bind screen it leads to, against the seller
 * record returned by login. The withdrawal helper logs in and can mark the seller as already
 * bound. It also stores the phone the screens read, and it returns only once the balance has
 * loaded. smsCode asks a screen to send a code and reads that code back from the store's SMS log.
 * Assertions look at the store's accounts and records, and at the seller object, which the bind
 * and unbind tests read after the screens act.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static com.telmetix.aygsjb.activity.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw to Alipay, bind an Alipay account, unbind it; the withdrawal checks. */
@RunWith(RobolectricTestRunner.class)
public class AliGainAwordsActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set by withdrawal(); checked after a bind or an unbind to see the account change on the
     * logged-in seller.
     */
    private JsonObject seller;

    /** The withdrawal screen once the balance (1280.5) has loaded. */
    private AliGainAwordsActivity withdrawal(String alipayAccount) throws Exception {
        seller = shop.login("1");
        // Adding the property before the screen opens makes it start in the bound state; null
        // leaves the seller unbound.
        if (alipayAccount != null) {
            seller.addProperty("alipayAccount", alipayAccount);
        }
        // as the 我的 tab stores it
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "user_mobile", Shop.PHONE);
        AliGainAwordsActivity screen = Shop.open(AliGainAwordsActivity.class, new Intent());
        View view = screen.getWindow().getDecorView();
        // Returning only after the balance shows keeps later taps from racing the first load.
        Shop.until(() -> "1280.5".equals(text(view, R.id.total_money)));
        return screen;
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(android.app.Activity screen, int id) {
        // Running queued main-thread work first lets any response already delivered update the
        // screen before the tap lands.
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** The code the seller's phone received after tapping the screen's SMS button (once the screen says so). */
    private String smsCode(android.app.Activity screen, int button) throws Exception {
        click(screen, button);
        // The code is read only after the sent toast, so the store has recorded it by then.
        Shop.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return shop.store().lastSmsCode(Shop.PHONE);
    }

    @Test
    public void withdrawsTheWholeBalance() throws Exception {
        AliGainAwordsActivity screen = withdrawal("shop@example.com");
        Shop.until(() -> "支付宝账号:shop@example.com".equals(text(screen.getWindow().getDecorView(), R.id.ali_number)));
        // all_gain_btn fills the amount with the whole balance, 1280.5, which the record below
        // checks.
        click(screen, R.id.all_gain_btn);
        type(screen, R.id.real_name, "王小店");
        type(screen, R.id.et_smsCode, smsCode(screen, R.id.get_sms_code));
        click(screen, R.id.confirm_gain_btn);
        Shop.until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals(0, shop.store().find("accounts", "adminId", 1).get("balance").getAsDouble(), 0);
        // The seed holds three account records, as the size checks in the later tests show, so
        // this withdrawal is the fourth, at index 3.
        JsonObject record = shop.store().table("accountRecords").get(3);
        assertEquals("outflow", record.get("types").getAsString());
        assertEquals(1280.5, record.get("amount").getAsDouble(), 0);
    }

    @Test
    public void bindsAnAlipayAccount() throws Exception {
        AliGainAwordsActivity withdrawal = withdrawal(null);
        Shop.until(() -> withdrawal.findViewById(R.id.rl_ali).getVisibility() == View.VISIBLE);
        click(withdrawal, R.id.rl_ali);
        // The bind screen is opened by hand from the intent the withdrawal screen started.
        BindAliActivity screen = Shop.open(BindAliActivity.class, shadowOf(withdrawal).getNextStartedActivity());
        // The phone shown comes from the user_mobile value that withdrawal() stored.
        assertEquals(Shop.PHONE, text(screen.getWindow().getDecorView(), R.id.phone));
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.get_sms_code));
        type(screen, R.id.et_zhifubao, "shop@example.com");
        click(screen, R.id.confirm_bind);
        Shop.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("shop@example.com", seller.get("alipayAccount").getAsString());
    }

    @Test
    public void unbindsTheAccount() throws Exception {
        AliGainAwordsActivity screen = withdrawal("shop@example.com");
        Shop.until(() -> screen.findViewById(R.id.rl_ali_binded).getVisibility() == View.VISIBLE);
        click(screen, R.id.jiebang);
        // Unbinding goes through a confirm dialog, and the unbound row returns only after the call
        // succeeds.
        tap(ShadowDialog.getLatestDialog(), "确定");
        Shop.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())
                && screen.findViewById(R.id.rl_ali).getVisibility() == View.VISIBLE);
        assertFalse(seller.has("alipayAccount"));
    }

    @Test
    public void withdrawalChecks() throws Exception {
        AliGainAwordsActivity screen = withdrawal("shop@example.com");
        Shop.until(() -> screen.findViewById(R.id.rl_ali_binded).getVisibility() == View.VISIBLE);
        // Three decimal places fail the amount check even with a name filled in.
        type(screen, R.id.gain_num_et, "10.123");
        type(screen, R.id.real_name, "王小店");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("提现金额最多保留两位小数", ShadowToast.getTextOfLatestToast());
        // Two places pass that check, and the missing code is reported next, so the amount is
        // checked before the code.
        type(screen, R.id.gain_num_et, "10.12");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither refusal wrote a record: the table keeps its three seeded rows.
        assertEquals(3, shop.store().table("accountRecords").size());
    }

    @Test
    public void aLonePointIsNoAmount() throws Exception {
        AliGainAwordsActivity screen = withdrawal("shop@example.com");
        Shop.until(() -> screen.findViewById(R.id.rl_ali_binded).getVisibility() == View.VISIBLE);
        // A lone point is treated as no amount at all, even with every other field filled.
        type(screen, R.id.gain_num_et, ".");
        type(screen, R.id.real_name, "王小店");
        type(screen, R.id.et_smsCode, "123456");
        click(screen, R.id.confirm_gain_btn);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shop.store().table("accountRecords").size());
    }
}
