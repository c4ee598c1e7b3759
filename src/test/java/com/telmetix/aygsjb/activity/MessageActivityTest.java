/*
 * Robolectric tests of the message list. Each test logs in and opens the screen with an empty
 * intent. The tests check that the list's RecyclerView shows the seeded messages, that a tab
 * recolours itself and refetches, and how load-more interacts with tabs and scroll position. Pages
 * hold 20 rows, so two tests add 12 copies of message 1 to the seed's 9 to get 21 messages and a
 * second page.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Nothing starts the tabbed message list; started directly it lists the messages, and a tab recolours and reloads. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void listsTheMessagesAndATabReloadsThem() throws Exception {
        shop.login("1");
        MessageActivity screen = Shop.open(MessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The seed holds 9 messages, and the adapter is null until the first load.
        Shop.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertEquals("平台公告", Steps.text(Steps.row(list, 0), R.id.title));
        assertEquals("用户小雨关注了你的店铺", Steps.text(Steps.row(list, 8), R.id.content));
        // Removes a message directly from the store, so a count of 8 proves that the tab fetched
        // the list again.
        shop.store().table("messages").remove(0);
        screen.findViewById(R.id.order_message_lay).performClick();
        Shop.until(() -> list.getAdapter().getItemCount() == 8);
        // The chosen tab turns blue and the system tab goes back to black.
        int blue = screen.getResources().getColor(R.color.goods_fragment_bg_blue);
        assertEquals(blue, ((TextView) screen.findViewById(R.id.order_message)).getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.text_black),
                ((TextView) screen.findViewById(R.id.system_message)).getCurrentTextColor());
    }

    /** After a load-more, a tab shows page 1 again instead of adding it to the list. */
    @Test
    public void aTabAfterALoadMoreShowsPage1() throws Exception {
        shop.login("1");
        // 9 seeded plus 12 copies make 21 messages: a full first page and one row left for the
        // load-more.
        for (int i = 0; i < 12; i++) {
            com.google.gson.JsonObject copy = shop.store().find("messages", "id", 1).deepCopy();
            shop.store().insert("messages", copy);
        }
        MessageActivity screen = Shop.open(MessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        java.util.concurrent.Callable<Integer> rows = () -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        Shop.until(() -> rows.call() == 20);
        Steps.loadMore(screen.findViewById(R.id.refresh_lay), rows, 21);
        screen.findViewById(R.id.order_message_lay).performClick();
        Shop.settle();
        // The tab shows page 1 alone, 20 rows, rather than adding them to the 21 already listed.
        assertEquals(20, (int) rows.call());
    }

    /** A load-more adds the next page below the rows in view, which stay where they were. */
    @Test
    public void aLoadMoreKeepsTheRowsInView() throws Exception {
        shop.login("1");
        for (int i = 0; i < 12; i++) {
            shop.store().insert("messages", shop.store().find("messages", "id", 1).deepCopy());
        }
        MessageActivity screen = Shop.open(MessageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        java.util.concurrent.Callable<Integer> rows = () -> list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        Shop.until(() -> rows.call() == 20);
        // Scrolls so that row 19 is laid out and can be fetched before the load-more.
        list.scrollToPosition(19);
        Steps.row(list, 19);
        Steps.loadMore(screen.findViewById(R.id.refresh_lay), rows, 21);
        // Row 19 is still laid out after the next page is added, so the list did not jump.
        assertNotNull(Steps.row(list, 19));
    }
}
