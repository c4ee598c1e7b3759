/*
 * Robolectric tests of the legacy goods editors. Most tests call open(), which logs in, seeds a
 * goods item with category, price and stock, and starts the editor with its id. The test waits for
 * loaded text, edits a field or picks from a dialog, saves through tv_right or create_btn, and
 * then checks the toast and the goods row held in the goods field. The remaining tests start an
 * editor without an id, or without a login, and check only the next intent or the absence of a
 * dialog.
 */
package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy goods editors, which nothing in the app starts: each opens on an existing
 * goods item, as its id extra says, and saves through updateGoods.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyEditorsTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * The store's goods row, set by open(). The tests read it after a save to see what the server
     * wrote, and it stays null in tests that skip open().
     */
    private JsonObject goods;

    /** Opens the editor on a goods item of shop category 上衣 (the seller also has 外套, and brand 良品). */
    private <T extends Activity> T open(Class<T> screen, boolean fine) throws Exception {
        shop.login("1");
        // fine selects a boutique item for the boutique editors.
        int id = Editors.goods(shop, fine);
        Editors.brand(shop, "良品");
        // The tests rely on these getting ids 1 and 2 in this order: categoryId 1 shows as 上衣, and
        // picking row 1 later stores 2.
        for (String name : new String[]{"上衣", "外套"}) {
            JsonObject category = new JsonObject();
            category.addProperty("adminId", 1);
            category.addProperty("name", name);
            shop.store().insert("categories", category);
        }
        goods = shop.store().find("goods", "id", id);
        goods.addProperty("categoryId", 1);
        // Price 99 and stock 5 give step four something to load and refill.
        goods.addProperty("price", 99);
        goods.addProperty("inventory", 5);
        return Shop.open(screen, new Intent().putExtra("id", id));
    }

    private static void save(Activity editor, String toast) throws Exception {
        // Called with a condition that is already true, so that Shop.until does its own processing
        // before the click happens.
        Shop.until(() -> true);
        editor.findViewById(R.id.tv_right).performClick();
        // Waits for whichever toast the caller names, which may be a refusal as well as the
        // success message.
        Shop.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsWithoutSpecsArePublished() throws Exception {
        CreateGoodsActivity editor = open(CreateGoodsActivity.class, false);
        // The category name appearing shows that the goods item has loaded into the editor.
        Shop.until(() -> text(editor, R.id.seller_sort).equals("上衣"));
        editor.findViewById(R.id.step_one_edit).performClick();
        // The step_one_edit row starts step one as a separate activity.
        assertEquals(CreateGoodsStepOne.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Shop.until(() -> true);
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // Publishing leaves the shelf tag at "0", the on-shelf value.
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
    }

    @Test
    public void goodsWithSpecsArePublished() throws Exception {
        CreateSpecGoodsActivity editor = open(CreateSpecGoodsActivity.class, false);
        Shop.until(() -> text(editor, R.id.spec_select).equals("颜色+尺码"));
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
    }

    @Test
    public void boutiqueGoodsArePublished() throws Exception {
        CreateFineGoodsActivity editor = open(CreateFineGoodsActivity.class, true);
        Shop.until(() -> text(editor, R.id.spec_select).equals("颜色+尺码"));
        editor.findViewById(R.id.create_btn).performClick();
        Shop.until(editor::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", goods.get("goodsShelvesTag").getAsString());
    }

    @Test
    public void stepOneAddsACoverPicture() throws Exception {
        Editors.pictures("new.png");
        CreateGoodsStepOne editor = open(CreateGoodsStepOne.class, false);
        GridView pictures = editor.findViewById(R.id.master_pic_gv);
        // Waits until the grid adapter has two cells before tapping cell 1, whose item_img opens
        // the picker.
        Shop.until(() -> pictures.getCount() == 2);
        Editors.tap(pictures, 1, R.id.item_img);
        Editors.pick(editor, 0);
        save(editor, "编辑成功");
        // The existing cover c.png stays first, and the picked image is appended as an uploaded
        // CROP_ jpg.
        assertTrue(goods.get("masterImages").getAsString().matches("http.*/c.png,http.*/CROP_.*\\.jpg"));
    }

    @Test
    public void boutiqueStepOneRenames() throws Exception {
        CreateFineGoodsStepOne editor = open(CreateFineGoodsStepOne.class, true);
        EditText name = editor.findViewById(R.id.goods_name_et);
        Shop.until(() -> name.getText().length() > 0);
        // An empty name is refused with a toast before anything is saved.
        name.setText("");
        save(editor, "请输入商品名称");
        name.setText("夏季纯棉短袖圆领T恤");
        Thread.sleep(2000); // the title button takes one click per two seconds
        save(editor, "编辑成功");
        assertEquals("夏季纯棉短袖圆领T恤", goods.get("name").getAsString());
    }

    @Test
    public void stepTwoAddsAttachedPictures() throws Exception {
        Editors.pictures("b1.png", "b2.png");
        CreateGoodsStepTwo editor = open(CreateGoodsStepTwo.class, false);
        GridView pictures = editor.findViewById(R.id.minor_pic_gv);
        Shop.until(() -> pictures.getCount() == 2);
        Editors.tap(pictures, 1, R.id.item_img);
        Editors.pick(editor, 0, 1);
        save(editor, "编辑成功");
        // The existing a.png keeps its place, and the two picked files follow in pick order.
        assertTrue(goods.get("attachedImages").getAsString().matches("http.*/a.png,http.*/b1.png,http.*/b2.png"));
    }

    @Test
    public void stepThreeChoosesShopCategoryAndBrand() throws Exception {
        CreateGoodsStepThree editor = open(CreateGoodsStepThree.class, false);
        Shop.until(() -> text(editor, R.id.seller_sort).equals("上衣"));
        editor.findViewById(R.id.seller_sort).performClick();
        // Row 1 of the category dialog is 外套, id 2. Row 1 of the brand dialog likewise gives
        // brandId 2, as asserted below.
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 1, R.id.text_tv);
        editor.findViewById(R.id.seller_brand).performClick();
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 1, R.id.text_tv);
        save(editor, "编辑成功");
        assertEquals(2, goods.get("categoryId").getAsInt());
        assertEquals(2, goods.get("brandId").getAsInt());
    }

    @Test
    public void stepThreeOfBoutiqueGoodsTakesADiscountOfOneToNine() throws Exception {
        CreateGoodsStepThree2 editor = open(CreateGoodsStepThree2.class, true);
        Shop.until(() -> text(editor, R.id.seller_sort).equals("上衣"));
        EditText discount = editor.findViewById(R.id.discount_num_et);
        // 12 is outside 1 to 9: the editor clears the field and toasts as the text changes,
        // without any save.
        discount.setText("12");
        assertEquals("请输入正确的折扣值", ShadowToast.getTextOfLatestToast());
        assertEquals("", discount.getText().toString());
        discount.setText("8");
        save(editor, "编辑成功");
        // The server keeps the discount as the string "8".
        assertEquals("8", goods.get("discount").getAsString());
    }

    @Test
    public void stepFourSetsPriceAndStock() throws Exception {
        CreateGoodsStepFour editor = open(CreateGoodsStepFour.class, false);
        EditText stock = editor.findViewById(R.id.ku_cun_num_et);
        Shop.until(() -> stock.getText().length() > 0);
        // An empty stock is refused before any request.
        stock.setText("");
        save(editor, "请填写库存");
        stock.setText("7");
        ((EditText) editor.findViewById(R.id.goods_price_et)).setText("89");
        Thread.sleep(2000); // the title button takes one click per two seconds
        save(editor, "编辑成功");
        assertEquals("7", goods.get("inventory").getAsString());
        assertEquals("89", goods.get("price").getAsString());
    }

    @Test
    public void stepFourAddsOneSku() throws Exception {
        CreateGoodsStepFour2 editor = open(CreateGoodsStepFour2.class, false);
        ListView values = editor.findViewById(R.id.spec_child_lv);
        // One value row per spec attribute, and both must be laid out before tapping.
        Shop.until(() -> values.getChildCount() == 2);
        for (int child = 0; child < 2; child++) {
            Editors.tap(values, child, R.id.spec_child_value);
            Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Picks the first value of each attribute, a combination the item already has, so the
            // first save is refused as a duplicate.
            Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 0, R.id.text_tv);
        }
        ((EditText) editor.findViewById(R.id.goods_spec_price_et)).setText("119");
        ((EditText) editor.findViewById(R.id.goods_spec_ku_cun)).setText("3");
        save(editor, "已存在相同属性的商品，不能重复添加");
        Editors.tap(values, 1, R.id.spec_child_value);
        Shop.until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Changing the second attribute to its second value makes a new combination, which is
        // accepted.
        Editors.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item_lv), 1, R.id.text_tv);
        Thread.sleep(2000); // the title button takes one click per two seconds
        save(editor, "编辑成功");
        // The item's two existing skus plus the new one make 3, and the new one sits at index 2.
        assertEquals(3, goods.getAsJsonArray("attrsList").size());
        assertEquals("1,4", goods.getAsJsonArray("attrsList").get(2).getAsJsonObject().get("sku").getAsString());
    }

    @Test
    public void specRowOfANewBoutiqueItemOpensStepFour() throws Exception {
        shop.login("1");
        // Started with no id extra, so the editor treats this as a new item.
        CreateFineGoodsActivity editor = Shop.open(CreateFineGoodsActivity.class, new Intent());
        ListView rows = editor.findViewById(R.id.goods_spec_lv);
        Shop.until(() -> rows.getChildCount() == 1);
        Editors.tap(rows, 0, R.id.spec_edit);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateGoodsStepFour2.class.getName(), next.getComponent().getClassName());
        // A new item passes id 0 along with the row position 0.
        assertEquals(0, next.getIntExtra("id", -1));
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void specRowOfANewGoodsItemOpensTheSpecEditor() throws Exception {
        shop.login("1");
        CreateSpecGoodsActivity editor = Shop.open(CreateSpecGoodsActivity.class, new Intent());
        Editors.tap(editor.findViewById(R.id.goods_spec_lv), 0, R.id.spec_edit);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateGoodsStepFour2.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("id", -1));
    }

    @Test
    public void stepFourWithoutSpecNamesAsksForOne() throws Exception {
        shop.login("1");
        int id = Editors.goods(shop, false);
        // Removing attributeids leaves the item without spec names, so step four refuses the save.
        shop.store().find("goods", "id", id).remove("attributeids");
        CreateGoodsStepFour2 editor = Shop.open(CreateGoodsStepFour2.class, new Intent().putExtra("id", id));
        ((EditText) editor.findViewById(R.id.goods_spec_price_et)).setText("119");
        ((EditText) editor.findViewById(R.id.goods_spec_ku_cun)).setText("3");
        save(editor, "至少选择一个属性");
    }

    @Test
    public void stepThreePickersWaitForTheirLists() throws Exception {
        // not logged in: both lists fail
        CreateGoodsStepThree editor = Shop.open(CreateGoodsStepThree.class, new Intent());
        editor.findViewById(R.id.seller_brand).performClick();
        editor.findViewById(R.id.seller_sort).performClick();
        // Neither picker opens a dialog while its list has not loaded.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
