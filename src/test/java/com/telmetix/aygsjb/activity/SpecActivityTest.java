/*
 * Tests SpecActivity, a list of spec names that each open into a list of values, against the
 * store's attributes and attributeValues tables. spec() puts a seller's spec and its values in the
 * store before the screen opens. openFirstRow() opens the screen and expands row 0. addIn() fills
 * and confirms the name dialog that a button opens. list(), name() and values() read the screen
 * field, so they must come after whatever opened it.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set by each test when it opens the screen; every helper reads it.
     */
    private SpecActivity screen;

    private RecyclerView list() {
        return screen.findViewById(R.id.recyclerView);
    }

    private String name(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /** The value list of a row (shown once the row is open). */
    private RecyclerView values(int row) {
        // The nested list has the same id as the outer one, so it is looked up inside the row.
        return list().getChildAt(row).findViewById(R.id.recyclerView);
    }

    private JsonObject spec(String name, String... values) {
        // Names and values are spliced into the JSON text inside single quotes, so they must not
        // contain a quote.
        JsonObject spec = shop.store().insert("attributes", new JsonParser().parse("{adminId:1, types:'1', name:'" + name + "'}").getAsJsonObject());
        for (String value : values) {
            // Each value is linked to its spec by copying the id the store gave the spec into
            // attributeId.
            shop.store().insert("attributeValues", new JsonParser().parse("{adminId:1, value:'" + value + "'}").getAsJsonObject())
                    .add("attributeId", spec.get("id"));
        }
        return spec;
    }

    /** Opens the list and, with two taps on it (the first only closes it), the seller's spec in the first row. */
    private void openFirstRow(String name) throws Exception {
        screen = Shop.open(SpecActivity.class, new Intent());
        // Three rows: the seller's spec above the two already listed without it.
        Shop.until(() -> list().getChildCount() == 3);
        assertEquals(name, name(0));
        list().getChildAt(0).findViewById(R.id.rl_item).performClick();
        list().getChildAt(0).findViewById(R.id.rl_item).performClick();
        Shop.until(() -> values(0).getVisibility() == View.VISIBLE);
    }

    private Dialog addIn(View button, String text) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    /** A spec name added in the dialog is listed first, above the platform's. */
    @Test
    public void addsSpecName() throws Exception {
        shop.login("1");
        screen = Steps.fromMenu(SpecActivity.class, "规格管理");
        // Two rows before the add; the new one becomes the third, at the top.
        Shop.until(() -> list().getChildCount() == 2);
        addIn(screen.findViewById(R.id.add), "材质");
        Shop.until(() -> list().getChildCount() == 3);
        assertEquals("材质", name(0));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("颜色", name(2));
        // The last row, 颜色, has no delete button.
        assertEquals(View.GONE, list().getChildAt(2).findViewById(R.id.delete).getVisibility());
    }

    /** 删除 on the seller's spec asks first; 确定 deletes it. */
    @Test
    public void deletesSpecName() throws Exception {
        shop.login("1");
        JsonObject spec = spec("材质", "纯棉");
        screen = Shop.open(SpecActivity.class, new Intent());
        Shop.until(() -> list().getChildCount() == 3);
        list().getChildAt(0).findViewById(R.id.delete).performClick();
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Shop.until(() -> list().getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("attributes", "id", spec.get("id").getAsInt()));
        // Deleting the spec also removes its value from the store.
        assertNull(shop.store().find("attributeValues", "value", "纯棉"));
    }

    /** + 添加规格值 under an open spec adds a value to it; the row stays open and shows it. */
    @Test
    public void addsSpecValue() throws Exception {
        shop.login("1");
        JsonObject spec = spec("材质");
        openFirstRow("材质");
        addIn(values(0).findViewById(R.id.ll_add_item), "纯棉");
        // Two children: the new value and the add row below it.
        Shop.until(() -> values(0).getChildCount() == 2);
        assertEquals("纯棉", ((TextView) values(0).getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        assertEquals(spec.get("id"), shop.store().find("attributeValues", "value", "纯棉").get("attributeId"));
    }

    /** 删除 on a value asks first; 确定 deletes it. */
    @Test
    public void deletesSpecValue() throws Exception {
        shop.login("1");
        spec("材质", "纯棉", "麻");
        openFirstRow("材质");
        // Three children: two values and the add row. The first child is 麻, the later of the two
        // values.
        Shop.until(() -> values(0).getChildCount() == 3);
        values(0).getChildAt(0).findViewById(R.id.delete).performClick();
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Shop.until(() -> values(0).getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("attributeValues", "value", "麻"));
    }

    /** 规格说明 shows the help (under the title the code gives it). */
    @Test
    public void showsHelp() {
        shop.login("1");
        screen = Shop.open(SpecActivity.class, new Intent());
        Shop.click(screen.getWindow().getDecorView(), "规格说明");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("品牌说明", ((TextView) help.findViewById(R.id.dialog_title)).getText().toString());
    }

    /** A blank spec name or value is not sent. */
    @Test
    public void blankNamesAreNotSent() throws Exception {
        shop.login("1");
        spec("材质");
        openFirstRow("材质");
        // A single space is rejected like an empty name, so the check ignores whitespace.
        addIn(screen.findViewById(R.id.add), " ");
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next assert passes only if the value dialog shows the
        // message again.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        addIn(values(0).findViewById(R.id.ll_add_item), "");
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        // Neither blank was stored: the 3 specs are the two listed rows plus 材质, and
        // attributeValues keeps its 5 rows.
        assertEquals(3, shop.store().table("attributes").size());
        assertEquals(5, shop.store().table("attributeValues").size());
    }
}
