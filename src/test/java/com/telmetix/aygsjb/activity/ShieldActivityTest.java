/*
 * Checks ShieldActivity, the list of authors the logged-in shop has hidden, using rows the test
 * puts in the store's shields table. Each row names either a user (toUserId) or a shop
 * (toAdminId), with the other id 0. The test opens one author's page and lifts a shield through
 * the dialog that a row's ll_shield opens.
 */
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

/** The hidden authors, one's page through ShieldDialog, and lifting a shield. */
@RunWith(RobolectricTestRunner.class)
public class ShieldActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The shop has hidden the user 阿杰 and, later, the shop 简约女装 (in the circle). */
    private void shield(int toUserId, int toAdminId, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("adminId", 1);
        row.addProperty("toUserId", toUserId);
        row.addProperty("toAdminId", toAdminId);
        // createTime sets the order: the later row (2000) is listed first.
        row.addProperty("createTime", time);
        shop.store().insert("shields", row);
    }

    @Test
    public void showsAnAuthorAndLiftsAShield() throws Exception {
        shop.login("1");
        shield(12, 0, 1000);
        shield(0, 102, 2000);
        ShieldActivity screen = Shop.open(ShieldActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Shop.until(() -> list.getAdapter() != null);
        assertEquals("简约女装", text(row(list, 0), R.id.tv_name));
        assertEquals("阿杰", text(row(list, 1), R.id.tv_name));

        // Row 1 is the user shield, so see_detail starts UserCenterActivity2 with userId "12" and
        // userType "0".
        row(list, 1).findViewById(R.id.ll_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.see_detail).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterActivity2.class.getName(), author.getComponent().getClassName());
        assertEquals("12", author.getStringExtra("userId"));
        assertEquals("0", author.getStringExtra("userType"));

        row(list, 0).findViewById(R.id.ll_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relieve_shield).performClick();
        Shop.until(() -> "已取消屏蔽".equals(ShadowToast.getTextOfLatestToast()));
        // Lifting the shop's shield deletes its store row.
        assertNull(shop.store().find("shields", "toAdminId", 102));
        // Afterwards only the user is left in the list.
        Shop.until(() -> list.getAdapter().getItemCount() == 1 && "阿杰".equals(text(row(list, 0), R.id.tv_name)));
    }
}
