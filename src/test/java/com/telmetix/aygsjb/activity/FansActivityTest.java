/*
 * Robolectric tests of the fans screen for seller 1: the list of three fans, following a fan back
 * and unfollowing, opening a fan's purchase records, and two quick follow taps. fans() opens
 * FansActivity and waits for the adapter, and row() forces a layout so a view holder exists for
 * the position asked. Follow state is checked in the store's follows table and in each row's icon.
 * FocusActivityTest reuses the row and text helpers.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Fans, follow back and unfollow, a fan's purchase records. */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The row at the position, laid out as the list shows it. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out at a fixed 720×5000 px, tall enough that the rows used here get
        // view holders; the rows are looked up in a test where nothing draws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        // Throws a NullPointerException if the position still has no view holder after the layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The fans list once loaded: newest first, the shop 潮流衣橱, then the users 林小雨 and 小雨. */
    private RecyclerView fans() throws Exception {
        shop.login("1");
        FansActivity screen = Shop.open(FansActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Polls until the screen has set an adapter on the list.
        Shop.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheFans() throws Exception {
        RecyclerView list = fans();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("潮流衣橱", text(row(list, 0), R.id.username));
        assertEquals("林小雨", text(row(list, 1), R.id.username));
        assertEquals("小雨", text(row(list, 2), R.id.username));
    }

    @Test
    public void followsBackAndUnfollows() throws Exception {
        RecyclerView list = fans();
        // Row 1 is the fan whose user id is 101, so the follow is stored with followUserId 101.
        row(list, 1).findViewById(R.id.focus_btn).performClick();
        Shop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shop.store().find("follows", "followUserId", 101));
        // Drains the main looper between the two taps, so the second tap acts on the row as
        // updated by the follow.
        ShadowLooper.idleMainLooper();
        row(list, 1).findViewById(R.id.focus_btn).performClick();
        Shop.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shop.store().find("follows", "followUserId", 101));
    }

    @Test
    public void opensAFansPurchaseRecords() throws Exception {
        RecyclerView list = fans();
        row(list, 1).findViewById(R.id.records_consumption).performClick();
        // The list's context is the FansActivity, and its next started intent is the one that
        // opens the records screen.
        Intent records = shadowOf((FansActivity) list.getContext()).getNextStartedActivity();
        assertEquals(101, records.getIntExtra("userId", 0));

        // Opens the records screen from that same intent, so it gets the userId extra.
        RecyclerView orders = Shop.open(ConsumptionRecordActivity.class, records).findViewById(R.id.recyclerView);
        Shop.until(() -> orders.getAdapter() != null);
        assertEquals(3, orders.getAdapter().getItemCount());
        assertEquals("10002", text(row(orders, 0), R.id.order_num));
        // The total shows as 205.0, the string form of a double.
        assertEquals("205.0", text(row(orders, 0), R.id.actual_total_money));
    }

    /** Two follow taps before either answer comes each mark their own row followed. */
    @Test
    public void twoQuickFollowsEachMarkTheirOwnRow() throws Exception {
        RecyclerView list = fans();
        row(list, 1).findViewById(R.id.focus_btn).performClick();
        row(list, 2).findViewById(R.id.focus_btn).performClick();
        // Both clicks go out before either answer is handled, and settle then lets both finish, so
        // each row must keep track of its own position.
        Shop.settle();
        for (int position : new int[]{1, 2}) {
            android.widget.ImageView icon = row(list, position).findViewById(R.id.focus_btn);
            // Checks that the icon's drawable was created from the focused mipmap, using the
            // resource id recorded by the drawable shadow.
            assertEquals(R.mipmap.focused, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
