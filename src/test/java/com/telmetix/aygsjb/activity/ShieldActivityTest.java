package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.activity.FansActivityTest.row;
import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J98: the hidden authors, one's page through ShieldDialog, and lifting a shield. */
@RunWith(RobolectricTestRunner.class)
public class ShieldActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The shop has hidden the user 阿梅 and, later, the shop 南门饰品 (in the circle). */
    private void shield(int toUserId, int toAdminId, String type, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("adminId", 1);
        row.addProperty("toUserId", toUserId);
        row.addProperty("toAdminId", toAdminId);
        row.addProperty("type", type);
        row.addProperty("createTime", time);
        shop.store().insert("shields", row);
    }

    @Test
    public void showsAnAuthorAndLiftsAShield() throws Exception {
        shop.login("1");
        shield(2, 0, "1", 1000);
        shield(0, 102, "0", 2000);
        ShieldActivity screen = Shop.open(ShieldActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Shop.until(() -> list.getAdapter() != null);
        assertEquals("南门饰品", text(row(list, 0), R.id.tv_name));
        assertEquals("阿梅", text(row(list, 1), R.id.tv_name));

        row(list, 1).findViewById(R.id.ll_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.see_detail).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterActivity2.class.getName(), author.getComponent().getClassName());
        assertEquals("2", author.getStringExtra("userId"));
        assertEquals("0", author.getStringExtra("userType"));

        row(list, 0).findViewById(R.id.ll_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relieve_shield).performClick();
        Shop.until(() -> "已取消屏蔽".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shop.store().find("shields", "toAdminId", 102));
        Shop.until(() -> list.getAdapter().getItemCount() == 1 && "阿梅".equals(text(row(list, 0), R.id.tv_name)));
    }
}
