/*
 * Walks the area picker through province, city and district taps and checks the result it sets for
 * the shop form. tap() lays the list out and polls until a row with the given name appears, so
 * each level's asynchronous load finishes before the next tap. The later tests insert areas with
 * no children. They check that a province or a city can be confirmed on its own, with zero ids and
 * empty names for the missing levels.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Province, city and district are picked level by level and handed back to the shop form. */
@RunWith(RobolectricTestRunner.class)
public class AreaListActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** Waits for the list to show the row, then taps it. */
    static void tap(Activity screen, String name) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A one-slot array lets the lambda record the match; a later row with the same text
        // replaces an earlier one.
        View[] row = new View[1];
        Shop.until(() -> {
            // Measuring and laying out at a fixed 1080x1920 on each poll makes the RecyclerView
            // bind its current adapter rows into child views that can be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.item_address);
                if (name.equals(text.getText().toString())) {
                    row[0] = text;
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Idling the main looper lets the click's handling, such as moving to the next level, run
        // before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedAreaIsHandedBack() throws Exception {
        AreaListActivity screen = Shop.open(AreaListActivity.class, new Intent());
        tap(screen, "广东省");
        tap(screen, "深圳市");
        screen.findViewById(R.id.confirm).performClick();
        // Confirming with only a province and a city picked is refused.
        assertEquals("请选择完整地址", ShadowToast.getTextOfLatestToast());
        tap(screen, "南山区");
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals(14, picked.getIntExtra("provinceId", 0));
        assertEquals(18, picked.getIntExtra("cityId", 0));
        assertEquals(20, picked.getIntExtra("areaId", 0));
        // The three names join into the full address, so each level carries only its own name.
        assertEquals("广东省深圳市南山区", picked.getStringExtra("provinceName")
                + picked.getStringExtra("cityName") + picked.getStringExtra("areaName"));
    }

    @Test
    public void aProvinceWithoutCitiesIsHandedBackAlone() throws Exception {
        com.google.gson.JsonObject macau = new com.google.gson.JsonObject();
        macau.addProperty("adcode", "820000");
        macau.addProperty("adname", "澳门特别行政区");
        // Parent 0 puts the area at province level, and no area lists it as a parent.
        macau.addProperty("parent", "0");
        shop.store().insert("areas", macau);
        AreaListActivity screen = Shop.open(AreaListActivity.class, new Intent());
        tap(screen, "广东省");
        tap(screen, "深圳市");
        tap(screen, "南山区");
        // Going back to the province tab after a full pick; the later checks show the earlier city
        // and district are dropped.
        screen.findViewById(R.id.tv_province).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, "澳门特别行政区");
        Shop.until(() -> screen.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picked = shadowOf(screen).getResultIntent();
        // With -1 as the default, a 0 proves each id is present and set to zero.
        assertEquals(0, picked.getIntExtra("cityId", -1));
        assertEquals(0, picked.getIntExtra("areaId", -1));
        // The joined text equals the province name alone, so the city and area names are empty
        // strings; a null would have added the text null.
        assertEquals("澳门特别行政区", picked.getStringExtra("provinceName")
                + picked.getStringExtra("cityName") + picked.getStringExtra("areaName"));
    }

    @Test
    public void aCityWithoutAreasAfterTheCityTabIsHandedBackAlone() throws Exception {
        com.google.gson.JsonObject dongguan = new com.google.gson.JsonObject();
        dongguan.addProperty("adcode", "441900");
        dongguan.addProperty("adname", "东莞市");
        dongguan.addProperty("parent", "440000");
        // This city is listed under the province picked below yet has no districts.
        shop.store().insert("areas", dongguan);
        AreaListActivity screen = Shop.open(AreaListActivity.class, new Intent());
        // The province tab is tapped once before anything is picked; the walk below still works
        // afterwards.
        screen.findViewById(R.id.tv_province).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, "广东省");
        tap(screen, "深圳市");
        tap(screen, "南山区");
        // Back on the city tab, picking a city without districts brings up the confirm button.
        screen.findViewById(R.id.tv_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, "东莞市");
        Shop.until(() -> screen.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picked = shadowOf(screen).getResultIntent();
        // areaId is present and zero, and the names give only the province and the city.
        assertEquals(0, picked.getIntExtra("areaId", -1));
        assertEquals("广东省东莞市", picked.getStringExtra("provinceName")
                + picked.getStringExtra("cityName") + picked.getStringExtra("areaName"));
    }
}
