/*
 * Tests of OrderListActivity, whose "type" extra picks the page: 1 orders of a state, 5 reviewed
 * orders, 6 refunds, 7 after-sale requests. open() keeps the ActivityController so tests can send
 * the screen away and back. page() and row() read the current ViewPager fragment's RecyclerView,
 * and the store helpers add older copies to push a list past one page. The tests check the intents
 * a row starts, decisions made from a row (agree or refuse, then confirm) with the states they
 * write, and that coming back, a failed load or a tap during a reload leaves paging on page 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages of the order list: orders of a state, reviewed orders, refund and after-sale
 * requests, approved or refused from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set only by open(); tests that open the screen through Shop.open leave it null and must not
     * call comeBack or pause on it.
     */
    private ActivityController<OrderListActivity> controller;

    /** The list at the tab's index (OrderManagerFragment's type), once its first rows are shown. */
    private OrderListActivity open(int type) throws Exception {
        shop.login("1");
        controller = Shop.controlled(OrderListActivity.class, new Intent().putExtra("type", type));
        OrderListActivity screen = controller.get();
        // A row has a view holder only once it is bound and laid out, so waiting for row 0 means
        // the first page is on screen.
        Shop.until(() -> row(screen, 0) != null);
        return screen;
    }

    /** Copies of the order, older than the seed's orders. */
    private void older(int orderId, int copies) {
        // Each copy gets createTime 1500000000000 plus its index, a distinct time earlier than the
        // seed orders, so copies sort after them and fill later pages.
        for (int i = 1; i <= copies; i++) {
            JsonObject order = shop.store().find("orders", "id", orderId).deepCopy();
            order.addProperty("createTime", 1500000000000L + i);
            shop.store().insert("orders", order);
        }
    }

    /** More reviewed orders than a page holds, the newest last. */
    private void reviewedOrders() {
        // Twenty copies of order 6 get createTime 1800000000000 plus 1 to 20 and a
        // "deliveryComments" entry pointing at the id the store gave each copy, so each copy
        // counts as reviewed.
        for (int i = 1; i <= 20; i++) {
            JsonObject order = shop.store().find("orders", "id", 6).deepCopy();
            order.addProperty("createTime", 1800000000000L + i);
            int id = shop.store().insert("orders", order).get("id").getAsInt();
            JsonObject review = new JsonObject();
            review.addProperty("orderId", id);
            review.addProperty("score", "5");
            review.addProperty("content", "好");
            shop.store().insert("deliveryComments", review);
        }
    }

    private static int rows(OrderListActivity screen) {
        // Counts adapter items, so rows loaded but not laid out count too.
        return ((RecyclerView) page(screen).findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** A load-more on the page, then the user opens an order and comes back: page 1 again. */
    private void loadMoreAndComeBack(OrderListActivity screen, int all, int firstPage) throws Exception {
        Steps.loadMore(page(screen).findViewById(R.id.refresh_lay), () -> rows(screen), all);
        Steps.comeBack(controller);
        // firstPage is the page size: the load-more reaches all rows, and the return must bring
        // the list back to page 1.
        assertEquals(firstPage, rows(screen));
    }

    private static View page(OrderListActivity screen) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        // The page shown is the fragment at the pager's current item; its view holds the list and
        // the refresh layout.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View row(RecyclerView list, int position) {
        // Null when the position has no bound holder yet, which callers poll on.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static View row(OrderListActivity screen, int position) {
        return row((RecyclerView) page(screen).findViewById(R.id.recyclerView), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tapGoods(View row) {
        // Clicks the first row of the goods list nested in an order row, which is the path that
        // opens a detail here.
        row((RecyclerView) row.findViewById(R.id.recyclerView), 0).performClick();
    }

    private String state(int orderId) {
        return shop.store().find("orders", "id", orderId).get("orderState").getAsString();
    }

    @Test
    public void ordersOfAStateOpenTheirDetail() throws Exception {
        // Ten older copies of order 3 plus the seed make 11 orders of state 1, so page 1 holds 10
        // and a load-more adds 1.
        older(3, 10);
        OrderListActivity screen = open(1);
        View row = row(screen, 0);
        assertEquals("王芳 订单号:202012010005 ￥205.0",
                text(row, R.id.username) + " " + text(row, R.id.order_num) + " " + text(row, R.id.total_money));
        tapGoods(row);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("orderId", 0));
        loadMoreAndComeBack(screen, 11, 10);
    }

    @Test
    public void aRejectedTokenLogsOut() throws Exception {
        shop.login("1");
        // Overwrites the token from login with one the service rejects; the screen then opens
        // LoginActivity, clears the token to "" and finishes.
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "token", "not-issued");
        OrderListActivity screen = Shop.open(OrderListActivity.class, new Intent());
        Shop.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", StorageUtil.getTokenId(RuntimeEnvironment.getApplication()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reviewedOrdersOpenTheReviewOfTheRowTapped() throws Exception {
        reviewedOrders();
        OrderListActivity screen = open(5);
        RecyclerView list = page(screen).findViewById(R.id.recyclerView);
        ((SmartRefreshLayout) page(screen).findViewById(R.id.refresh_lay)).autoLoadMore();
        // Twenty reviewed copies plus seed order 6 make 21, over one page of 20.
        Shop.until(() -> list.getAdapter().getItemCount() == 21);
        Shop.until(() -> row(list, 0) != null);
        assertEquals("查看评价", text(row(list, 0), R.id.evaluate));
        row(list, 0).findViewById(R.id.evaluate).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), review.getComponent().getClassName());
        // Row 0 is the newest copy and the intent carries that row's order id, 29 here; after
        // coming back only the first 20 remain.
        assertEquals(29, review.getIntExtra("orderId", 0));
        Steps.comeBack(controller);
        assertEquals(20, rows(screen));
    }

    @Test
    public void refundRequestsWithTheirStateAndDetail() throws Exception {
        OrderListActivity screen = open(6);
        Shop.until(() -> row(screen, 1) != null);
        View done = row(screen, 0);
        View pending = row(screen, 1);
        // A finished refund hides the rl_event controls, and a pending one shows them.
        assertEquals("陈默 已退款 " + View.GONE, text(done, R.id.username) + " " + text(done, R.id.order_state) + " "
                + done.findViewById(R.id.rl_event).getVisibility());
        assertEquals("林小雨 待审核 " + View.VISIBLE, text(pending, R.id.username) + " " + text(pending, R.id.order_state) + " "
                + pending.findViewById(R.id.rl_event).getVisibility());
        tapGoods(pending);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202012010002", detail.getStringExtra("orderNo"));
        // The refund detail is keyed by order number and type, not by id.
        assertEquals(6, detail.getIntExtra("orderType", 0));
    }

    @Test
    public void approveARefund() throws Exception {
        // Twenty older copies of order 8 plus the 2 seed refunds make 22, so page 1 holds 20.
        older(8, 20);
        OrderListActivity screen = open(6);
        Shop.until(() -> row(screen, 1) != null);
        Steps.loadMore(page(screen).findViewById(R.id.refresh_lay), () -> rows(screen), 22);
        // Agree only marks a choice in the row; confirm sends it.
        row(screen, 1).findViewById(R.id.agree).performClick();
        row(screen, 1).findViewById(R.id.confirm).performClick();
        // Row 1 is order 7: approving stores state "9" and updates the row in place, hiding its
        // controls, while the loaded list shrinks from 22 to 20 rows.
        Shop.until(() -> "9".equals(state(7)));
        Shop.until(() -> "退款中".equals(text(row(screen, 1), R.id.order_state)));
        assertEquals("已同意退款", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.rl_event).getVisibility());
        assertEquals(20, rows(screen));
        loadMoreAndComeBack(screen, 22, 20);
    }

    @Test
    public void refuseAnAfterSaleRequest() throws Exception {
        OrderListActivity screen = open(7);
        assertEquals("王芳 待审核", text(row(screen, 0), R.id.username) + " " + text(row(screen, 0), R.id.order_state));
        // Refusing order 9 stores state "16" and changes the row text to "已拒绝".
        row(screen, 0).findViewById(R.id.refuse).performClick();
        row(screen, 0).findViewById(R.id.confirm).performClick();
        Shop.until(() -> "16".equals(state(9)));
        Shop.until(() -> "已拒绝".equals(text(row(screen, 0), R.id.order_state)));
        assertEquals("已拒绝售后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDecisionNeedsAgreeOrRefuse() throws Exception {
        OrderListActivity screen = open(6);
        Shop.until(() -> row(screen, 1) != null);
        // Confirm with no choice only shows a toast, and order 7 stays at state "13".
        row(screen, 1).findViewById(R.id.confirm).performClick();
        Shop.until(() -> true);
        assertEquals("请先选择同意或是拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("13", state(7));
    }

    @Test
    public void ordersOfAStatePageAgainAfterTheirLastPageAndAReturn() throws Exception {
        older(3, 10);
        OrderListActivity screen = open(1);
        SmartRefreshLayout refresh = page(screen).findViewById(R.id.refresh_lay);
        Steps.loadMore(refresh, () -> rows(screen), 11);
        refresh.autoLoadMore();   // past the last page: no more data
        Shop.settle();
        Steps.comeBack(controller);
        // After the return, page 1 shows 10 rows again, and the next load-more still reaches 11,
        // so reaching the end does not block paging after coming back.
        assertEquals(10, rows(screen));
        Steps.loadMore(refresh, () -> rows(screen), 11);
    }

    @Test
    public void aReviewTappedRightAfterComingBackOpensThatReview() throws Exception {
        OrderListActivity screen = open(5);
        RecyclerView list = page(screen).findViewById(R.id.recyclerView);
        controller.pause().resume();   // page 1 asked again, not yet answered
        // The tap lands while the reload of page 1 is still pending and must open the review of
        // the row it hit, order 6.
        row(list, 0).findViewById(R.id.evaluate).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(6, review.getIntExtra("orderId", 0));
        // Drains the pending reload before the test ends.
        Shop.settle();
    }

    @Test
    public void aRefundTappedRightAfterComingBackOpensItsDetail() throws Exception {
        OrderListActivity screen = open(6);
        Shop.until(() -> row(screen, 1) != null);
        controller.pause().resume();   // page 1 asked again, not yet answered
        tapGoods(row(screen, 1));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202012010002", detail.getStringExtra("orderNo"));
        Shop.settle();
    }

    @Test
    public void anOrderCardTappedRightAfterComingBackOpensItsDetail() throws Exception {
        OrderListActivity screen = open(1);
        controller.pause().resume();
        // A tap on the order card itself, not on its goods list, during the pending reload opens
        // the detail of order 3.
        row(screen, 0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("orderId", 0));
        Shop.settle();
    }

    @Test
    public void aFailedLoadMoreOfReviewsLoadsTheSamePageAgain() throws Exception {
        reviewedOrders();
        OrderListActivity screen = open(5);
        SmartRefreshLayout refresh = page(screen).findViewById(R.id.refresh_lay);
        // Saves the service setting, points it at "offline" so the load-more fails, then restores
        // it; a second load-more must then bring the same missing row and reach 21.
        String service = System.getProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE);
        System.setProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE, "offline");
        refresh.autoLoadMore();
        Shop.settle();
        System.setProperty(com.telmetix.aygsjb.app.App.SHOP_SERVICE, service);
        Steps.loadMore(refresh, () -> rows(screen), 21);
    }

    @Test
    public void aChoiceInOneRowDoesNotDecideAnother() throws Exception {
        JsonObject other = shop.store().find("orders", "id", 9).deepCopy();
        other.addProperty("orderNo", "202012010010");
        // The copy of order 9 gets a new order number and a createTime 1 ms before 1606732400000,
        // so it takes row 1.
        other.addProperty("createTime", 1606732400000L - 1);
        shop.store().insert("orders", other);
        OrderListActivity screen = open(7);
        Shop.until(() -> row(screen, 1) != null);
        // Agree is chosen in row 0 but confirm is tapped in row 1, which has no choice of its own.
        row(screen, 0).findViewById(R.id.agree).performClick();
        row(screen, 1).findViewById(R.id.confirm).performClick();
        Shop.settle();
        assertEquals("请先选择同意或是拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("15", state(other.get("id").getAsInt()));
        // Neither order leaves state "15", so a choice belongs to its own row.
        assertEquals("15", state(9));
    }
}
