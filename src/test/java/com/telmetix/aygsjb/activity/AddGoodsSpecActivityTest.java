/*
 * Builds SKU rows on the spec screen opened from the goods editor and checks what it hands back.
 * Attribute names are picked from a dialog that lists the seller's and the platform's names, and
 * value cells are filled through a second dialog. Saving is refused while a row is incomplete, and
 * a value that repeats another row's values is refused. value drives the second dialog; the
 * editor's label and GlobalVariables.GlobalSpecItems carry the result back.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.base.GlobalVariables;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddGoodsSpecActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Taps the value cell of one attribute in one SKU row, waits for the dialog of choices, then
     * taps a choice by its position.
     */
    private static void value(ListView rows, int row, int child, int value) throws Exception {
        ListView children = rows.getChildAt(row).findViewById(R.id.spec_child_lv);
        Editors.tap(children, child, R.id.spec_child_value);
        Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), value, R.id.text_tv);
    }

    @Test
    public void definesSkuRowsAndHandsThemBack() throws Exception {
        shop.login("1");
        // The seller's own attribute, offered in the name dialog next to the platform's.
        JsonObject material = new JsonObject();
        material.addProperty("adminId", 1);
        material.addProperty("name", "材质");
        shop.store().insert("attributes", material);
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        editor.findViewById(R.id.add_spec_tv).performClick();
        AddGoodsSpecActivity specs = Editors.next(editor, AddGoodsSpecActivity.class);
        Shop.until(() -> true);
        specs.findViewById(R.id.spec_select).performClick();
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        ListView nameList = names.findViewById(R.id.item_lv);
        for (int i : new int[]{1, 2, 0}) { // 材质 (the seller's), then the platform's 尺码 and 颜色
            Editors.tap(nameList, i, R.id.text_tv);
        }
        // Three picks go past the limit of two, so one is refused with this toast.
        assertEquals("最多添加两个属性", ShadowToast.getTextOfLatestToast());
        names.findViewById(R.id.sure).performClick();
        // Confirming the names starts the multi-value screen; the intent is taken off the queue
        // here without that screen being opened.
        assertEquals(MultiAddSpecActivity.class.getName(), shadowOf(specs).getNextStartedActivity().getComponent().getClassName());

        specs.findViewById(R.id.add_spec).performClick();
        ListView rows = specs.findViewById(R.id.goods_spec_lv);
        // add_spec adds a second SKU row to the one the screen starts with.
        Shop.until(() -> rows.getChildCount() == 2);
        // Row 1's second value is left empty, so the first save is refused.
        value(rows, 0, 0, 0);
        value(rows, 0, 1, 0);
        value(rows, 1, 0, 0);
        // Prices become 90 and 91 and stocks 10 and 11, by row index.
        for (int row = 0; row < 2; row++) {
            View item = rows.getChildAt(row);
            ((EditText) item.findViewById(R.id.goods_spec_price_et)).setText("9" + row);
            ((EditText) item.findViewById(R.id.goods_spec_ku_cun)).setText("1" + row);
        }
        Shop.until(() -> true);
        specs.findViewById(R.id.preservation).performClick();
        assertEquals("规格信息未完善，请先完善", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
        // Choice 0 there would repeat row 0's values, so it is refused and the dialog stays open
        // for another choice.
        value(rows, 1, 1, 0);
        assertEquals("该属性已经存在，请重新添加", ShadowToast.getTextOfLatestToast());
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 1, R.id.text_tv);
        Shop.until(() -> true);
        specs.findViewById(R.id.preservation).performClick();
        assertTrue(specs.isFinishing());
        // Hands the spec screen's result back to the editor.
        Editors.back(editor, specs);
        assertEquals("尺码+颜色", ((TextView) editor.findViewById(R.id.add_spec_tv)).getText().toString());
        assertEquals(2, GlobalVariables.GlobalSpecItems.size());
        assertEquals("白色", GlobalVariables.GlobalSpecItems.get(1).getSpecChildList().get(1).getSpecValue());
        // 91 is row 1's price, typed as 9 followed by the row index.
        assertEquals(91, GlobalVariables.GlobalSpecItems.get(1).getSpecPrice(), 0);
    }

    @Test
    public void aPriceStartedWithAPointDoesNotCrash() throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        editor.findViewById(R.id.add_spec_tv).performClick();
        AddGoodsSpecActivity specs = Editors.next(editor, AddGoodsSpecActivity.class);
        ListView rows = specs.findViewById(R.id.goods_spec_lv);
        Shop.until(() -> rows.getChildCount() == 1);
        EditText price = rows.getChildAt(0).findViewById(R.id.goods_spec_price_et);
        // A leading point and then a 5 make ".5", which the row stores as price 0.5.
        price.setText(".");
        price.getText().append("5");
        assertEquals(0.5, specs.specItems.get(0).getSpecPrice(), 0);
    }
}
