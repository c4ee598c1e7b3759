/*
 * Robolectric tests of FocusActivity, which lists the shops and users seller 1 follows. The
 * follows are inserted straight into the store's follows table before the screen opens. focus()
 * adds one followed shop and one followed user, then opens the screen through a controller kept in
 * a field so tests can drive its lifecycle. Tests cover the two tabs, unfollowing after the
 * confirm dialog, cancelling that dialog, paging with load-more and returning to page 1, and a
 * refresh run with the sellers table emptied. Rows are read with the FansActivityTest helpers,
 * which lay the list out first.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.adapter.FocusUserAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.telmetix.aygsjb.activity.FansActivityTest.row;
import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The shops and users the shop follows, and unfollowing one. */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set by focus(); Steps.comeBack drives the screen's lifecycle through it.
     */
    private ActivityController<FocusActivity> controller;

    /**
     * Inserts a follow by admin 1; the field says whether a shop (followAdminId) or a user
     * (followUserId) is followed.
     */
    private void follow(String field, int id) {
        JsonObject follow = new JsonObject();
        follow.addProperty("adminId", 1);
        follow.addProperty(field, id);
        shop.store().insert("follows", follow);
    }

    /** The shop has followed the shop 简约女装 and the user 小雨 (in the circle). */
    private RecyclerView focus() throws Exception {
        shop.login("1");
        follow("followAdminId", 102);
        follow("followUserId", 11);
        controller = Shop.controlled(FocusActivity.class, new Intent());
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        Shop.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsFollowedShopsThenUsers() throws Exception {
        RecyclerView list = focus();
        assertEquals("简约女装", text(row(list, 0), R.id.shop_name));
        ((FocusActivity) list.getContext()).findViewById(R.id.focus_lay_user).performClick();
        Shop.until(() -> list.getAdapter() instanceof FocusUserAdapter);
        assertEquals("小雨", text(row(list, 0), R.id.user_name));
    }

    @Test
    public void unfollowsAShopAfterConfirming() throws Exception {
        RecyclerView list = focus();
        row(list, 0).findViewById(R.id.cancel_focus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Shop.until(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shop.store().find("follows", "followAdminId", 102));
        // After the unfollow the only followed shop is gone, and the list keeps one row that has
        // no shop_name view.
        Shop.until(() -> list.getAdapter().getItemCount() == 1 && row(list, 0).findViewById(R.id.shop_name) == null);
    }

    /** After a load-more, a tap on the other tab, coming back and an unfollow on either tab each show page 1. */
    @Test
    public void tabsComingBackAndUnfollowsAfterALoadMoreShowPage1() throws Exception {
        // Ten more shops and ten more users, ids 103 to 112, make eleven of each: one more than a
        // page of ten, so the last one needs a load-more.
        for (int id = 103; id <= 112; id++) {
            follow("followAdminId", id);
            follow("followUserId", id);
        }
        RecyclerView list = focus();
        // Reads the count fresh on each call, so it follows adapter swaps between tabs.
        Callable<Integer> rows = () -> list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        for (int tab : new int[]{R.id.focus_lay_user, R.id.focus_lay_seller}) {
            // Loads until 11 rows show; switching tab must then reset the list to the first page
            // of 10.
            Steps.loadMore(refresh, rows, 11);
            controller.get().findViewById(tab).performClick();
            Shop.settle();
            assertEquals(10, (int) rows.call());
        }
        Steps.loadMore(refresh, rows, 11);
        // Leaving the screen and coming back also shows page 1.
        Steps.comeBack(controller);
        assertEquals(10, (int) rows.call());
        for (int tab : new int[]{R.id.focus_lay_seller, R.id.focus_lay_user}) {
            controller.get().findViewById(tab).performClick();
            Shop.settle();
            Steps.loadMore(refresh, rows, 11);
            // Unfollowing the first row after a load-more leaves 10 of the 11 follows, and the
            // reload shows page 1, which is 10 rows.
            row(list, 0).findViewById(R.id.cancel_focus).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            Shop.settle();
            assertEquals(10, (int) rows.call());
        }
    }

    /** A load-more adds the next page below the rows in view, which stay where they were. */
    @Test
    public void aLoadMoreKeepsTheRowsInView() throws Exception {
        // Eleven followed shops: a first page of 10 and one more.
        for (int id = 103; id <= 112; id++) {
            follow("followAdminId", id);
        }
        RecyclerView list = focus();
        // A 400-px-tall list holds only a few rows, so which rows are in view depends on the
        // scroll position.
        Runnable layOut = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 400);
        };
        // Scrolls to the last row of page 1 before loading more.
        list.scrollToPosition(9);
        layOut.run();
        Steps.loadMore(controller.get().findViewById(R.id.refreshLayout), () -> list.getAdapter().getItemCount(), 11);
        layOut.run();
        // Row 9 still has a view holder, so the list did not jump back to the top when row 11
        // arrived.
        assertNotNull(list.findViewHolderForAdapterPosition(9));
    }

    /** 取消 in the unfollow dialog only closes the dialog: the screen and the follow stay. */
    @Test
    public void cancellingAnUnfollowKeepsTheScreen() throws Exception {
        RecyclerView list = focus();
        row(list, 0).findViewById(R.id.cancel_focus).performClick();
        // 取消 dismisses the dialog without sending an unfollow.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Shop.settle();
        org.junit.Assert.assertFalse(controller.get().isFinishing());
        org.junit.Assert.assertNotNull(shop.store().find("follows", "followAdminId", 102));
    }

    @Test
    public void aFailedUserRefreshEndsTheSpinner() throws Exception {
        // A second followed user, id 12, besides id 11, so the user tab has two rows.
        follow("followUserId", 12);
        RecyclerView list = focus();
        controller.get().findViewById(R.id.focus_lay_user).performClick();
        Shop.until(() -> list.getAdapter() instanceof FocusUserAdapter && list.getAdapter().getItemCount() == 2);
        // Lays out and binds both rows before the refresh.
        row(list, 0); row(list, 1);
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refreshLayout);
        // Empties the sellers table, so the refresh runs with no seller data in the store.
        shop.store().table("sellers").clear();
        refresh.autoRefresh();
        Shop.settle();
        Steps.row(list, 0);
        // A second autoRefresh must be accepted, which SmartRefreshLayout does only once the first
        // has ended.
        org.junit.Assert.assertTrue(refresh.autoRefresh());
        Shop.settle();
        // After the refresh, binds row 0 and scrolls three times, settling after each step.
        for (int i = 0; i < 3; i++) { Steps.row(list, 0); list.scrollBy(0, 50); Shop.settle(); }
    }
}
