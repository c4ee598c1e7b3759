package com.telmetix.aygsjb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import shopserver.Accounts;
import shopserver.ShopServer;
import shopserver.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend for one test: started on a free loopback port, with the app pointed at it
 * through the shop.service property, stopped afterwards.
 */
public class Shop extends ExternalResource {

    public static final String PHONE = "13800000000";
    /** MD5 of "123456", as the app sends it. */
    public static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    private ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start();
        System.setProperty(App.SHOP_SERVICE, server.url());
    }

    @Override
    protected void after() {
        // runs what the test left queued, e.g. ButterKnife re-enabling clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(App.SHOP_SERVICE);
        server.stop();
    }

    public Store store() {
        return server.store();
    }

    /** A seller (phone PHONE, password 123456) whose shop is in the given state, logged in on the device. */
    public JsonObject login(String states) {
        JsonObject seller = Accounts.newSeller(store(), PHONE, PASSWORD_MD5, "");
        seller.addProperty("states", states);
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "token", store().issueToken(seller));
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "adminId", seller.get("id").getAsString());
        return seller;
    }

    /** Opens the screen as the app does, with the intent's extras. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper (answers, timers) until the condition holds, for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("not reached in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
