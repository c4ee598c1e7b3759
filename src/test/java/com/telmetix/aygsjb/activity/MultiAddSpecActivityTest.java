/*
 * Tests of MultiAddSpecActivity reached from a new goods item: CreateSpecGoodsActivity2 opens
 * AddGoodsSpecActivity, spec names are picked in its dialog, and the multi screen shows one group
 * of values per picked name. Confirm checks in a fixed order (a ticked value, then price, then
 * stock), each failure showing a toast. On success it hands back one spec row per combination of
 * ticked values.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiAddSpecActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Taps the value at position value inside the nested list of the group-th group row.
     */
    private static void tick(RecyclerView groups, int group, int value) throws Exception {
        Editors.tap(groups.getChildAt(group).findViewById(R.id.recyclerView), value, 0);
    }

    /** The spec screen of a new goods item, with the spec names at these rows picked. */
    private AddGoodsSpecActivity specsWithNames(int... picked) throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        editor.findViewById(R.id.add_spec_tv).performClick();
        AddGoodsSpecActivity specs = Editors.next(editor, AddGoodsSpecActivity.class);
        // Its condition is always true, so this call only lets Shop.until give queued work a turn
        // before the dialog is opened.
        Shop.until(() -> true);
        specs.findViewById(R.id.spec_select).performClick();
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        // Each number is a row position in the names dialog; all are tapped before sure closes it.
        for (int position : picked) {
            Editors.tap(names.findViewById(R.id.item_lv), position, R.id.text_tv);
        }
        names.findViewById(R.id.sure).performClick();
        return specs;
    }

    /**
     * Returns the latest toast so far, so when confirm shows none the text of an earlier toast
     * comes back.
     */
    private static String confirm(MultiAddSpecActivity multi) {
        multi.findViewById(R.id.confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void generatesARowForEachPairOfTickedValues() throws Exception {
        AddGoodsSpecActivity specs = specsWithNames(0, 1);

        MultiAddSpecActivity multi = Editors.next(specs, MultiAddSpecActivity.class);
        RecyclerView groups = multi.findViewById(R.id.recyclerView);
        Shop.until(() -> groups.getChildCount() == 2);
        // With nothing ticked the value check fails first, ahead of the empty price and stock.
        assertEquals("请选择属性值", confirm(multi));
        // Two values in group 0 times one in group 1 gives 2 × 1 = 2 combinations, hence two rows
        // later.
        tick(groups, 0, 0);
        tick(groups, 0, 1);
        tick(groups, 1, 1);
        assertEquals("请输入价格", confirm(multi));
        ((EditText) multi.findViewById(R.id.goods_spec_price_et)).setText("99");
        assertEquals("请输入库存", confirm(multi));
        ((EditText) multi.findViewById(R.id.goods_spec_ku_cun)).setText("10");
        // Clicked directly and not through confirm, because success closes the screen and leaves
        // no toast to read.
        multi.findViewById(R.id.confirm).performClick();
        Editors.back(specs, multi);

        ListView rows = specs.findViewById(R.id.goods_spec_lv);
        Shop.until(() -> rows.getChildCount() == 2);
        for (int row = 0; row < 2; row++) {
            ListView children = rows.getChildAt(row).findViewById(R.id.spec_child_lv);
            // Row 0 pairs "S" with "白色" and row 1 pairs "M" with it; the price typed as "99" comes
            // back as "99.0", so it went through a number.
            assertEquals(new String[]{"S", "M"}[row], ((TextView) children.getChildAt(0).findViewById(R.id.spec_child_value)).getText().toString());
            assertEquals("白色", ((TextView) children.getChildAt(1).findViewById(R.id.spec_child_value)).getText().toString());
            assertEquals("99.0", ((EditText) rows.getChildAt(row).findViewById(R.id.goods_spec_price_et)).getText().toString());
        }
    }

    @Test
    public void aValueTickedAndUntickedIsNotSelected() throws Exception {
        AddGoodsSpecActivity specs = specsWithNames(0);

        MultiAddSpecActivity multi = Editors.next(specs, MultiAddSpecActivity.class);
        RecyclerView groups = multi.findViewById(R.id.recyclerView);
        Shop.until(() -> groups.getChildCount() == 1);
        tick(groups, 0, 0);
        assertEquals("请输入价格", confirm(multi));
        // A second tap on the same value unticks it.
        tick(groups, 0, 0);
        ((EditText) multi.findViewById(R.id.goods_spec_price_et)).setText("99");
        ((EditText) multi.findViewById(R.id.goods_spec_ku_cun)).setText("10");
        // Price and stock are filled now, so only the empty selection can fail, and the screen
        // stays open.
        assertEquals("请选择属性值", confirm(multi));
        org.junit.Assert.assertFalse(multi.isFinishing());
    }
}
