/*
 * Tests of OrderDetailActivity opened with an orderId extra, run against the Shop rule's "orders"
 * table. open() waits until the order number is shown as a sign that loading ended, and submit()
 * taps the single button and waits for the screen to finish. Each test checks the toast and the
 * orderState the store then holds. Seed order 1 uses the shop's own delivery, 2 ships by express,
 * 3 waits to go out and 4 is out for delivery.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** An order's detail, and its button: ready (own delivery or express), out for delivery, delivered. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private static String text(View view, int id) {
        // Reads the text of a TextView found by id, for an activity's decor view or a list row.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The detail as a list row opens it, once loaded. */
    private OrderDetailActivity open(int orderId) throws Exception {
        shop.login("1");
        OrderDetailActivity screen = Shop.open(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The order number starts empty and is filled from the loaded order, so non-empty means
        // the detail arrived.
        Shop.until(() -> !text(screen.getWindow().getDecorView(), R.id.order_num).isEmpty());
        return screen;
    }

    private JsonObject order(int orderId) {
        // Reads the store record directly, so assertions see what the screen sent and not what it
        // shows.
        return shop.store().find("orders", "id", orderId);
    }

    /** Taps the button; the screen closes once the server took it. */
    private static void submit(OrderDetailActivity screen) throws Exception {
        screen.findViewById(R.id.submit).performClick();
        // A rejected tap leaves the screen open, so this wait serves only taps the server accepts.
        Shop.until(screen::isFinishing);
    }

    @Test
    public void showsTheOrder() throws Exception {
        View screen = open(1).getWindow().getDecorView();
        assertEquals("林小雨 13900000101\n杭州市西湖区文三路100号", text(screen, R.id.address));
        // Seven fields are joined with " | " so that one assertion checks them all and a failure
        // shows every value together.
        assertEquals("商家待备货 | 202012010001 | 请尽快发货 | 商家配送 5.0 | --- | ￥135.0 | 确认",
                text(screen, R.id.order_state) + " | " + text(screen, R.id.order_num) + " | " + text(screen, R.id.leave_message)
                        + " | " + text(screen, R.id.ship_fee) + " | " + text(screen, R.id.express_company) + " | "
                        + text(screen, R.id.actual_total_money) + " | " + text(screen, R.id.submit));
        View goods = ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("棉麻衬衫 白色 M 1 ￥129.0", text(goods, R.id.good_name) + " " + text(goods, R.id.good_spec) + " "
                + text(goods, R.id.good_num) + " " + text(goods, R.id.good_price));
        // Order 1 uses the shop's own delivery, so the express fields stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_express_name).getVisibility());
    }

    @Test
    public void readyForTheShopsOwnDelivery() throws Exception {
        submit(open(1));
        assertEquals("备货成功", ShadowToast.getTextOfLatestToast());
        // Readying an own-delivery order moves it to state "4".
        assertEquals("4", order(1).get("orderState").getAsString());
    }

    @Test
    public void dispatchByExpress() throws Exception {
        OrderDetailActivity screen = open(2);
        // An express order shows the company and number fields, and submitting stores both with
        // state "4".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_express_name).getVisibility());
        ((EditText) screen.findViewById(R.id.et_express_name)).setText("顺丰速运");
        ((EditText) screen.findViewById(R.id.et_express_number)).setText("SF3000000001");
        submit(screen);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4 顺丰速运 SF3000000001", order(2).get("orderState").getAsString() + " "
                + order(2).get("deliveryCompany").getAsString() + " " + order(2).get("deliveryNo").getAsString());
    }

    @Test
    public void expressNeedsCompanyAndNumber() throws Exception {
        OrderDetailActivity screen = open(2);
        // With both fields empty, the company is checked first.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_express_name)).setText("顺丰速运");
        ((EditText) screen.findViewById(R.id.et_express_number)).setText("  ");
        // An always-true condition that only lets pending work run between the steps.
        Shop.until(() -> true);
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        Shop.until(() -> true);
        assertFalse(screen.isFinishing());
        // Order 2 keeps its starting state "2" when neither tap passes the checks.
        assertEquals("2", order(2).get("orderState").getAsString());
    }

    @Test
    public void outForDelivery() throws Exception {
        OrderDetailActivity screen = open(3);
        // Order 3 shows as waiting for delivery, and confirming moves it to "5".
        assertEquals("待配送 确认配送", text(screen.getWindow().getDecorView(), R.id.order_state) + " " + text(screen.getWindow().getDecorView(), R.id.submit));
        submit(screen);
        assertEquals("已开始配送", ShadowToast.getTextOfLatestToast());
        assertEquals("5", order(3).get("orderState").getAsString());
    }

    @Test
    public void delivered() throws Exception {
        OrderDetailActivity screen = open(4);
        // Order 4 shows as being delivered, and confirming moves it to "6".
        assertEquals("配送中 确认送达", text(screen.getWindow().getDecorView(), R.id.order_state) + " " + text(screen.getWindow().getDecorView(), R.id.submit));
        submit(screen);
        assertEquals("已确认送达", ShadowToast.getTextOfLatestToast());
        assertEquals("6", order(4).get("orderState").getAsString());
    }
}
