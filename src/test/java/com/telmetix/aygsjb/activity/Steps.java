package com.telmetix.aygsjb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the marketing, message and list tests share: menus, rows, paging, leaving and coming back, the date picker, goods in the store. */
final class Steps {

    private Steps() {
    }

    /** Opens the screen that the 我的 menu tile with this label starts, as the app starts it. */
    static <T extends Activity> T fromMenu(Class<T> screen, String label) throws Exception {
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        GridView menu = main.findViewById(R.id.menu_gv);
        Shop.until(() -> menu.getAdapter() != null);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View tile = menu.getAdapter().getView(i, null, menu);
            if (label.equals(text(tile, R.id.menu_name))) {
                tile.performClick();
            }
        }
        return next(main, screen);
    }

    /** The screen that the activity started last, opened with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Shop.open(screen, intent);
    }

    /** The user leaves the screen for one that it opened and comes back; what it reloads has come. */
    static void comeBack(ActivityController<?> screen) throws Exception {
        screen.pause().resume();
        Shop.settle();
    }

    /** Pulls the list up for its next page, until the list holds the rows. */
    static void loadMore(SmartRefreshLayout refresh, Callable<Integer> shown, int rows) throws Exception {
        refresh.autoLoadMore();
        Shop.until(() -> shown.call() == rows);
    }

    /** The row at the position once the list has laid it out, or null. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The view in the dialog that shows the text (a NormalDialog button: "取消", "确定"). */
    static View button(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** Taps the date field, moves the picker's year column by years, taps 完成; the field's text. */
    static String pickDate(Activity screen, int field, int years) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.year);
        if (years != 0) {
            int old = year.getValue();
            year.setValue(old + years);
            shadowOf(year).getOnValueChangeListener().onValueChange(year, old, year.getValue());
        }
        picker.findViewById(R.id.tv_finish).performClick();
        return text(screen.getWindow().getDecorView(), field);
    }

    /** A goods item of the seller's in table "goods" (what the goods editor would have saved). */
    static JsonObject goods(Shop shop, String name, boolean fine) {
        JsonObject goods = new JsonObject();
        goods.addProperty("adminId", 1);
        goods.addProperty("name", name);
        goods.addProperty("price", "99.00");
        goods.addProperty("isUp", "1");
        goods.addProperty("state", 0);
        goods.addProperty("fine", fine);
        goods.addProperty("goodsShelvesTag", "0");
        goods.addProperty("monthSales", 0);
        return shop.store().insert("goods", goods);
    }
}
