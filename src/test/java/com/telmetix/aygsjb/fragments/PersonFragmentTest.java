/*
 * Tests the 我的 tab of the main screen. mine logs in with a shop name, opens MainActivity, chooses
 * the tab and returns the PersonFragment's view once the name shows. tile and text are static so
 * other test classes can reuse them on that view. The tests check the summary's phone and counts,
 * the screens the four counters start, and the page the instructions tile opens.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.FansActivity;
import com.telmetix.aygsjb.activity.FocusActivity;
import com.telmetix.aygsjb.activity.InstructionsActivity;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.activity.OrderListActivity;
import com.telmetix.aygsjb.app.Constants;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop summary on the 我的 tab and the screens its counters open. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Rule
    public final Shop shop = new Shop();

    /** The 我的 tab of the main screen, chosen, once the summary has loaded. */
    public static View mine(Shop shop) throws Exception {
        // mine waits for this shop name to appear in tv_username, so the summary has finished
        // loading before the view is returned.
        shop.login("1").addProperty("shopName", "衣橱小店");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        // PersonFragment is reached through MainFragment's findFragment, and both lookups must
        // succeed for getView to be called.
        View mine = main.findFragment(MainFragment.class).findFragment(PersonFragment.class).getView();
        Shop.until(() -> "衣橱小店".equals(text(mine, R.id.tv_username)));
        return mine;
    }

    /** Taps the menu tile with the label and returns the screen it starts. */
    public static Intent tile(View mine, String label) {
        GridView menu = mine.findViewById(R.id.menu_gv);
        // A GridView creates its child views only during layout, so the menu is measured 720 px
        // wide with free height and laid out before its cells are searched.
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menu.layout(0, 0, 720, menu.getMeasuredHeight());
        // Every cell whose menu_name equals label is clicked; if none matches, nothing is clicked
        // and the returned Intent can only come from a screen started earlier, or be null.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(text(menu.getChildAt(i), R.id.menu_name))) {
                menu.getChildAt(i).performClick();
            }
        }
        return shadowOf((MainActivity) mine.getContext()).getNextStartedActivity();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheShopAndItsCounts() throws Exception {
        JsonObject follow = new JsonObject();
        follow.addProperty("adminId", 1);
        follow.addProperty("followAdminId", 102);
        // This single follow row for admin 1 is what makes focus_num_tv read 1.
        shop.store().insert("follows", follow);
        View mine = mine(shop);
        assertEquals(Shop.PHONE, text(mine, R.id.tv_phone));
        assertEquals("0", text(mine, R.id.goods_num_tv));
        assertEquals("3", text(mine, R.id.fans_num_tv));
        assertEquals("1", text(mine, R.id.focus_num_tv));
        // The phone number shown must also be stored under user_mobile.
        assertEquals(Shop.PHONE, StorageUtil.getValue(mine.getContext(), "user_mobile"));
    }

    @Test
    public void countersOpenTheirLists() throws Exception {
        View mine = mine(shop);
        ShadowActivity main = shadowOf((MainActivity) mine.getContext());
        int[] counters = {R.id.fans_lay, R.id.focus_lay, R.id.order_lay, R.id.goods_lay};
        Class<?>[] opened = {FansActivity.class, FocusActivity.class, OrderListActivity.class, MainActivity.class};
        for (int i = 0; i < counters.length; i++) {
            mine.findViewById(counters[i]).performClick();
            // Each counter's screen is waited for and then consumed by getNextStartedActivity, so
            // the next round sees only its own start.
            Shop.until(() -> main.peekNextStartedActivity() != null);
            assertEquals(opened[i].getName(), main.getNextStartedActivity().getComponent().getClassName());
        }
        // The goods counter starts MainActivity again, and the old main screen must be finishing.
        assertTrue(((MainActivity) mine.getContext()).isFinishing());
    }

    @Test
    public void instructionsTileShowsTheInstructionsPage() throws Exception {
        InstructionsActivity screen = Shop.open(InstructionsActivity.class, tile(mine(shop), "使用说明"));
        // The WebView is the first child inside the webView container, not that view itself.
        WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.webView)).getChildAt(0);
        assertEquals(Constants.INSTRUCTIONS_URL, shadowOf(page).getLastLoadedUrl());
    }
}
