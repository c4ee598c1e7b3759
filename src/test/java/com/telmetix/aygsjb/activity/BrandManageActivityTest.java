/*
 * Covers the shop's brand list: adding a brand through a dialog, deleting one after a confirm, the
 * help dialog and the name checks. Brands are either seeded straight into the store for admin 1 or
 * added through the screen. The assertions compare the list rows, the latest toast and the stored
 * rows. Deletion is checked on the seeded object's isDel flag, which the service flips instead of
 * removing the row.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrandManageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private BrandManageActivity screen;

    private RecyclerView list() {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Reads the name view of the given child row; rows must already be bound, so callers wait on
     * the child count first.
     */
    private String name(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    /** Opens the add dialog and confirms the name typed in. */
    private Dialog add(String name) {
        screen.findViewById(R.id.add).performClick();
        // The latest dialog is the one the add button just opened, so typing and confirming act on
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    private JsonObject brand(String name) {
        // Gson parses the lenient literal, which has unquoted keys and single quotes; the name is
        // spliced in as is, and isDel '0' marks a live brand.
        return shop.store().insert("brands", new JsonParser().parse("{adminId:1, name:'" + name + "', parentId:0, picture:'', isDel:'0'}").getAsJsonObject());
    }

    /** A brand added in the dialog is listed; the dialog closes. */
    @Test
    public void addsBrand() throws Exception {
        shop.login("1");
        // Steps.fromMenu reaches the screen through its 品牌管理 menu entry instead of opening it
        // directly.
        screen = Steps.fromMenu(BrandManageActivity.class, "品牌管理");
        Dialog dialog = add("森系");
        Shop.until(() -> list().getChildCount() == 1);
        assertEquals("森系", name(0));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("森系", shop.store().find("brands", "adminId", 1).get("name").getAsString());
    }

    /** 删除 on a brand asks first; 确定 deletes it. */
    @Test
    public void deletesBrand() throws Exception {
        shop.login("1");
        JsonObject brand = brand("森系");
        screen = Shop.open(BrandManageActivity.class, new Intent());
        Shop.until(() -> list().getChildCount() == 1);
        list().getChildAt(0).findViewById(R.id.delete).performClick();
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Shop.until(() -> list().getChildCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete is soft: the same row stays in the store with isDel set to '1'.
        assertEquals("1", brand.get("isDel").getAsString());
    }

    /** 品牌说明 shows the help (under the title the code gives it). */
    @Test
    public void showsHelp() {
        shop.login("1");
        screen = Shop.open(BrandManageActivity.class, new Intent());
        Shop.click(screen.getWindow().getDecorView(), "品牌说明");
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("规格说明", ((TextView) help.findViewById(R.id.dialog_title)).getText().toString());
    }

    /** A blank name is not sent; a name the shop has already is turned down. */
    @Test
    public void brandNameChecks() throws Exception {
        shop.login("1");
        brand("森系");
        screen = Shop.open(BrandManageActivity.class, new Intent());
        Dialog dialog = add("  ");
        // The blank name is rejected locally, so its toast is there at once; the duplicate below
        // needs a wait because the service answers it.
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("森系");
        dialog.findViewById(R.id.confirm).performClick();
        Shop.until(() -> "该品牌已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open for another try, and no second brand row was stored.
        assertTrue(dialog.isShowing());
        assertEquals(1, shop.store().table("brands").size());
    }
}
