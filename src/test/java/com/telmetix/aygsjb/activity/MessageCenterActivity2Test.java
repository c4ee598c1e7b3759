/*
 * Robolectric tests of MessageCenterActivity2 against the store held by the Shop rule. Each test
 * logs in as user "1", opens the screen and waits with Shop.until until the list adapter holds an
 * exact row count. It then clicks or long-presses rows that row() forces into layout, and checks
 * the started intents, dialogs, toasts and the "messages" table. Seed positions map to message ids
 * as id = 9 - position, so position 0 is id 9 and position 8 is id 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre lists the shop's messages (seed), opens what each refers to and
 * marks it read, and deletes one. Newest first: seed messages 9 (a notice without params) down to 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivity2Test {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Waits for the adapter and an exact count, not merely a non-empty list, so passing the seed's
     * size also asserts how many messages the screen loaded; the null check covers the time before
     * the screen sets any adapter.
     */
    private static ListView list(MessageCenterActivity2 screen, int rows) throws Exception {
        ListView list = screen.findViewById(R.id.recyclerview);
        Shop.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The row as the list lays it out. */
    private static View row(ListView list, int position) {
        // Nothing renders under Robolectric, so the list has no child views until it is measured
        // and laid out; a fixed exact size that is tall enough gives every row the tests touch a
        // laid-out child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // getChildAt indexes only the visible children, so the adapter position is shifted by the
        // first visible position; with a list scrolled to the top, position 8 is child 8.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String isRead(int id) {
        // Returns the stored flag as text; the tests compare it with "1" for read and "0" for
        // unread.
        return shop.store().find("messages", "id", id).get("isRead").getAsString();
    }

    @Test
    public void opensFromTheGoodsTabAndListsTheMessages() throws Exception {
        shop.login("1");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.my_msg).performClick();
        // Reaching the screen through the my_msg button on MainActivity also checks the entry
        // point; 9 is the full seed.
        ListView list = list(Steps.next(main, MessageCenterActivity2.class), 9);
        assertEquals("平台公告", Steps.text(row(list, 0), R.id.message_describe));
        assertEquals("互动消息", Steps.text(row(list, 8), R.id.message_title));
        assertEquals("新粉丝", Steps.text(row(list, 8), R.id.message_describe));
        // Position 8 (id 1) is unread, so its read_status mark shows; position 1 (id 8) hides it.
        assertEquals(View.VISIBLE, row(list, 8).findViewById(R.id.read_status).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.read_status).getVisibility());
    }

    @Test
    public void opensWhatEachMessageRefersToAndMarksItRead() throws Exception {
        shop.login("1");
        MessageCenterActivity2 screen = Shop.open(MessageCenterActivity2.class, new Intent());
        ListView list = list(screen, 9);
        // Indexed by position; null means the click must start nothing, as with position 0 (id 9,
        // the notice).
        Class<?>[] opens = {null, null, CapitalManageActivity.class, RefundDetailActivity.class,
                RefundDetailActivity.class, OrderDetailActivity.class, OrderDetailActivity.class,
                ThreadDetailActivity.class, FansActivity.class};
        for (int position = 0; position < opens.length; position++) {
            row(list, position).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(opens[position] == null ? null : opens[position].getName(),
                    opened == null ? null : opened.getComponent().getClassName());
            // The two refund rows differ only in their extras: position 3 sends orderType 7 with
            // its order number, and position 4 sends 6.
            if (position == 3 || position == 4) {
                assertEquals(position == 3 ? 7 : 6, opened.getIntExtra("orderType", 0));
                assertEquals(position == 3 ? "202012010003" : "202012010002", opened.getStringExtra("orderNo"));
            } else if (position >= 5 && position <= 7) {
                assertEquals(1, opened.getIntExtra(position == 7 ? "threadId" : "orderId", 0));
            }
        }
        // Marking read happens after the clicks and not at once, so the test polls until ids 1 to
        // 8 all read "1".
        Shop.until(() -> {
            for (int id = 1; id <= 8; id++) {
                if (!"1".equals(isRead(id))) {
                    return false;
                }
            }
            return true;
        });
        // Id 9 is clicked too but stays "0".
        assertEquals("0", isRead(9));
    }

    @Test
    public void deletesAMessageAfterConfirming() throws Exception {
        shop.login("1");
        // Keeps only ids 8 and 9, so the list starts with two rows and the first long press
        // targets id 9.
        shop.store().table("messages").removeIf(message -> message.get("id").getAsInt() < 8);
        MessageCenterActivity2 screen = Shop.open(MessageCenterActivity2.class, new Intent());
        ListView list = list(screen, 2);
        row(list, 0).performLongClick();
        // The long press only raises a dialog; deleting waits for its "确定" button.
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        Shop.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("messages", "id", 9));
        row(list, 0).performLongClick();
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        Shop.until(() -> shop.store().table("messages").isEmpty());
        // Once the last message is gone, the fl_empty view replaces the list.
        Shop.until(() -> screen.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void comingBackAndADeleteAfterALoadMoreShowPage1() throws Exception {
        shop.login("1");
        // Duplicating ids 1 to 3 makes 12 messages, so the first page shows 10 rows and a
        // load-more adds the last 2.
        for (int id = 1; id <= 3; id++) {
            shop.store().insert("messages", shop.store().find("messages", "id", id).deepCopy());
        }
        ActivityController<MessageCenterActivity2> controller = Shop.controlled(MessageCenterActivity2.class, new Intent());
        ListView list = list(controller.get(), 10);
        Callable<Integer> rows = () -> list.getAdapter().getCount();
        Steps.loadMore(controller.get().findViewById(R.id.refreshLayout), rows, 12);
        // Coming back to the screen reloads page 1, which drops the rows the load-more added: 12
        // becomes 10.
        Steps.comeBack(controller);
        assertEquals(10, (int) rows.call());
        Steps.loadMore(controller.get().findViewById(R.id.refreshLayout), rows, 12);
        row(list, 0).performLongClick();
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // One delete out of 12 leaves 11 in the store, and the list reloads page 1 rather than
        // keeping the 12 it showed.
        Shop.until(() -> shop.store().table("messages").size() == 11);
        // Lets the reload that follows the delete finish, so the count read next is final and not
        // caught halfway.
        Shop.settle();
        assertEquals(10, (int) rows.call());
    }

    /** A long press only asks to delete: on release the row does not open its page or get marked read. */
    @Test
    public void aLongPressOnlyAsksToDelete() throws Exception {
        shop.login("1");
        MessageCenterActivity2 screen = Shop.open(MessageCenterActivity2.class, new Intent());
        // Position 8 is message id 1, which starts unread, so the last assertion can tell whether
        // a release marked it.
        View row = row(list(screen, 9), 8);
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding the press for one second of looper time runs past the platform's long-press
        // timeout before the release arrives.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Shop.settle();
        org.junit.Assert.assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("0", isRead(1));
    }
}
