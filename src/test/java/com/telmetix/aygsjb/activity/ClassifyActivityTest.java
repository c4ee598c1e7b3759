/*
 * Adds, renames and deletes a shop category through ClassifyActivity's dialogs, checking the first
 * list row after each step and the stored categories for admin 1.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The first row's name, or null while the list shows its empty view. */
    private static String name(RecyclerView list) {
        // A row without a category_name view also gives null.
        TextView name = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.category_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void addsEditsAndDeletesAShopCategory() throws Exception {
        shop.login("1");
        ClassifyActivity screen = Shop.open(ClassifyActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        screen.findViewById(R.id.tv_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Confirming with no name typed only toasts; the same dialog is then filled in and
        // confirmed.
        add.findViewById(R.id.confirm).performClick();
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("上衣");
        add.findViewById(R.id.confirm).performClick();
        // The list refreshes asynchronously, so the test waits until its first row shows the new
        // name.
        Shop.until(() -> "上衣".equals(name(list)));

        // Editors.tap presses the edit button inside row 0.
        Editors.tap(list, 0, R.id.edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name)).setText("外套");
        edit.findViewById(R.id.confirm).performClick();
        Shop.until(() -> "外套".equals(name(list)));
        // The rename reaches the stored row, not just the list.
        assertEquals("外套", shop.store().find("categories", "adminId", 1).get("name").getAsString());

        Editors.tap(list, 0, R.id.delete);
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Shop.until(() -> name(list) == null);
        // Deleting removes the stored row outright, leaving the table empty.
        assertEquals(0, shop.store().table("categories").size());
    }
}
