/*
 * Drives the goods tab of the main screen under Robolectric against the Shop rule's in-memory
 * store. Each test seeds goods through the rule, opens MainActivity with openTab, then reads rows
 * back through list and text. openTab must run before list or text, because both read the tab
 * field that it fills with the GoodsManagerFragment's view. The tests cover paging of on-shelf
 * goods, the off-shelf tab, taking a goods off the shelf, and the detail screen a row opens with
 * its discounted price and promotion countdown.
 */
package com.telmetix.aygsjb.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.MainActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetix.aygsjb.activity.GoodActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerFragmentTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * View of the GoodsManagerFragment found by openTab; it stays null until openTab has run, so
     * list and text cannot be used before then.
     */
    private View tab;

    private ListView list() {
        return tab.findViewById(R.id.goods_lv);
    }

    /** A text of the row as the list shows it. */
    private String text(int row, int id) {
        // getChildAt only reaches rows the ListView has laid out as child views, so row must be a
        // laid-out position, not an adapter index past the visible rows.
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private ActivityController<MainActivity> openTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Shop.settle();
        // The fragment may sit inside another fragment and may arrive after setup, so the whole
        // fragment tree is searched until find returns it, rather than the top-level list being
        // read once.
        Shop.until(() -> find(main.get().getSupportFragmentManager().getFragments()) != null);
        tab = find(main.get().getSupportFragmentManager().getFragments()).getView();
        return main;
    }

    /**
     * Depth-first search: each fragment is checked before its child fragments, and the first
     * GoodsManagerFragment met is returned; the result is null when the tree holds none, including
     * for an empty list.
     */
    private static Fragment find(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof GoodsManagerFragment) {
                return fragment;
            }
            Fragment inner = find(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The goods on shelf come ten to a page, load-more brings the rest, coming back shows page 1 again; the other tab lists those off shelf. */
    @Test
    public void browsesOnAndOffShelf() throws Exception {
        shop.login("1");
        // Twelve on-shelf goods against a page size of ten give a first page of 10 rows and 12
        // rows after one load-more.
        for (int i = 1; i <= 12; i++) {
            shop.goods("{name:'上架商品" + i + "', price:'59', inventory:'3'}");
        }
        // goodsShelvesTag '1' with isUp '0' keeps this goods out of the on-shelf list, so the
        // off-shelf tab counts exactly one row.
        shop.goods("{name:'下架商品', price:'10', goodsShelvesTag:'1', isUp:'0'}");
        ActivityController<MainActivity> main = openTab();
        Shop.until(() -> list().getAdapter() != null && list().getAdapter().getCount() == 10);
        // Row 0 is the last goods inserted, so the list shows the newest first.
        assertEquals("上架商品12", text(0, R.id.goods_name));
        ((SmartRefreshLayout) tab.findViewById(R.id.refresh_lay)).autoLoadMore();
        Shop.until(() -> list().getAdapter().getCount() == 12);
        // The stored price '59' is shown with two decimals and a ￥ sign.
        assertEquals("￥59.00", text(0, R.id.curr_price));
        main.pause().resume(); // a row's detail opened and closed: page 1 again, each goods once
        Shop.settle();
        // After pause and resume the list must hold a single page of 10 again, not the 12 loaded
        // before.
        assertEquals(10, list().getAdapter().getCount());
        tab.findViewById(R.id.off_shelves_lay).performClick();
        Shop.until(() -> list().getAdapter().getCount() == 1);
        assertEquals("下架商品", text(0, R.id.goods_name));
    }

    /** 下架 on a row takes the goods off the shelf; the tab reloads without it. */
    @Test
    public void takesGoodsOffShelf() throws Exception {
        shop.login("1");
        JsonObject goods = shop.goods("{name:'白色圆领短袖T恤', price:'59', inventory:'3'}");
        openTab();
        Shop.until(() -> list().getChildCount() == 1);
        assertEquals("下架", text(0, R.id.on_seller_btn));
        list().getChildAt(0).findViewById(R.id.on_seller_btn).performClick();
        Shop.until(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()) && list().getChildCount() == 0);
        // The assertion reads the JsonObject returned by shop.goods, so it relies on the store
        // changing that same object when the goods is taken off the shelf.
        assertEquals("1", goods.get("goodsShelvesTag").getAsString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_lay).getVisibility());
    }

    /** A row opens the goods detail: banner, discount price over the price, rating and the countdown, which closes the screen at its end. */
    @Test
    public void showsGoodsDetail() throws Exception {
        shop.login("1");
        JsonObject goods = shop.goods("{name:'白色圆领短袖T恤', masterImages:'a.jpg,b.jpg', price:'59', inventory:'3', commentsRate:0.8}");
        // The promotion starts in the past and has no endTime yet; the row is clicked first and
        // the end is added before GoodActivity opens, so the detail reads an end 100 s ahead.
        JsonObject promotion = shop.store().insert("activities", new JsonParser().parse("{adminId:1, name:'限时折扣', startTime:'2020-01-01 00:00:00'}").getAsJsonObject());
        shop.store().insert("activityGoods", new JsonParser().parse("{adminId:1, discount:0.5, activityId:" + promotion.get("id")
                + ", goodsId:" + goods.get("id") + "}").getAsJsonObject());
        openTab();
        Shop.until(() -> list().getChildCount() == 1);
        list().getChildAt(0).performClick();
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        // the promotion ends 100 s after the detail opens
        promotion.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 100000)));
        GoodActivity detail = Shop.open(GoodActivity.class, intent);
        TextView price = detail.findViewById(R.id.good_price);
        Shop.until(() -> price.getText().length() > 0);
        assertEquals("白色圆领短袖T恤", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        // Worked through: a discount of 0.5 on a price of 59 gives 29.5 for good_price, and the
        // old price keeps one decimal as 59.0. commentsRate 0.8 shows as 80.00%, and the discount
        // times ten gives the 5.0折 label.
        assertEquals("￥29.5", price.getText().toString());
        assertEquals("￥59.0", ((TextView) detail.findViewById(R.id.old_good_price)).getText().toString());
        assertEquals("好评率80.00%", ((TextView) detail.findViewById(R.id.good_evaluate)).getText().toString());
        assertEquals("限时折扣 5.0折", ((TextView) detail.findViewById(R.id.tv_activity_name)).getText().toString());
        BGABanner banner = detail.findViewById(R.id.banner_good);
        // The two comma-separated masterImages give two banner pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second in, 99 s remain, which is 1 min 39 s, so the minutes field reads 01.
        assertEquals("01", ((TextView) detail.findViewById(R.id.secKill_min)).getText().toString());
        // Another 101 s passes the 100 s end, after which the detail screen must be finishing.
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
    }
}
