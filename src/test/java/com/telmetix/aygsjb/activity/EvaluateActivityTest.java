/*
 * Robolectric tests of EvaluateActivity on the seeded shop. Each test logs in as seller 1, opens
 * the review of order 6, and waits until the second item row of the goods list is bound. One test
 * reads the delivery comment, the stars, the tag rows and both items' reviews. The other two open
 * the first item's reply popup: one checks that a reply is stored in orderComments and shown in
 * the row, the other that a blank reply is refused and the popup stays open.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.widget.StarBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's review of an order (the delivery, its tags, each item), and the shop's reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // both items of the review on screen
public class EvaluateActivityTest {

    /**
     * The Shop rule gives the test its shop state, which the tests read back through store().
     */
    @Rule
    public final Shop shop = new Shop();

    /**
     * Reads the text of the TextView with the id under the view; the cast fails if the id is not a
     * TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The bound row at the adapter position of the RecyclerView with the list id, or null while
     * that position has no view holder, which lets open() poll on it.
     */
    private static View row(EvaluateActivity screen, int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The review of the seed's completed order, as 查看评价 opens it. */
    private EvaluateActivity open() throws Exception {
        // Logs in first, so the screen loads under seller 1.
        shop.login("1");
        EvaluateActivity screen = Shop.open(EvaluateActivity.class, new Intent().putExtra("orderId", 6));
        // Waiting on position 1 rather than 0 makes sure both item rows are bound; the h1000dp
        // qualifier gives the list room to lay out both.
        Shop.until(() -> row(screen, R.id.recyclerView_good, 1) != null);
        return screen;
    }

    /** The reply box of the first item's review. */
    private static View replyBox(EvaluateActivity screen) {
        // The click shows a popup whose content view is taken from the application's latest popup
        // window, so this must run right after the click.
        row(screen, R.id.recyclerView_good, 0).findViewById(R.id.reply).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void readsTheReview() throws Exception {
        EvaluateActivity screen = open();
        View page = screen.getWindow().getDecorView();
        // Joins the two texts with a space so one assertion checks both the user name and the
        // delivery comment.
        assertEquals("王芳 送货很快，包装完好", text(page, R.id.username) + " " + text(page, R.id.content_delivery));
        // Compared with zero tolerance, so 4.5 must come through exactly.
        assertEquals(4.5f, ((StarBar) page.findViewById(R.id.starBar_delivery)).getStarMark(), 0f);
        assertEquals("准时送达 包装完好", text(row(screen, R.id.recyclerView_type, 0), R.id.text_tv) + " "
                + text(row(screen, R.id.recyclerView_type, 1), R.id.text_tv));
        View first = row(screen, R.id.recyclerView_good, 0);
        View second = row(screen, R.id.recyclerView_good, 1);
        assertEquals("碎花连衣裙 面料舒服，版型好看", text(first, R.id.cloth_name) + " " + text(first, R.id.content_service));
        // The first item has no shop reply yet and shows its reply area; the second already has
        // one and hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_reply).getVisibility());
        // The second item shows its follow-up comment and the seller reply, each with its prefix.
        assertEquals("用户追评: 戴了几次，还不错 | 商家回复: 感谢反馈，我们会更新图片",
                text(second, R.id.zhuipin) + " | " + text(second, R.id.seller_reply));
        assertEquals(View.GONE, second.findViewById(R.id.rl_reply).getVisibility());
    }

    @Test
    public void repliesToAReview() throws Exception {
        EvaluateActivity screen = open();
        View box = replyBox(screen);
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("谢谢喜欢，欢迎再来");
        box.findViewById(R.id.send_comment).performClick();
        // Polls until the first row shows the new reply with the 商家回复: prefix, which means the
        // list was rebound after the send.
        Shop.until(() -> text(row(screen, R.id.recyclerView_good, 0), R.id.seller_reply).equals("商家回复: 谢谢喜欢，欢迎再来"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // The reply is saved in the shopReplayComment field of orderComments row 1.
        assertEquals("谢谢喜欢，欢迎再来", shop.store().find("orderComments", "id", 1).get("shopReplayComment").getAsString());
        // Once it has a reply, the first row hides its reply area as well.
        assertEquals(View.GONE, row(screen, R.id.recyclerView_good, 0).findViewById(R.id.rl_reply).getVisibility());
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        EvaluateActivity screen = open();
        View box = replyBox(screen);
        // Keeps a reference to the popup so its state can be checked after the send.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("   ");
        box.findViewById(R.id.send_comment).performClick();
        // Runs pending work once, so any request would have had its chance before the store is
        // checked.
        Shop.until(() -> true);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        assertFalse(shop.store().find("orderComments", "id", 1).has("shopReplayComment"));
    }
}
