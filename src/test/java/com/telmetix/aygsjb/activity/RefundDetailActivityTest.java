/*
 * Opens an after-sale request in RefundDetailActivity and approves it with the agree button. text
 * reads a TextView's string under a given view, so several fields can be joined and checked in one
 * assertion. The final order state is read from the store's orders record.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** An after-sale request in detail, approved there. */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void approvesAnAfterSaleRequest() throws Exception {
        shop.login("1");
        RefundDetailActivity screen = Shop.open(RefundDetailActivity.class,
                new Intent().putExtra("orderNo", "202012010003").putExtra("orderType", 7));
        View page = screen.getWindow().getDecorView();
        // The order state text stays empty until the detail loads, so it marks when every field
        // below is filled.
        Shop.until(() -> !text(page, R.id.order_state).isEmpty());
        // Joining the fields with " | " puts the whole row into one failure message when any
        // single field is wrong.
        assertEquals("售后待审批 | 王芳 | 商品有污渍 | 袖口有一块污渍 | ￥600.0 | 顺丰速运 SF2234567890",
                text(page, R.id.order_state) + " | " + text(page, R.id.username) + " | " + text(page, R.id.refund_reason)
                        + " | " + text(page, R.id.describe_content) + " | " + text(page, R.id.refund_total_money) + " | "
                        + text(page, R.id.express_company) + " " + text(page, R.id.express_number));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tag).getVisibility());
        screen.findViewById(R.id.agree).performClick();
        // Approval closes the screen; the toast and the stored order are checked only after that.
        Shop.until(screen::isFinishing);
        assertEquals("已同意售后", ShadowToast.getTextOfLatestToast());
        // The request's order number maps to the orders record with id 9, whose state the approval
        // sets to "11".
        assertEquals("11", shop.store().find("orders", "id", 9).get("orderState").getAsString());
    }
}
