/*
 * Checks the order tab of MainActivity against the orders the Shop rule seeds. orderTab logs in an
 * approved shop, opens the main screen with authentication_status "1" and clicks the order tab;
 * each test then reads the counters or follows a counter into OrderListActivity. selectedTab
 * reports which TabLayout tab is chosen on a screen, which lets one test compare the state the
 * list opened at with the state its category grid jumps to.
 */
package com.telmetix.aygsjb.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.activity.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The order tab (订单) counts the orders of each state and opens the list at a state. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerFragmentTest {

    @Rule
    public final Shop shop = new Shop();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private MainActivity orderTab() {
        shop.login("1");
        MainActivity main = Shop.open(MainActivity.class, new Intent().putExtra("authentication_status", "1"));
        main.findViewById(R.id.tab_order).performClick();
        return main;
    }

    private static String selectedTab(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab);
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void countsTheOrdersOfEachState() throws Exception {
        View tab = orderTab().getWindow().getDecorView();
        // The second counter reaching "2" is taken as the sign that the counts have loaded before
        // all eight are read.
        Shop.until(() -> "2".equals(text(tab, R.id.order_type_num2)));
        // the seed's orders: 1 reviewed, 2 to get ready, 1 each to deliver, out, delivered and done, 2 refunds, 1 after-sale
        StringBuilder counts = new StringBuilder();
        // Counter ids are read in order from one to eight, each followed by a space, so the
        // expected text ends in a space.
        for (int id : new int[]{R.id.order_type_num1, R.id.order_type_num2, R.id.order_type_num3, R.id.order_type_num4,
                R.id.order_type_num5, R.id.order_type_num6, R.id.order_type_num7, R.id.order_type_num8}) {
            counts.append(text(tab, id)).append(' ');
        }
        assertEquals("1 2 1 1 1 1 2 1 ", counts.toString());
    }

    @Test
    public void opensTheListAtAStateAndTheGridJumpsToAnother() throws Exception {
        MainActivity main = orderTab();
        // The seventh counter is the refund state, which the seed gives two orders, and
        // OrderListActivity must open with its 退款 tab chosen.
        main.findViewById(R.id.order_type_lay7).performClick();
        OrderListActivity list = Shop.open(OrderListActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("退款", selectedTab(list));

        list.findViewById(R.id.icon_category).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.order_state_gv);
        // Cell 7 is built straight from the grid's adapter, so the popup needs no layout; a tap on
        // its name must close the popup and move the pager to item 7, the 售后 tab.
        View cell = grid.getAdapter().getView(7, null, grid);
        assertEquals("售后", text(cell, R.id.order_type_name));
        cell.findViewById(R.id.order_type_name).performClick();
        assertFalse(popup.isShowing());
        assertEquals(7, ((ViewPager) list.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("售后", selectedTab(list));
    }
}
