package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.FansActivity;
import com.telmetix.aygsjb.activity.FocusActivity;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.activity.OrderListActivity;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J84, J85: the shop summary on tab T4 and the screens its counters open. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Rule
    public final Shop shop = new Shop();

    /** Tab T4 of the main screen, chosen, once the summary has loaded. */
    public static View mine(Shop shop) throws Exception {
        shop.login("1").addProperty("shopName", "衣橱小店");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        View mine = main.findFragment(MainFragment.class).findFragment(PersonFragment.class).getView();
        Shop.until(() -> "衣橱小店".equals(text(mine, R.id.tv_username)));
        return mine;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheShopAndItsCounts() throws Exception {
        View mine = mine(shop);
        assertEquals(Shop.PHONE, text(mine, R.id.tv_phone));
        assertEquals("0", text(mine, R.id.goods_num_tv));
        assertEquals("3", text(mine, R.id.fans_num_tv));
        assertEquals("2", text(mine, R.id.focus_num_tv));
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
            Shop.until(() -> main.peekNextStartedActivity() != null);
            assertEquals(opened[i].getName(), main.getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(((MainActivity) mine.getContext()).isFinishing());
    }
}
