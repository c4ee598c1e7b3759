/*
 * Robolectric tests for the seller's coupon list and its add form, run against the in-memory store
 * that the Shop rule provides. Each test logs in as seller "1" and either seeds the "coupons"
 * table or reads it after driving the screens by clicks and field edits. It then checks toasts,
 * list rows or stored fields. The add form gets its dates from the date picker, so the create test
 * reads the shown dates back and compares the stored times with them. The form-check test opens a
 * new form for every case.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The seller's coupons, listed, made through AddCouponActivity and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CouponManageActivityTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own rule and store.
     */
    @Rule
    public final Shop shop = new Shop();

    /**
     * Rows of the coupons table in the rule's store, read after an action to see what the screens
     * wrote.
     */
    private List<JsonObject> coupons() {
        return shop.store().table("coupons");
    }

    /** A coupon the seller made earlier, 20 off 100, running over the year 2026. */
    private void coupon() {
        JsonObject coupon = new JsonObject();
        // adminId 1 matches the seller logged in as "1" in the tests that seed this row, so the
        // list shows it.
        coupon.addProperty("adminId", 1);
        coupon.addProperty("name", "年终券");
        coupon.addProperty("remark", "满100可用");
        coupon.addProperty("amount", 20);
        coupon.addProperty("reductionAmount", 100);
        // totalNum and num are the issued and claimed counts that the list row shows as 50 and 3.
        coupon.addProperty("totalNum", 50);
        coupon.addProperty("num", 3);
        coupon.addProperty("useTime", 7);
        coupon.addProperty("startTime", 1767196800000L);
        coupon.addProperty("endTime", 1798732799000L);
        shop.store().insert("coupons", coupon);
    }

    @Test
    public void listsTheSellersCoupons() throws Exception {
        shop.login("1");
        coupon();
        // Reaches the screen through its menu entry, so the route into the screen is tested as
        // well.
        CouponManageActivity screen = Steps.fromMenu(CouponManageActivity.class, "优惠券管理");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Rows are bound only after the screen's load answers, so the test waits for row 0 and its
        // name text before asserting.
        Shop.until(() -> Steps.row(list, 0) != null && Steps.text(Steps.row(list, 0), R.id.coupon_name) != null);
        // The name cell joins the coupon's name and remark with two spaces.
        assertEquals("年终券  满100可用", Steps.text(Steps.row(list, 0), R.id.coupon_name));
        assertEquals("发放数量：50", Steps.text(Steps.row(list, 0), R.id.coupon_faxing_mum));
        assertEquals("领取数量：3", Steps.text(Steps.row(list, 0), R.id.coupon_lingqu_mum));
    }

    /** Fills the add form; dates from the picker, each moved by years from the day it offers. */
    private static AddCouponActivity fill(AddCouponActivity add, String amount, String threshold, int startYears, int endYears) {
        ((EditText) add.findViewById(R.id.coupon_name)).setText("新客券");
        ((EditText) add.findViewById(R.id.discount_price)).setText(amount);
        ((EditText) add.findViewById(R.id.manelijian)).setText(threshold);
        ((EditText) add.findViewById(R.id.grant_total_num)).setText("100");
        ((EditText) add.findViewById(R.id.duration_use)).setText("7");
        ((EditText) add.findViewById(R.id.instructions)).setText("全场通用");
        Steps.pickDate(add, R.id.term_of_validity_start, startYears);
        Steps.pickDate(add, R.id.term_of_validity_end, endYears);
        return add;
    }

    @Test
    public void createsACouponWithThePickedDates() throws Exception {
        shop.login("1");
        CouponManageActivity screen = Shop.open(CouponManageActivity.class, new Intent());
        screen.findViewById(R.id.add).performClick();
        AddCouponActivity add = Steps.next(screen, AddCouponActivity.class);
        // The start is a year before the day the picker offers and the end is on it, so the start
        // comes first and the form accepts the dates.
        fill(add, "10", "100", -1, 0);
        // The picker writes the chosen dates into these views; reading them back keeps the
        // assertions independent of today's date.
        String start = Steps.text(add.getWindow().getDecorView(), R.id.term_of_validity_start);
        String end = Steps.text(add.getWindow().getDecorView(), R.id.term_of_validity_end);
        add.findViewById(R.id.submit).performClick();
        // The form finishes only after a save, so waiting on isFinishing orders the checks after
        // the request.
        Shop.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject coupon = coupons().get(0);
        assertEquals("新客券", coupon.get("name").getAsString());
        assertEquals(10, coupon.get("amount").getAsDouble(), 0);
        assertEquals(100, coupon.get("reductionAmount").getAsDouble(), 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stored times cover whole days: the start is midnight of the start date and the end is
        // 23:59:59 of the end date, both parsed in the default time zone.
        assertEquals(format.parse(start + " 00:00:00").getTime(), coupon.get("startTime").getAsLong());
        assertEquals(format.parse(end + " 23:59:59").getTime(), coupon.get("endTime").getAsLong());
    }

    @Test
    public void deletesACouponAfterConfirming() throws Exception {
        shop.login("1");
        coupon();
        CouponManageActivity screen = Shop.open(CouponManageActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The test waits until row 0 and its delete button are bound before tapping.
        Shop.until(() -> Steps.row(list, 0) != null && Steps.row(list, 0).findViewById(R.id.delete) != null);
        Steps.row(list, 0).findViewById(R.id.delete).performClick();
        // Delete asks for confirmation first; only the dialog's confirm button sends the request.
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // The test waits for the emptied table and the toast together instead of checking each
        // once.
        Shop.until(() -> coupons().isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null name on row 0 shows that the list redrew without the coupon.
        Shop.until(() -> Steps.text(Steps.row(list, 0), R.id.coupon_name) == null);
    }

    @Test
    public void formChecksAmountsAndDates() throws Exception {
        shop.login("1");
        // each check on a new form: the submit button takes one tap in two seconds
        fill(Shop.open(AddCouponActivity.class, new Intent()), "120", "100", -1, 0).findViewById(R.id.submit).performClick();
        // An amount of 120 against a threshold of 100 is refused for exceeding it.
        assertEquals("优惠券金额不能大于满减金额", ShadowToast.getTextOfLatestToast());
        fill(Shop.open(AddCouponActivity.class, new Intent()), "10", "100", 0, -1).findViewById(R.id.submit).performClick();
        // Start at the offered day and end a year before it, so the start falls after the end.
        assertEquals("开始时间不得大于结束时间", ShadowToast.getTextOfLatestToast());
        fill(Shop.open(AddCouponActivity.class, new Intent()), "0", "100", -1, 0).findViewById(R.id.submit).performClick();
        // A zero amount with valid dates is refused on its own.
        assertEquals("优惠券金额不能为0", ShadowToast.getTextOfLatestToast());
        Shop.until(() -> true);
        // None of the refused submits stored a coupon.
        assertTrue(coupons().isEmpty());
    }
}
