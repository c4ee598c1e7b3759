/*
 * Robolectric tests for the boutique goods editor, covering publishing, editing, discount checks
 * and saving a draft on back. Tests seed brands, pictures and goods through the Editors helpers
 * and the Shop rule's store. They walk the screens by clicks, follow each started screen with
 * Editors.next and return from it with Editors.back. Assertions read the goods row the editor
 * writes. A boutique item is stored with fine set to true and a discount string. Its shelf tag is
 * "0" after create or edit and "1" for a draft.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateFineGoodsActivity2Test {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void publishesABoutiqueGoodsItem() throws Exception {
        shop.login("1");
        // One brand is seeded for the brand dialog, and two picture files for the picker, which
        // Editors.pick selects by index.
        Editors.brand(shop, "优衣");
        Editors.pictures("cover.png", "a1.png");
        CreateSpecGoodsActivity2 goodsEditor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        // The plain goods editor's right title button leads to the boutique editor.
        goodsEditor.findViewById(R.id.tv_right).performClick();
        CreateFineGoodsActivity2 editor = Editors.next(goodsEditor, CreateFineGoodsActivity2.class);

        // Tapping the first cover slot and then picking picture 0 uploads the cover.
        Editors.tap(editor.findViewById(R.id.recyclerView_master), 0, R.id.pic_iv);
        Editors.pick(editor, 0);
        // The test waits for the upload toast so the cover is set before create runs.
        Shop.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) editor.findViewById(R.id.goods_name_et)).setText("春季新款纯棉短袖T恤");
        ((EditText) editor.findViewById(R.id.goods_no_et)).setText("F001");
        ((EditText) editor.findViewById(R.id.goods_discount_et)).setText("0.8");
        // Same category indexes as in the plain editor test, where they are stored as the id path
        // "1,11,112".
        Editors.category(editor, 0, 0, 1);
        editor.findViewById(R.id.goods_brand_tv).performClick();
        // The first row of the brand dialog is the one seeded brand.
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 0, R.id.text_tv);

        editor.findViewById(R.id.add_spec_tv).performClick();
        AddGoodsSpecActivity specs = Editors.next(editor, AddGoodsSpecActivity.class);
        // For boutique goods the spec selector's hint marks the choice as required.
        assertEquals("精品商品必选", ((TextView) specs.findViewById(R.id.spec_select)).getHint().toString());
        // A wait on a condition that already holds lets the spec screen's pending load settle
        // before the selector opens.
        Shop.until(() -> true);
        specs.findViewById(R.id.spec_select).performClick();
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        Editors.tap(names.findViewById(R.id.item_lv), 0, R.id.text_tv);
        names.findViewById(R.id.sure).performClick();
        // Choosing the first spec name and confirming opens the multi-spec screen.
        MultiAddSpecActivity multi = Editors.next(specs, MultiAddSpecActivity.class);
        RecyclerView groups = multi.findViewById(R.id.recyclerView);
        // The test waits until the single value group is shown.
        Shop.until(() -> groups.getChildCount() == 1);
        // Tapping the first two values of the group gives two spec rows, and both share the price
        // 99 and stock 10 typed below.
        Editors.tap(groups.getChildAt(0).findViewById(R.id.recyclerView), 0, 0);
        Editors.tap(groups.getChildAt(0).findViewById(R.id.recyclerView), 1, 0);
        ((EditText) multi.findViewById(R.id.goods_spec_price_et)).setText("99");
        ((EditText) multi.findViewById(R.id.goods_spec_ku_cun)).setText("10");
        multi.findViewById(R.id.confirm).performClick();
        // Editors.back hands the child screen's result back to its parent.
        Editors.back(specs, multi);
        Shop.until(() -> true);
        specs.findViewById(R.id.preservation).performClick();
        Editors.back(editor, specs);

        // Picture 1 goes into the minor picture list and is stored as attachedImages ending in
        // a1.png.
        Editors.tap(editor.findViewById(R.id.minor_pic_lv), 0, R.id.pic_iv);
        Editors.pick(editor, 1);
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject goods = shop.store().find("goods", "adminId", 1);
        assertTrue(goods.get("fine").getAsBoolean());
        assertEquals("0.8", goods.get("discount").getAsString());
        assertEquals("2", goods.get("attributeids").getAsString());
        assertEquals(new JsonParser().parse("[{id: 1, num: 10, price: 99.0, sku: '3'}, {id: 2, num: 10, price: 99.0, sku: '4'}]"),
                goods.get("attrsList"));
        // A published item is stored with shelf tag "0".
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
        assertTrue(goods.get("attachedImages").getAsString().endsWith("/a1.png"));
    }

    @Test
    public void editsABoutiqueGoodsItem() throws Exception {
        shop.login("1");
        // The seeded boutique item's id is used to find the row again after the edit.
        int id = Editors.goods(shop, true);
        HighQualityManageActivity boutique = Shop.open(HighQualityManageActivity.class, new Intent());
        // The off-shelf tab is expected to list the seeded item as its only row.
        boutique.findViewById(R.id.off_shelves_lay).performClick();
        ListView offShelf = boutique.findViewById(R.id.goods_lv);
        Shop.until(() -> offShelf.getChildCount() == 1);
        Editors.tap(offShelf, 0, R.id.edit_btn);
        CreateFineGoodsActivity2 editor = Editors.next(boutique, CreateFineGoodsActivity2.class);
        EditText discount = editor.findViewById(R.id.goods_discount_et);
        // The discount field fills only after the item loads, so the test waits for text.
        Shop.until(() -> discount.getText().length() > 0);
        assertEquals("0.8", discount.getText().toString());
        assertEquals("春季纯棉短袖圆领T恤", ((TextView) editor.findViewById(R.id.goods_name_et)).getText().toString());
        // The spec label shows the spec names joined by "+".
        assertEquals("颜色+尺码", ((TextView) editor.findViewById(R.id.add_spec_tv)).getText().toString());

        discount.setText("0.7");
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject goods = shop.store().find("goods", "id", id);
        assertEquals("0.7", goods.get("discount").getAsString());
        // Editing keeps the item under shelf tag "0".
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
    }

    @Test
    public void discountMustLieBetweenZeroAndOne() throws Exception {
        shop.login("1");
        int id = Editors.goods(shop, true);
        CreateFineGoodsActivity2 editor = Shop.open(CreateFineGoodsActivity2.class,
                new Intent().putExtra("id", id).putExtra("update", "1"));
        EditText discount = editor.findViewById(R.id.goods_discount_et);
        Shop.until(() -> discount.getText().length() > 0);
        // Each pair holds an input and its expected toast. An empty discount asks for one. 1, 0
        // and a lone point are refused as not a number strictly between 0 and 1.
        String[][] cases = {{"", "请输入商品折扣"}, {"1", "请输入正确的商品折扣"}, {"0", "请输入正确的商品折扣"}, {".", "请输入正确的商品折扣"}};
        for (String[] wrong : cases) {
            discount.setText(wrong[0]);
            editor.findViewById(R.id.create_btn).performClick();
            assertEquals(wrong[1], ShadowToast.getTextOfLatestToast());
            Thread.sleep(2000); // the button takes one click per two seconds
        }
        // No refused submit changed the stored discount, which is still the seeded 0.8.
        assertEquals("0.8", shop.store().find("goods", "id", id).get("discount").getAsString());
    }

    @Test
    public void backSavesABoutiqueDraft() throws Exception {
        shop.login("1");
        CreateFineGoodsActivity2 editor = Shop.open(CreateFineGoodsActivity2.class, new Intent());
        ((EditText) editor.findViewById(R.id.goods_name_et)).setText("春季短袖");
        // Back with a name typed asks whether to save, and confirm stores a draft.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject draft = shop.store().find("goods", "adminId", 1);
        assertTrue(draft.get("fine").getAsBoolean());
        // The draft keeps the boutique flag and is stored with shelf tag "1".
        assertEquals("1", draft.get("goodsShelvesTag").getAsString());
    }
}
