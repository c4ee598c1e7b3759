/*
 * Opens SplashActivity through the Shop rule and reads which screen it starts after the countdown,
 * with the login state set per test. The states tested are no token, an approved shop, a shop
 * state of -1, a token the server never issued, and an offline service. The last test destroys the
 * splash early and checks that nothing is started afterwards.
 */
package com.telmetix.aygsjb.launch;

import android.content.Intent;

import android.os.Looper;

import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.activity.LoginActivity;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After its countdown the splash screen routes by the stored token and the shop state. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The screen the splash opens once it has counted down. */
    private Intent route() throws Exception {
        // Each call opens a new splash, so route can be called twice in one test, as the
        // rejected-token case does.
        ShadowActivity splash = shadowOf(Shop.open(SplashActivity.class, new Intent()));
        Shop.until(() -> splash.peekNextStartedActivity() != null);
        return splash.getNextStartedActivity();
    }

    @Test
    public void noTokenOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void approvedShopOpensMainWithItsStatus() throws Exception {
        shop.login("1");
        Intent intent = route();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The approved state "1" is passed on as authentication_status.
        assertEquals("1", intent.getStringExtra("authentication_status"));
    }

    @Test
    public void shopWithoutInfoOrRejectedTokenOpensLogin() throws Exception {
        shop.login("-1");
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        // Overwrites the token that the login stored, so the second route runs with a token the
        // service rejects.
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "token", "not-issued");
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void noAnswerFromTheServerOpensLogin() throws Exception {
        shop.login("1");
        System.setProperty(App.SHOP_SERVICE, "offline");
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownOpensNothingLater() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        // Runs the main looper for 2.5 s of wall-clock time in 10 ms steps, so any delayed step
        // left by the countdown gets its chance to run after destroy.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
