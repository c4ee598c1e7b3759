package com.telmetix.aygsjb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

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

    /**
     * A goods item of seller 1 made as the app's createGoods makes it (shared goods table): the
     * fields given as JSON over a published, on-shelf normal goods item.
     */
    public JsonObject goods(String fields) {
        JsonObject goods = new JsonParser().parse("{adminId:1, fine:false, isUp:'1', state:0, goodsShelvesTag:'0'}").getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : new JsonParser().parse(fields).getAsJsonObject().entrySet()) {
            goods.add(field.getKey(), field.getValue());
        }
        return store().insert("goods", goods);
    }

    /** Opens the screen as the app does, with the intent's extras, and lets it load what it asks for. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return controlled(screen, intent).get();
    }

    /** The screen opened as open opens it, by a controller that lets the user leave it and come back. */
    public static <T extends Activity> ActivityController<T> controlled(Class<T> screen, Intent intent) {
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        try {
            settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return opened;
    }

    /** Clicks the view of the tree that shows the text (a dialog's button, a row's label). */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Runs the main looper until every request the app has sent is answered and handled. */
    public static void settle() throws Exception {
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        until(() -> requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
