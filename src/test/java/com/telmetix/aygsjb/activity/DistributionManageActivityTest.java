/*
 * Robolectric tests for the delivery settings screen: delivery way, free shipping, fees, dialing
 * and adding delivery staff. delivery() logs in and keeps the seller row that login returns. It
 * then waits in loaded() until both fees, the staff adapter and the merchant-delivery choice are
 * shown. Tests tap controls and read the results back from screen text, the seller row or the
 * store's fees and distributors tables. chosen() detects a selected option by the drawable
 * resource its icon was created from. The row and text helpers come from FansActivityTest, and
 * mine and tile from PersonFragmentTest.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.activity.FansActivityTest.row;
import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static com.telmetix.aygsjb.fragments.PersonFragmentTest.mine;
import static com.telmetix.aygsjb.fragments.PersonFragmentTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery settings, way, free shipping, fees, calling and adding delivery staff. */
@RunWith(RobolectricTestRunner.class)
public class DistributionManageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Holds the seller row returned by login; the choice tests read the saved deliveryWayId and
     * isPackage from it.
     */
    private JsonObject seller;

    /** The screen once its four requests have answered; the shop delivers itself, without free shipping. */
    private DistributionManageActivity delivery() throws Exception {
        seller = shop.login("1");
        return loaded(Shop.open(DistributionManageActivity.class, new Intent()));
    }

    private static DistributionManageActivity loaded(DistributionManageActivity screen) throws Exception {
        View view = screen.getWindow().getDecorView();
        // All these conditions must hold together, since any one alone can be true before the
        // other answers arrive.
        Shop.until(() -> "12.0元".equals(text(view, R.id.ship_fee)) && "0.0".equals(text(view, R.id.peisong_fee))
                && ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null
                && chosen(screen, R.id.iv_merchant_distribution));
        return screen;
    }

    private static boolean chosen(DistributionManageActivity screen, int icon) {
        // An option counts as chosen when its icon was built from R.mipmap.yuan.
        return shadowOf(((ImageView) screen.findViewById(icon)).getDrawable()).getCreatedFromResId() == R.mipmap.yuan;
    }

    @Test
    public void showsStaffFeesAndChoices() throws Exception {
        // Opens the personal page so the screen can be started with the intent its delivery tile
        // builds.
        View mine = mine(shop);
        JsonObject staff = new JsonObject();
        staff.addProperty("adminId", 1);
        staff.addProperty("deliveryName", "李师傅");
        // Sex "1" is shown as male in the staff row.
        staff.addProperty("deliverySex", "1");
        staff.addProperty("deliveryPhone", "13700000001");
        shop.store().insert("distributors", staff);
        // isPackage "0" on the seller shows the no-free-shipping option selected.
        shop.store().seller(Shop.PHONE).addProperty("isPackage", "0");
        DistributionManageActivity screen = loaded(Shop.open(DistributionManageActivity.class, tile(mine, "配送管理")));
        View view = screen.getWindow().getDecorView();
        assertEquals("5.0元", text(view, R.id.platform_ship_fee));
        assertEquals("0.0", text(view, R.id.packafe_fee));
        assertTrue(chosen(screen, R.id.iv_no_free_ship));
        View row = row((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        assertEquals("李师傅", text(row, R.id.tv_name));
        assertEquals("男", text(row, R.id.tv_sex));
        assertEquals("13700000001", text(row, R.id.tv_phone));
    }

    @Test
    public void choosesPlatformDelivery() throws Exception {
        DistributionManageActivity screen = delivery();
        // Choosing platform delivery stores way id "2" on the seller and moves the selection mark
        // to that option.
        screen.findViewById(R.id.iv_platform_distribution).performClick();
        Shop.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", seller.get("deliveryWayId").getAsString());
        assertTrue(chosen(screen, R.id.iv_platform_distribution));
    }

    @Test
    public void turnsFreeShippingOff() throws Exception {
        // Turning free shipping off stores isPackage "0" on the seller.
        delivery().findViewById(R.id.iv_no_free_ship).performClick();
        Shop.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", seller.get("isPackage").getAsString());
    }

    /** Opens the fee dialog of the edit button and confirms the amount typed. */
    private static Dialog editFee(DistributionManageActivity screen, int edit, String amount) {
        // The edit button is tapped through AliGainAwordsActivityTest's click helper.
        AliGainAwordsActivityTest.click(screen, edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.money_et)).setText(amount);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void changesTheDeliveryFee() throws Exception {
        DistributionManageActivity screen = delivery();
        // The new fee is shown without a unit and saved as deliveryFee in the fees table.
        editFee(screen, R.id.edit_peisong, "8.5");
        Shop.until(() -> "8.5".equals(text(screen.getWindow().getDecorView(), R.id.peisong_fee)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(8.5, shop.store().find("fees", "adminId", 1).get("deliveryFee").getAsDouble(), 0);
    }

    @Test
    public void dialsADeliveryNumber() throws Exception {
        DistributionManageActivity screen = delivery();
        screen.findViewById(R.id.peisong_phone1).performClick();
        // The number opens the dialer with a tel: URI of the shown number rather than placing a
        // call.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + text(screen.getWindow().getDecorView(), R.id.peisong_phone1)), dial.getData());
    }

    /** The title bar's add button opens AddDistributorDialog, filled in and confirmed. */
    private static Dialog addDistributor(DistributionManageActivity screen, String name, String phone) {
        screen.findViewById(R.id.iv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // Tapping the male option makes the staff member be stored with sex "1".
        dialog.findViewById(R.id.man_lay).performClick();
        ((EditText) dialog.findViewById(R.id.et_contact)).setText(phone);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void addsADeliveryPerson() throws Exception {
        DistributionManageActivity screen = delivery();
        // The title bar's add button is visible on this screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_right).getVisibility());
        Dialog dialog = addDistributor(screen, "王师傅", "13700000002");
        // The test waits for both the toast and the dialog closing, which follow a saved entry.
        Shop.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
        JsonObject added = shop.store().find("distributors", "deliveryPhone", "13700000002");
        assertEquals("王师傅", added.get("deliveryName").getAsString());
        assertEquals("1", added.get("deliverySex").getAsString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list reloads to a single row showing the new name.
        Shop.until(() -> list.getAdapter().getItemCount() == 1 && "王师傅".equals(text(row(list, 0), R.id.tv_name)));
    }

    @Test
    public void blankFeeAndBadPhoneAreRefused() throws Exception {
        DistributionManageActivity screen = delivery();
        // A packaging fee of one space is refused as blank, and the dialog stays open.
        Dialog fee = editFee(screen, R.id.edit_package, " ");
        assertEquals("请输入包装费", ShadowToast.getTextOfLatestToast());
        assertTrue(fee.isShowing());
        fee.dismiss();
        // A seven-digit phone number is refused, the dialog stays open and no staff member is
        // stored.
        Dialog staff = addDistributor(screen, "王师傅", "1370000");
        assertEquals("联系方式格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(staff.isShowing());
        assertTrue(shop.store().table("distributors").isEmpty());
    }

    @Test
    public void aLoneDecimalPointIsRefused() throws Exception {
        DistributionManageActivity screen = delivery();
        // A lone decimal point is refused with the same prompt as an empty fee, and the dialog
        // stays open.
        Dialog fee = editFee(screen, R.id.edit_peisong, ".");
        assertEquals("请输入配送费", ShadowToast.getTextOfLatestToast());
        assertTrue(fee.isShowing());
    }
}
