/*
 * Robolectric tests of the draft box. Each test seeds goods for a logged-in seller through the
 * Shop rule, opens the screen, waits for the wait_list rows, and then checks either which editor a
 * row click starts or that the delete dialog removes the goods row from the store. The helpers
 * read rows through the screen field, so each test sets it before calling them.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDraftActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Set by each test before list() or name() run. The helpers dereference it without a check.
     */
    private GoodsDraftActivity screen;

    private ListView list() {
        return screen.findViewById(R.id.wait_list);
    }

    private String name(int row) {
        // getChildAt counts only the row views laid out, so row means a visible child, not an
        // adapter position.
        return ((TextView) list().getChildAt(row).findViewById(R.id.goods_name)).getText().toString();
    }

    /** Each tab lists its drafts; a draft opens in its editor. */
    @Test
    public void reviewsDrafts() throws Exception {
        shop.login("1");
        // A published item without isUp or state. The one-row wait below shows that it stays off
        // both draft tabs.
        shop.goods("{name:'已发布的T恤'}");
        JsonObject draft = shop.goods("{name:'T恤草稿', isUp:'0', state:1, goodsShelvesTag:'1'}");
        JsonObject fineDraft = shop.goods("{fine:true, types:'0', name:'精品草稿', isUp:'0', state:1, goodsShelvesTag:'1'}");
        screen = Steps.fromMenu(GoodsDraftActivity.class, "草稿箱");
        // A count of exactly 1 shows that the first tab leaves out both the published item and the
        // boutique draft.
        Shop.until(() -> list().getChildCount() == 1);
        assertEquals("T恤草稿", name(0));
        list().getChildAt(0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateSpecGoodsActivity2.class.getName(), edit.getComponent().getClassName());
        // The id extra must be the store id of the clicked draft, or the editor would open a
        // different item.
        assertEquals(draft.get("id").getAsInt(), edit.getIntExtra("id", 0));
        // Switches to the boutique tab. The wait checks the text of row 0 because the row count is
        // again 1 and would not reveal the reload.
        screen.findViewById(R.id.highly_goods_lay).performClick();
        Shop.until(() -> "精品草稿".equals(name(0)));
        list().getChildAt(0).performClick();
        edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateFineGoodsActivity2.class.getName(), edit.getComponent().getClassName());
        assertEquals(fineDraft.get("id").getAsInt(), edit.getIntExtra("id", 0));
        // The boutique editor also receives update "1". The ordinary editor's intent is not
        // checked for it.
        assertEquals("1", edit.getStringExtra("update"));
    }

    /** A draft's delete icon asks first; 删除 deletes it on the server. */
    @Test
    public void deletesDraft() throws Exception {
        shop.login("1");
        JsonObject draft = shop.goods("{name:'T恤草稿', isUp:'0', state:1, goodsShelvesTag:'1'}");
        screen = Shop.open(GoodsDraftActivity.class, new Intent());
        Shop.until(() -> list().getChildCount() == 1);
        list().getChildAt(0).findViewById(R.id.delete_goods).performClick();
        // Clicks the view labelled 删除 inside the confirm dialog. The first click on delete_goods
        // only opens that dialog.
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Shop.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the goods are gone from the server's store, not just from the list.
        assertNull(shop.store().find("goods", "id", draft.get("id").getAsInt()));
        // The empty layout becomes visible once the only row is gone.
        Shop.until(() -> screen.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }
}
