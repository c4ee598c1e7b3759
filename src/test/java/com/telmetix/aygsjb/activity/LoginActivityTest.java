/*
 * Robolectric tests of the login screen. login() opens the screen, types the phone and password,
 * clicks, and idles the main looper once, so that input checks are done before it returns. The
 * server's answer may still be pending, so tests wait for the started activity or toast. Sellers
 * are seeded with Accounts.newSeller, and their states property decides whether login leads to
 * MainActivity or PerfectInfoActivity.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller logs in with phone and password and is routed by the shop's state. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private LoginActivity login(String phone, String password) {
        LoginActivity screen = Shop.open(LoginActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        // Runs the tasks posted so far. The local validation toasts are then already shown, and
        // the waits below cover the network reply.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void approvedShopLogsInToMain() throws Exception {
        // states "1" marks an approved shop. The stored hash matches the typed 123456, as the
        // successful login shows.
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "").addProperty("states", "1");
        LoginActivity activity = login(Shop.PHONE, "123456");
        ShadowActivity screen = shadowOf(activity);
        Shop.until(() -> screen.peekNextStartedActivity() != null);
        Intent next = screen.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The shop's state is passed on so that the main screen can show the audit result.
        assertEquals("1", next.getStringExtra("authentication_status"));
        // The token stored on the device must resolve to the same seller row that logged in.
        assertEquals(shop.store().seller(Shop.PHONE), shop.store().sellerByToken(StorageUtil.getTokenId(activity)));
    }

    @Test
    public void newSellerIsSentToCompleteShopInfo() throws Exception {
        // With no states property the seller is routed to complete the shop info.
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "");
        ShadowActivity screen = shadowOf(login(Shop.PHONE, "123456"));
        Shop.until(() -> screen.peekNextStartedActivity() != null);
        assertEquals(PerfectInfoActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputIsRefusedAndAWrongPasswordAnswered() throws Exception {
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "");
        login("", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Eleven digits, yet refused by the app's phone format check.
        login("12800000000", "123456");
        assertEquals("您输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        login(Shop.PHONE, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        LoginActivity screen = login(Shop.PHONE, "654321");
        Shop.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the login button is enabled again, no screen starts and no token
        // is stored.
        assertTrue(screen.findViewById(R.id.login).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", StorageUtil.getTokenId(screen));
    }

    @Test
    public void theLoadingDialogClosesOnceLoggedIn() throws Exception {
        Accounts.newSeller(shop.store(), Shop.PHONE, Shop.PASSWORD_MD5, "").addProperty("states", "1");
        LoginActivity activity = login(Shop.PHONE, "123456");
        Shop.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Routing to the next screen must also dismiss the loading dialog.
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
