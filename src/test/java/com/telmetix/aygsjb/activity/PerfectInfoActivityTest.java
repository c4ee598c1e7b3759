/*
 * Drives the shop-qualification form in PerfectInfoActivity under Robolectric and checks what the
 * Shop rule's store holds after confirm is pressed. Each test logs in with a shop state string and
 * opens the screen from an Intent. It then fills fields through type and pickPicture, which both
 * read the screen field, so that field must be set first. The first test walks the whole form,
 * from the commission notice to the area picker, and expects MainActivity to start with the
 * seller's states set to "0". The second checks that validation stops submission, and the third
 * resubmits a rejected shop from its stored record.
 */
package com.telmetix.aygsjb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.services.core.PlatformGeocoder;
import com.google.gson.JsonObject;
import com.telmetix.aygsjb.Gallery;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new seller fills in the shop's qualification and sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {

    /**
     * Supplies login, the PHONE the seller record is keyed by, and the store that the assertions
     * read back.
     */
    @Rule
    public final Shop shop = new Shop();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned by each test before pickPicture or type is called, since both look views up on it.
     */
    private PerfectInfoActivity screen;

    @Before
    public void setUp() throws Exception {
        // Makes the picker's picture this file, which is why the stored logo and licence URLs are
        // checked for a /shop.png ending.
        Gallery.show("shop.png");
        // Granted before any screen opens, so the location lookup and the picture picker run with
        // these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs every task queued on the main looper, so posted UI updates land before the next step
     * reads the views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's add tile and picks the device's picture in the picker it opens. */
    private void pickPicture(int grid) {
        // A GridView has no child views until it is measured and laid out. The exact 1080 width
        // and an AT_MOST 1920 height make it build its add tile as child 0.
        GridView view = screen.findViewById(grid);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        view.getChildAt(0).findViewById(R.id.item_img).performClick();
        // The picker is not routed to automatically, so it is built from the Intent the form
        // started, and its first item is clicked.
        Intent started = shadowOf(screen).getNextStartedActivity();
        ImageGridActivity picker = Shop.open(ImageGridActivity.class, started);
        ((GridView) picker.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Hands the picker's result code and Intent to the form, which is how the grid gets the
        // picture; idle then lets the grid refresh.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newShopIsSentForReview() throws Exception {
        // State "-1" is a seller who has not yet submitted; the validation test checks it is still
        // "-1" after failed attempts.
        shop.login("-1");
        // The geocoder fake answers any lookup with this one place, so the longitude field later
        // reads 113.93 and the stored dimension is "22.54".
        Address place = new Address(Locale.CHINA);
        place.setLatitude(22.54);
        place.setLongitude(113.93);
        shadowOf(PlatformGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));

        screen = Shop.open(PerfectInfoActivity.class, new Intent());
        // The commission notice opens by itself with the screen and must be confirmed before the
        // form is used.
        Shop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.dialog_msg)).getText().toString().startsWith("平台默认抽成商品价格的5.0%"));
        notice.findViewById(R.id.confirm).performClick();
        Spinner industry = screen.findViewById(R.id.sp_industry);
        // The adapter arrives only after the industries load. Item 0 is the placeholder, so
        // setSelection(1) picks the first real industry, stored as industryId 1.
        Shop.until(() -> industry.getAdapter() != null);
        assertEquals("请选择行业", industry.getAdapter().getItem(0));
        industry.setSelection(1);
        idle();

        pickPicture(R.id.logo_gv);
        pickPicture(R.id.business_license_gv);

        // Location is chosen in AreaListActivity with province, city and county taps, and the
        // result is passed back by hand. The chosen county is stored as countyId 20.
        screen.findViewById(R.id.et_location).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        AreaListActivity areas = Shop.open(AreaListActivity.class, started);
        AreaListActivityTest.tap(areas, "广东省");
        AreaListActivityTest.tap(areas, "深圳市");
        AreaListActivityTest.tap(areas, "南山区");
        areas.findViewById(R.id.confirm).performClick();
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        type(R.id.et_shop_address, "科技园1号");
        // Waits for the area plus street address to be geocoded into the longitude field, since
        // confirm needs the coordinates.
        Shop.until(() -> "113.93".equals(((EditText) screen.findViewById(R.id.et_longitude)).getText().toString()));

        type(R.id.et_shopowner, "张三");
        type(R.id.et_shop_name, "小店");
        type(R.id.et_corporation_name, "李四");
        type(R.id.et_idCard, "11010519491231002X");
        type(R.id.et_customer_service_phone, "075500000000");
        // Choosing no free shipping is what makes the stored isPackage read "0".
        screen.findViewById(R.id.iv_no_free_ship).performClick();
        idle();
        screen.findViewById(R.id.confirm).performClick();

        // Peeking leaves the started Intent in place, so the next line can still consume it and
        // check that it targets MainActivity.
        Shop.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject seller = shop.store().seller(Shop.PHONE);
        assertEquals("0", seller.get("states").getAsString());
        assertEquals("小店", seller.get("shopName").getAsString());
        assertEquals(1, seller.get("industryId").getAsInt());
        assertEquals(20, seller.get("countyId").getAsInt());
        assertEquals("0", seller.get("isPackage").getAsString());
        assertEquals("22.54", seller.get("dimension").getAsString());
        assertTrue(seller.get("shopLogo").getAsString().endsWith("/shop.png"));
        assertTrue(seller.get("businessLicense").getAsString().endsWith("/shop.png"));
    }

    @Test
    public void formIsCheckedBeforeItIsSent() throws Exception {
        // With nothing filled, the first check gives only the generic "complete your info" toast.
        shop.login("-1");
        screen = Shop.open(PerfectInfoActivity.class, new Intent());
        Spinner industry = screen.findViewById(R.id.sp_industry);
        Shop.until(() -> industry.getAdapter() != null);
        screen.findViewById(R.id.confirm).performClick();
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

        pickPicture(R.id.logo_gv);
        pickPicture(R.id.business_license_gv);
        // Columns are shop owner, shop name, legal person, ID number and the expected toast. Each
        // row gets one more field right than the last, so each toast names the next check in
        // order. The second row's ID is 16 characters, not 18. The service phone is never typed,
        // so the third row stops there.
        String[][] cases = {
                {"", "小店", "李四", "11010519491231002X", "请输入店长姓名"},
                {"张三", "小店", "李四", "1101051949123100", "身份证号格式不对"},
                {"张三", "小店", "李四", "11010519491231002X", "请输入客服电话"},
        };
        for (String[] c : cases) {
            type(R.id.et_shopowner, c[0]);
            type(R.id.et_shop_name, c[1]);
            type(R.id.et_corporation_name, c[2]);
            type(R.id.et_idCard, c[3]);
            screen.findViewById(R.id.confirm).performClick();
            Shop.until(() -> c[4].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Everything but the industry is filled in now, so the last check to fail is the industry
        // spinner. Location is typed straight into its field here.
        type(R.id.et_customer_service_phone, "075500000000");
        type(R.id.et_shop_address, "科技园1号");
        type(R.id.et_location, "广东省深圳市南山区");
        screen.findViewById(R.id.confirm).performClick();
        Shop.until(() -> "请选择行业".equals(ShadowToast.getTextOfLatestToast()));
        // No submission got through, so the store still holds the pre-submission state.
        assertEquals("-1", shop.store().seller(Shop.PHONE).get("states").getAsString());
    }

    @Test
    public void rejectedShopIsResentWithItsStoredInfo() throws Exception {
        // The returned seller object is the record the store later updates, so fields written here
        // are what the screen loads. The same object is read after submitting.
        JsonObject seller = shop.login("2");
        // Picture URLs sit under the upload path of the shop service address kept in a system
        // property. Because no new picture is picked, these URLs must come back unchanged.
        String pictures = System.getProperty(App.SHOP_SERVICE) + "upload/";
        String[][] info = {{"username", "张三"}, {"shopName", "小店"}, {"legalPerson", "李四"},
                {"personId", "11010519491231002X"}, {"phone", "075500000000"}, {"address", "科技园1号"},
                {"shopLogo", pictures + "1/logo.jpg"}, {"businessLicense", pictures + "2/licence.jpg"}};
        for (String[] field : info) {
            seller.addProperty(field[0], field[1]);
        }
        // Province, city and county ids 14, 18 and 20 are what the screen shows as the three-name
        // location text checked below.
        seller.addProperty("industryId", 2);
        seller.addProperty("provinceId", 14);
        seller.addProperty("cityId", 18);
        seller.addProperty("countyId", 20);

        // The status extra "2" makes the screen load the stored record instead of starting blank.
        screen = Shop.open(PerfectInfoActivity.class, new Intent().putExtra("status", "2"));
        EditText name = screen.findViewById(R.id.et_shop_name);
        // The name field fills in only after the stored record arrives, so nothing is edited
        // before then.
        Shop.until(() -> "小店".equals(name.getText().toString()));
        assertEquals("广东省深圳市南山区", ((EditText) screen.findViewById(R.id.et_location)).getText().toString());
        type(R.id.et_shop_name, "大店");
        screen.findViewById(R.id.confirm).performClick();

        // A resubmission closes the screen rather than starting MainActivity. Only the edited name
        // changes; the pictures and industryId 2 keep their stored values.
        Shop.until(screen::isFinishing);
        assertEquals("0", seller.get("states").getAsString());
        assertEquals("大店", seller.get("shopName").getAsString());
        assertEquals(pictures + "1/logo.jpg", seller.get("shopLogo").getAsString());
        assertEquals(2, seller.get("industryId").getAsInt());
    }
}
