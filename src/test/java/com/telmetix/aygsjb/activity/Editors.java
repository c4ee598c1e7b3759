package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.Gallery;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the goods-editor tests share: pictures on the device (PNG files listed in MediaStore, picked
 * through the real picker), and the screens an editor starts for a result, opened from the intent it
 * started and handed back to it.
 */
final class Editors {

    private Editors() {
    }

    /** Puts the named PNG pictures on the device, in MediaStore, readable by the picker. */
    static void pictures(String... names) throws Exception {
        Gallery.show(names);
        ImagePicker.getInstance().setShowCamera(false);
    }

    /** Opens the screen that the activity started (the first it has not handed back yet). */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return Shop.open(screen, new Intent(intent));
    }

    /**
     * Hands what the screen set as its result to the activity that started it (after running the
     * main looper, which lets ButterKnife take clicks again).
     */
    static void back(Activity from, Activity screen) throws Exception {
        Shop.until(() -> true);
        Intent started = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks pictures (grid cells, from 0) through the picker the activity opened. */
    static void pick(Activity from, int... cells) throws Exception {
        ImageGridActivity picker = next(from, ImageGridActivity.class);
        GridView grid = picker.findViewById(R.id.gridview);
        for (int cell : cells) {
            grid.performItemClick(null, cell, cell);
        }
        if (picker.findViewById(R.id.crop_ok).isShown()) {
            Shop.until(() -> true);
            picker.findViewById(R.id.crop_ok).performClick();
        } else if (!picker.isFinishing()) {
            picker.findViewById(R.id.btn_ok).performClick();
        }
        back(from, picker);
    }

    /** Taps the view of the id in the row of a list. */
    static void tap(ViewGroup list, int row, int id) throws Exception {
        Shop.until(() -> true);
        View item = list.getChildAt(row);
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    /** Chooses the platform category of the rows given (one a level) through the category screen. */
    static void category(Activity editor, int... rows) throws Exception {
        Shop.until(() -> true);
        editor.findViewById(R.id.goods_plant_sort_tv).performClick();
        PlatformSortSelectActivity sorts = next(editor, PlatformSortSelectActivity.class);
        ListView list = sorts.findViewById(R.id.sort_lv);
        Shop.until(() -> list.getChildCount() > 0);
        for (int row : rows) {
            tap(list, row, R.id.text_tv);
        }
        back(editor, sorts);
    }

    /** The seller's brand of the name. */
    static void brand(Shop shop, String name) {
        JsonObject brand = new JsonObject();
        brand.addProperty("adminId", 1);
        brand.addProperty("name", name);
        shop.store().insert("brands", brand);
    }

    /**
     * An off-shelf goods item (boutique: discount 0.8) of brand 优衣, with the platform's specs 颜色 and
     * 尺码 (seed ids 1, 2) in two SKUs (黑色 S, 白色 M), as the app would have made it; its id.
     */
    static int goods(Shop shop, boolean fine) {
        brand(shop, "优衣");
        String pictures = System.getProperty("shop.service") + "upload/";
        return shop.goods("{fine: " + fine + ", name: '新款 春季纯棉短袖圆领T恤', goodsTagIds: '1',"
                + " platformCategoryId: '1,11,111', categoryId: 0, goodsCode: 'A001', brandId: 1, tagPrice: '199',"
                + " discount: '0.8', attributeids: '1,2', attrsList: [{id: 1, num: 5, price: 99, sku: '1,3'},"
                + " {id: 2, num: 6, price: 109, sku: '2,4'}], masterImages: '" + pictures + "1/c.png', image: '"
                + pictures + "1/c.png', attachedImages: '" + pictures + "2/a.png', introduce: '', isUp: '0',"
                + " goodsShelvesTag: '1'}").get("id").getAsInt();
    }
}
