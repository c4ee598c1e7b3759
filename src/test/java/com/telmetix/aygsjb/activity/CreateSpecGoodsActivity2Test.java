/*
 * Robolectric tests for the plain goods editor: publishing from the main screen, editing from the
 * off-shelf list, drafts on back, the order of save checks and the brand dialog. Each test logs in
 * as seller "1" and seeds brands, pictures or a goods row through Editors and the rule's store. It
 * drives the screens and asserts on toasts and on the goods row written. The stored name is the
 * label, a space and the typed name. With no label, the name therefore starts with a space, and on
 * load the first space splits the stored name back into label and name. create() waits for each
 * refusal toast so that the save checks can be tested in order.
 */
package com.telmetix.aygsjb.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateSpecGoodsActivity2Test {

    /**
     * A new rule, and so a new store, is made for each test.
     */
    @Rule
    public final Shop shop = new Shop();

    @Test
    public void publishesAGoodsItem() throws Exception {
        shop.login("1");
        Editors.brand(shop, "优衣");
        // Four pictures are picked by index: 0 as the cover, 1 and 2 as minor pictures, and 3 as
        // the size image.
        Editors.pictures("cover.png", "a1.png", "a2.png", "size.png");

        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.add_goods).performClick();
        CreateSpecGoodsActivity2 editor = Editors.next(main, CreateSpecGoodsActivity2.class);

        Editors.tap(editor.findViewById(R.id.recyclerView_master), 0, R.id.pic_iv);
        Editors.pick(editor, 0);
        // The test waits for the cover upload before filling the form, so the cover is set when
        // create runs.
        Shop.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) editor.findViewById(R.id.goods_name_et)).setText("春季新款纯棉短袖T恤");
        ((EditText) editor.findViewById(R.id.goods_no_et)).setText("A001");
        ((EditText) editor.findViewById(R.id.price_orig)).setText("199");

        // Indexes 0, 0 and 1 select the category stored below as the comma-joined path "1,11,112".
        Editors.category(editor, 0, 0, 1);

        editor.findViewById(R.id.goods_brand_tv).performClick();
        ListView brands = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv);
        Editors.tap(brands, 0, R.id.text_tv);

        editor.findViewById(R.id.add_spec_tv).performClick();
        AddGoodsSpecActivity specs = Editors.next(editor, AddGoodsSpecActivity.class);
        ListView rows = specs.findViewById(R.id.goods_spec_lv);
        // For a plain item the spec screen shows price and stock rows directly; the test waits
        // until the first row is bound.
        Shop.until(() -> rows.getChildCount() > 0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.goods_spec_price_et)).setText("99");
        ((EditText) rows.getChildAt(0).findViewById(R.id.goods_spec_ku_cun)).setText("20");
        // Price 99 and stock 20 on the first row become the stored price and inventory.
        specs.findViewById(R.id.preservation).performClick();
        Editors.back(editor, specs);

        Editors.tap(editor.findViewById(R.id.minor_pic_lv), 0, R.id.pic_iv);
        Editors.pick(editor, 1, 2);
        editor.findViewById(R.id.rule_pic_iv).performClick();
        Editors.pick(editor, 3);

        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject goods = shop.store().find("goods", "adminId", 1);
        // No label was chosen, so the stored name is an empty label, a space and the typed name.
        assertEquals(" 春季新款纯棉短袖T恤", goods.get("name").getAsString());
        assertEquals("1,11,112", goods.get("platformCategoryId").getAsString());
        assertEquals("A001", goods.get("goodsCode").getAsString());
        assertEquals(1, goods.get("brandId").getAsInt());
        assertEquals(99, goods.get("price").getAsInt());
        assertEquals(20, goods.get("inventory").getAsInt());
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
        // The cover is stored under a CROP_ file name ending in .jpg rather than as cover.png.
        assertTrue(goods.get("masterImages").getAsString().matches("http://.*/CROP_.*\\.jpg"));
        // Minor pictures are stored as one comma-joined string in pick order.
        assertTrue(goods.get("attachedImages").getAsString().matches("http://.*/a1.png,http://.*/a2.png"));
        assertTrue(goods.get("sizeImage").getAsString().matches("http://.*/size.png"));
    }

    @Test
    public void editorKeepsTagsAndANameWithSpaces() throws Exception {
        shop.login("1");
        int id = Editors.goods(shop, false);
        // The seeded name is rewritten to contain several spaces.
        shop.store().find("goods", "id", id).addProperty("name", "新款 纯棉 短袖 圆领T恤");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent().putExtra("id", id).putExtra("update", "1"));
        EditText name = editor.findViewById(R.id.goods_name_et);
        Shop.until(() -> name.getText().length() > 0);
        // Only the first space splits the name: its first word becomes the label and the rest,
        // spaces kept, becomes the name.
        assertEquals("纯棉 短袖 圆领T恤", name.getText().toString());
        assertEquals("新款", ((TextView) editor.findViewById(R.id.label_content_tv)).getText().toString());
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        // Saving without changes joins label and name back into the same string.
        assertEquals("新款 纯棉 短袖 圆领T恤", shop.store().find("goods", "id", id).get("name").getAsString());
    }

    @Test
    public void editsAGoodsItem() throws Exception {
        shop.login("1");
        int id = Editors.goods(shop, false);
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        // The main screen's goods tabs appear only after it loads, so the test waits for the
        // off-shelf tab.
        Shop.until(() -> main.findViewById(R.id.off_shelves_lay) != null);
        main.findViewById(R.id.off_shelves_lay).performClick();
        ListView offShelf = main.findViewById(R.id.goods_lv);
        Shop.until(() -> offShelf.getChildCount() == 1);
        Editors.tap(offShelf, 0, R.id.edit_btn);
        CreateSpecGoodsActivity2 editor = Editors.next(main, CreateSpecGoodsActivity2.class);
        EditText name = editor.findViewById(R.id.goods_name_et);
        Shop.until(() -> name.getText().length() > 0);
        assertEquals("春季纯棉短袖圆领T恤", name.getText().toString());
        assertEquals("新款", ((TextView) editor.findViewById(R.id.label_content_tv)).getText().toString());
        // The category is shown as its level names joined by commas.
        assertEquals("女装,上衣,T恤", ((TextView) editor.findViewById(R.id.goods_plant_sort_tv)).getText().toString());
        assertEquals("优衣", ((TextView) editor.findViewById(R.id.goods_brand_tv)).getText().toString());
        assertEquals("颜色+尺码", ((TextView) editor.findViewById(R.id.add_spec_tv)).getText().toString());

        name.setText("春季纯棉短袖圆领T恤衫");
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        JsonObject goods = shop.store().find("goods", "id", id);
        // The edited name is stored after the kept label and a space.
        assertEquals("新款 春季纯棉短袖圆领T恤衫", goods.get("name").getAsString());
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
        // Editing keeps the seeded spec rows, each with its own stock and price.
        assertEquals(new JsonParser().parse("[{id: 1, num: 5, price: 99.0, sku: '1,3'}, {id: 2, num: 6, price: 109.0, sku: '2,4'}]"),
                goods.get("attrsList"));
        // The edit updates the existing row rather than inserting a second one.
        assertEquals(1, shop.store().table("goods").size());
    }

    @Test
    public void backSavesADraftOrLeaves() throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        // With the name empty, confirming the save dialog is refused by a toast and nothing is
        // stored.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("商品名称填写后才能保存", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.goods_name_et)).setText("春季短袖");
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject draft = shop.store().find("goods", "adminId", 1);
        // The draft's name has the leading space of an empty label.
        assertEquals(" 春季短袖", draft.get("name").getAsString());
        // A draft is stored with shelf tag "1" and state 1.
        assertEquals("1", draft.get("goodsShelvesTag").getAsString());
        assertEquals(1, draft.get("state").getAsInt());
        // A draft reopened by id alone, without "update", loads its name without the leading
        // space.
        CreateSpecGoodsActivity2 reopened = Shop.open(CreateSpecGoodsActivity2.class, new Intent().putExtra("id", draft.get("id").getAsInt()));
        EditText name = reopened.findViewById(R.id.goods_name_et);
        Shop.until(() -> "春季短袖".equals(name.getText().toString()));

        CreateSpecGoodsActivity2 left = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        ((EditText) left.findViewById(R.id.goods_name_et)).setText("夏季短袖");
        left.onBackPressed();
        // Cancel on the save dialog leaves at once without storing anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(left.isFinishing());
        Shop.until(() -> true);
        // Only the first draft is in the table.
        assertEquals(1, shop.store().table("goods").size());
    }

    /**
     * Taps create and waits for the expected toast, so each refusal is confirmed before the next
     * field is filled.
     */
    private static void create(CreateSpecGoodsActivity2 editor, String toast) throws Exception {
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(2000); // the button takes one click per two seconds
    }

    @Test
    public void savingNeedsCoverNameCategoryFreeNameAndCodeAndSpecs() throws Exception {
        shop.login("1");
        // The seeded item holds the name and code that the form is made to clash with.
        Editors.goods(shop, false);
        Editors.pictures("cover.png");
        CreateSpecGoodsActivity2 editor = Shop.open(CreateSpecGoodsActivity2.class, new Intent());
        // With nothing filled in, the cover is the first check.
        create(editor, "请添加商品封面");
        Editors.tap(editor.findViewById(R.id.recyclerView_master), 0, R.id.pic_iv);
        Editors.pick(editor, 0);
        Shop.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        EditText name = editor.findViewById(R.id.goods_name_et);
        name.setText("纯棉短袖T恤");
        // A name of six characters is refused; the next name has exactly ten and passes this
        // check.
        create(editor, "商品名称不得小于10个字");
        name.setText("春季纯棉短袖圆领T恤");
        // Typing a taken name starts a check that toasts on its own. The test waits for that
        // toast, then resets it so the next wait sees the toast from create.
        Shop.until(() -> "商品名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        create(editor, "商品名称已存在");
        name.setText("夏季纯棉短袖圆领T恤");
        // With a free name, the missing category is the next refusal.
        create(editor, "请选择商品分类");
        Editors.category(editor, 0, 0, 0);
        ((EditText) editor.findViewById(R.id.goods_no_et)).setText("A001");
        // A taken code toasts while typing, the same way as the name, and is reset before create.
        Shop.until(() -> "商品货号已存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        create(editor, "商品货号已存在");
        ((EditText) editor.findViewById(R.id.goods_no_et)).setText("A002");
        editor.findViewById(R.id.goods_brand_tv).performClick();
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 0, R.id.text_tv);
        ((EditText) editor.findViewById(R.id.price_orig)).setText("199");
        // With cover, name, category, free code, brand and price set, the missing specs are the
        // last refusal.
        create(editor, "请完善商品规格");
        // None of the refused saves added a row beside the seeded one.
        assertEquals(1, shop.store().table("goods").size());
    }

    /** Waits for the brand list, which shows a loading dialog while it loads. */
    private static void brandsLoaded() throws Exception {
        // The trivially true wait lets the brand load start and show its dialog before the test
        // takes the latest dialog.
        Shop.until(() -> true);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The test then waits until the loading dialog closes.
        Shop.until(() -> !loading.isShowing());
    }

    @Test
    public void brandDialogListsTheBrandsAndLeadsToAddingOne() throws Exception {
        shop.login("1");
        // The activity is built through its controller so the test can pause and resume it later.
        ActivityController<CreateSpecGoodsActivity2> screen = Robolectric.buildActivity(CreateSpecGoodsActivity2.class).setup();
        CreateSpecGoodsActivity2 editor = screen.get();
        brandsLoaded();
        editor.findViewById(R.id.goods_brand_tv).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView brands = dialog.findViewById(R.id.item_lv);
        // No brands are seeded yet, so the dialog's list is empty.
        assertEquals(0, brands.getCount());
        dialog.findViewById(R.id.add_name).performClick();
        // The dialog's add button starts BrandManageActivity.
        assertEquals(BrandManageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        Editors.brand(shop, "优衣");
        // Pausing and resuming makes the editor load brands again, which brings in the newly
        // seeded one.
        screen.pause().resume();
        brandsLoaded();
        editor.findViewById(R.id.goods_brand_tv).performClick();
        brands = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv);
        Editors.tap(brands, 0, R.id.text_tv);
        assertEquals("优衣", ((TextView) editor.findViewById(R.id.goods_brand_tv)).getText().toString());
    }
}
