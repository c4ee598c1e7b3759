/*
 * Picks a three-level platform category for a goods item. CreateSpecGoodsActivity2 opens
 * PlatformSortSelectActivity, the test moves between level headers and list rows, and the chosen
 * ids and names go back to the editor. first reads the top row's text, and the Editors helpers
 * start, tap and return between the screens.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformSortSelectActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Given a condition that is already true, so the list only gets the chance to settle before
     * row 0 is read.
     */
    private static String first(ListView list) throws Exception {
        Shop.until(() -> true);
        return ((TextView) list.getChildAt(0).findViewById(R.id.text_tv)).getText().toString();
    }

    @Test
    public void picksOneCategoryOfEachLevel() throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        editor.findViewById(R.id.goods_plant_sort_tv).performClick();
        PlatformSortSelectActivity sorts = Editors.next(editor, PlatformSortSelectActivity.class);
        ListView list = sorts.findViewById(R.id.sort_lv);
        Shop.until(() -> list.getChildCount() == 3);
        // Tapping the second and third level headers before anything is chosen leaves the list on
        // the first level.
        sorts.findViewById(R.id.second_sort_name).performClick();
        sorts.findViewById(R.id.third_sort_name).performClick();
        assertEquals("女装", first(list));

        // Choosing row 1 on the first level moves the list to that category's second level.
        Editors.tap(list, 1, R.id.text_tv);
        assertEquals("上衣", first(list));
        sorts.findViewById(R.id.third_sort_name).performClick();
        assertEquals("上衣", first(list));
        sorts.findViewById(R.id.first_sort_name).performClick();
        assertEquals("女装", first(list));
        // The final path is row 0, then row 1, then row 0, which gives ids "1,12,121" and the
        // names joined with commas below.
        Editors.tap(list, 0, R.id.text_tv);
        Editors.tap(list, 1, R.id.text_tv);
        assertEquals("连衣裙", first(list));
        Editors.tap(list, 0, R.id.text_tv);

        // The screen ends with result code 1 and the chosen ids joined with commas in the "id"
        // extra.
        assertEquals(1, shadowOf(sorts).getResultCode());
        assertEquals("1,12,121", shadowOf(sorts).getResultIntent().getStringExtra("id"));
        Editors.back(editor, sorts);
        assertEquals("女装,裙装,连衣裙", ((TextView) editor.findViewById(R.id.goods_plant_sort_tv)).getText().toString());
    }
}
