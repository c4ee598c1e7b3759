package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The 商品 tab shows the count of the shop's unread messages, 99+ above 99. */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerFragmentBadgeTest {

    @Rule
    public final Shop shop = new Shop();

    private static String badge() throws Exception {
        TextView badge = Shop.open(MainActivity.class, new Intent()).findViewById(R.id.unread_num);
        Shop.until(() -> badge.getVisibility() == View.VISIBLE && badge.getText().length() > 0);
        return badge.getText().toString();
    }

    @Test
    public void showsTheUnreadCountUpTo99() throws Exception {
        shop.login("1");
        assertEquals("8", badge());
        for (int i = 0; i < 92; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("adminId", 1);
            message.addProperty("isRead", "0");
            shop.store().insert("messages", message);
        }
        assertEquals("99+", badge());
    }
}
