/*
 * Drives the promotion screens against the backend's store. promotion and inPromotion seed the
 * activities and activityGoods tables, list waits for a loaded first row, and each test checks
 * what a screen shows or what a submit wrote into the store. Shared flows cover deleting after a
 * load-more and retrying a failed load-more; both point the app's service property at an
 * unreachable value and then back. A page shows as 20 rows, so 21 or 41 seeded rows force a second
 * or third page.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.app.App;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotions (listed, made, deleted) and their goods (listed, added, edited, removed). */
@RunWith(RobolectricTestRunner.class)
public class ActivityManageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Reads the named table of the store that the app's requests are served from.
     */
    private List<JsonObject> table(String name) {
        return shop.store().table(name);
    }

    /** A promotion of type 1 (限时折扣) the seller made earlier. */
    private JsonObject promotion() {
        // A promotion of seller 1 with type id 1; inPromotion refers to it by the id the store's
        // insert returns.
        JsonObject activity = new JsonObject();
        activity.addProperty("adminId", 1);
        activity.addProperty("activityTypeId", 1);
        activity.addProperty("activityTypeName", "限时折扣");
        activity.addProperty("startTime", "2026-12-01 00:00:00");
        activity.addProperty("endTime", "2026-12-31 23:59:59");
        return shop.store().insert("activities", activity);
    }

    /** The goods item in the promotion at the discount. */
    private void inPromotion(JsonObject activity, JsonObject goods, double discount) {
        // Links a goods item to the promotion by both ids and copies the goods name next to them.
        JsonObject row = new JsonObject();
        row.addProperty("adminId", 1);
        row.add("activityId", activity.get("id"));
        row.add("goodsId", goods.get("id"));
        row.add("goodsName", goods.get("name"));
        row.addProperty("discount", discount);
        shop.store().insert("activityGoods", row);
    }

    private static RecyclerView list(android.app.Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        // A row with its delete view bound means the first page has arrived and been drawn; an
        // empty list makes this wait fail after ten seconds.
        Shop.until(() -> Steps.row(list, 0) != null && Steps.row(list, 0).findViewById(R.id.delete) != null);
        return list;
    }

    /**
     * The list of 21 rows after a load-more: coming back, then 删除 on a row after another load-more,
     * each show page 1 of what the stand-in holds.
     */
    private void deletesAfterALoadMore(Class<? extends Activity> screen, Intent intent, int id, String table) throws Exception {
        // A controller, not just the screen, so comeBack can take the screen through leaving and
        // returning.
        ActivityController<? extends Activity> controller = Shop.controlled(screen, intent);
        RecyclerView list = list(controller.get(), id);
        Callable<Integer> rows = () -> list.getAdapter().getItemCount();
        // With 21 seeded rows, page 1 gives 20 and the load-more adds the 21st.
        Steps.loadMore(controller.get().findViewById(R.id.refresh_lay), rows, 21);
        Steps.comeBack(controller);
        // Coming back reloads page 1 only, which drops the 21st row.
        assertEquals(20, (int) rows.call());
        Steps.loadMore(controller.get().findViewById(R.id.refresh_lay), rows, 21);
        Steps.row(list, 0).findViewById(R.id.delete).performClick();
        // Nothing is deleted until the confirm dialog's 确定 is tapped.
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // Waits for the store to go from 21 rows to 20 and for the success toast.
        Shop.until(() -> table(table).size() == 20 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the reload after the delete finish before the count is read; page 1 of the 20
        // remaining rows gives 20.
        Shop.settle();
        assertEquals(20, (int) rows.call());
    }

    /**
     * The spinner is filled from a server answer, so a selection made before its adapter exists
     * would select nothing; idling runs what the selection queued.
     */
    private static void choose(Spinner spinner, int position) throws Exception {
        Shop.until(() -> spinner.getAdapter() != null);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsThePromotions() throws Exception {
        shop.login("1");
        promotion();
        ActivityManageActivity screen = Steps.fromMenu(ActivityManageActivity.class, "活动管理");
        RecyclerView list = list(screen, R.id.recyclerview);
        assertEquals("限时折扣", Steps.text(Steps.row(list, 0), R.id.activity_name));
        // The time label is the start and the end joined by a hyphen.
        assertEquals("2026-12-01 00:00:00-2026-12-31 23:59:59", Steps.text(Steps.row(list, 0), R.id.activity_time));
    }

    @Test
    public void createsAPromotionOfTheChosenType() throws Exception {
        shop.login("1");
        ActivityManageActivity screen = Shop.open(ActivityManageActivity.class, new Intent());
        screen.findViewById(R.id.add).performClick();
        AdActivityActivity add = Steps.next(screen, AdActivityActivity.class);
        // Position 2 of the type spinner is 团购, as the saved row shows.
        choose(add.findViewById(R.id.activity_name), 2);
        // Offsets -1 and 0 give a start earlier than the end. The saved row shows the start at the
        // day's first second and the end at its last.
        String start = Steps.pickDate(add, R.id.et_start_time, -1);
        String end = Steps.pickDate(add, R.id.et_end_time, 0);
        add.findViewById(R.id.submit).performClick();
        // Waits for the form to close before the toast and the saved row are read.
        Shop.until(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject activity = table("activities").get(0);
        assertEquals("团购", activity.get("activityTypeName").getAsString());
        assertEquals(start + " 00:00:00", activity.get("startTime").getAsString());
        assertEquals(end + " 23:59:59", activity.get("endTime").getAsString());
    }

    @Test
    public void deletesAPromotionAfterConfirming() throws Exception {
        shop.login("1");
        // 21 promotions, so the list has a second page to load.
        for (int i = 0; i < 21; i++) {
            promotion();
        }
        deletesAfterALoadMore(ActivityManageActivity.class, new Intent(), R.id.recyclerview, "activities");
    }

    @Test
    public void opensThePromotionsGoods() throws Exception {
        shop.login("1");
        inPromotion(promotion(), Steps.goods(shop, "羊毛大衣", false), 0.3);
        ActivityManageActivity screen = Shop.open(ActivityManageActivity.class, new Intent());
        // Tapping the row itself, not one of its buttons, opens that promotion's goods.
        Steps.row(list(screen, R.id.recyclerview), 0).performClick();
        ActivityGoodsActivity goods = Steps.next(screen, ActivityGoodsActivity.class);
        RecyclerView list = list(goods, R.id.recyclerView);
        assertEquals("羊毛大衣", Steps.text(Steps.row(list, 0), R.id.good_name));
        // A discount of 0.3 is shown with 折 appended.
        assertEquals("0.3折", Steps.text(Steps.row(list, 0), R.id.isDiscount));
    }

    @Test
    public void addsOneOfTheSellersGoodsAtADiscount() throws Exception {
        shop.login("1");
        JsonObject activity = promotion();
        Steps.goods(shop, "精品手袋", true);
        JsonObject coat = Steps.goods(shop, "羊毛大衣", false);
        ActivityManageActivity screen = Shop.open(ActivityManageActivity.class, new Intent());
        // The row's add_goods button starts the goods form for that promotion, whose id the saved
        // row carries.
        Steps.row(list(screen, R.id.recyclerview), 0).findViewById(R.id.add_goods).performClick();
        AdGoodsActivity add = Steps.next(screen, AdGoodsActivity.class);
        Spinner goods = add.findViewById(R.id.spDwon);
        // The spinner has two entries. Position 0 is the prompt that a later test rejects with
        // 请选择商品, and position 1 is the coat, so the handbag made with true is not offered.
        choose(goods, 1);
        assertEquals(2, goods.getCount());
        ((EditText) add.findViewById(R.id.good_discount)).setText("0.3");
        add.findViewById(R.id.submit).performClick();
        Shop.until(add::isFinishing);
        JsonObject row = table("activityGoods").get(0);
        assertEquals(activity.get("id"), row.get("activityId"));
        assertEquals(coat.get("id"), row.get("goodsId"));
        // Exact match: the typed 0.3 is stored as the number 0.3.
        assertEquals(0.3, row.get("discount").getAsDouble(), 0);
    }

    @Test
    public void editsTheDiscountOfAGoodsItem() throws Exception {
        shop.login("1");
        inPromotion(promotion(), Steps.goods(shop, "羊毛大衣", false), 0.3);
        ActivityGoodsActivity screen = Shop.open(ActivityGoodsActivity.class, new Intent().putExtra("activityId", 1));
        // The row's edit button opens the same form as adding, filled with the current discount.
        Steps.row(list(screen, R.id.recyclerView), 0).findViewById(R.id.edit).performClick();
        AdGoodsActivity edit = Steps.next(screen, AdGoodsActivity.class);
        EditText discount = edit.findViewById(R.id.good_discount);
        assertEquals("0.3", discount.getText().toString());
        // Appending 5 and then 9 to 0.3 leaves 0.35: the field takes the 5 and refuses the 9, so
        // it keeps at most two digits after the point.
        discount.getText().append("5");
        discount.getText().append("9");
        assertEquals("0.35", discount.getText().toString());
        edit.findViewById(R.id.submit).performClick();
        Shop.until(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0.35, table("activityGoods").get(0).get("discount").getAsDouble(), 0);
    }

    @Test
    public void removesAGoodsItemAfterConfirming() throws Exception {
        shop.login("1");
        JsonObject activity = promotion();
        // Each pass makes a new goods item, so the promotion holds 21 distinct goods.
        for (int i = 0; i < 21; i++) {
            inPromotion(activity, Steps.goods(shop, "羊毛大衣", false), 0.3);
        }
        deletesAfterALoadMore(ActivityGoodsActivity.class, new Intent().putExtra("activityId", 1), R.id.recyclerView, "activityGoods");
    }

    @Test
    public void formsCheckTypeDatesGoodsAndDiscount() throws Exception {
        shop.login("1");
        promotion();
        Steps.goods(shop, "羊毛大衣", false);
        // each check on a new form: the submit button takes one tap in two seconds
        AdActivityActivity noType = Shop.open(AdActivityActivity.class, new Intent());
        // With no type chosen, the submit shows only a prompt.
        noType.findViewById(R.id.submit).performClick();
        assertEquals("请选择活动名称", ShadowToast.getTextOfLatestToast());
        AdActivityActivity backwards = Shop.open(AdActivityActivity.class, new Intent());
        choose(backwards.findViewById(R.id.activity_name), 1);
        Steps.pickDate(backwards, R.id.et_start_time, 0);
        // The end is set before the start: offset -1 against offset 0.
        Steps.pickDate(backwards, R.id.et_end_time, -1);
        backwards.findViewById(R.id.submit).performClick();
        assertEquals("开始时间不得大于结束时间", ShadowToast.getTextOfLatestToast());
        Intent adding = new Intent().putExtra("activityId", 1).putExtra("type", 2);
        AdGoodsActivity noGoods = Shop.open(AdGoodsActivity.class, adding);
        // Position 0 is the prompt, not a goods item, so the form asks for one.
        choose(noGoods.findViewById(R.id.spDwon), 0);
        ((EditText) noGoods.findViewById(R.id.good_discount)).setText("0.3");
        noGoods.findViewById(R.id.submit).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        AdGoodsActivity tooHigh = Shop.open(AdGoodsActivity.class, adding);
        choose(tooHigh.findViewById(R.id.spDwon), 1);
        ((EditText) tooHigh.findViewById(R.id.good_discount)).setText("0.51");
        tooHigh.findViewById(R.id.submit).performClick();
        assertEquals("折扣输入有误", ShadowToast.getTextOfLatestToast());
        // One looper pass runs whatever the refused forms queued. After it, the store must still
        // hold only the seeded promotion and no goods rows.
        Shop.until(() -> true);
        assertTrue(table("activities").size() == 1 && table("activityGoods").isEmpty());
    }

    /** A load-more that finds no network, then one that does: the list shows pages 1 and 2 (40 of 41 rows). */
    private void retriesAFailedLoadMore(Class<? extends Activity> screen, Intent intent, int id) throws Exception {
        ActivityController<? extends Activity> controller = Shop.controlled(screen, intent);
        RecyclerView list = list(controller.get(), id);
        Callable<Integer> rows = () -> list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refresh_lay);
        // The real address is kept so it can be put back once the failed attempt is over.
        String service = System.getProperty(App.SHOP_SERVICE);
        // With the service property set to this value, the load-more finds no network.
        System.setProperty(App.SHOP_SERVICE, "offline");
        refresh.autoLoadMore();
        // Waits out the failed request before the address is restored, so only the retry reaches
        // the server.
        Shop.settle();
        System.setProperty(App.SHOP_SERVICE, service);
        // The retry must fetch page 2, which gives 20 plus 20 of the 41 rows; the single row of
        // page 3 stays unloaded.
        Steps.loadMore(refresh, rows, 40);
    }

    @Test
    public void aFailedLoadMoreOfPromotionsIsRetried() throws Exception {
        shop.login("1");
        // 41 promotions leave a third page of one row beyond the 40 expected.
        for (int i = 0; i < 41; i++) {
            promotion();
        }
        retriesAFailedLoadMore(ActivityManageActivity.class, new Intent(), R.id.recyclerview);
    }

    @Test
    public void aFailedLoadMoreOfPromotionGoodsIsRetried() throws Exception {
        shop.login("1");
        JsonObject activity = promotion();
        for (int i = 0; i < 41; i++) {
            inPromotion(activity, Steps.goods(shop, "羊毛大衣", false), 0.3);
        }
        retriesAFailedLoadMore(ActivityGoodsActivity.class, new Intent().putExtra("activityId", 1), R.id.recyclerView);
    }

    /** Evidence for the FIX: a delete that finds no network after a load-more must not step the page back. */
    @Test
    public void aFailedDeleteKeepsThePage() throws Exception {
        shop.login("1");
        JsonObject activity = promotion();
        for (int i = 0; i < 41; i++) {
            inPromotion(activity, Steps.goods(shop, "羊毛大衣", false), 0.3);
        }
        ActivityController<ActivityGoodsActivity> controller = Shop.controlled(ActivityGoodsActivity.class, new Intent().putExtra("activityId", 1));
        RecyclerView list = list(controller.get(), R.id.recyclerView);
        Callable<Integer> rows = () -> list.getAdapter().getItemCount();
        SmartRefreshLayout refresh = controller.get().findViewById(R.id.refresh_lay);
        // Pages 1 and 2 are loaded: 40 of the 41 rows.
        Steps.loadMore(refresh, rows, 40);
        String service = System.getProperty(App.SHOP_SERVICE);
        System.setProperty(App.SHOP_SERVICE, "offline");
        // The delete goes out with no network, so the store keeps all 41 rows.
        Steps.row(list, 0).findViewById(R.id.delete).performClick();
        Steps.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        Shop.settle();
        System.setProperty(App.SHOP_SERVICE, service);
        // Reaching 41 needs the next load-more to ask for page 3, which happens only if the failed
        // delete left the page counter at 2.
        Steps.loadMore(refresh, rows, 41);
        Shop.settle();
        // The final settle lets any trailing reload land; the list must still hold all 41 rows.
        assertEquals(41, (int) rows.call());
    }
}
