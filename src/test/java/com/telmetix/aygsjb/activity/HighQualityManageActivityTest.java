/*
 * Robolectric tests of the boutique goods manager. Boutique items from fineGoods (price 200,
 * discount 0.8) are listed by shelf tag, with tag "0" on the first tab and "1" on the off-shelf
 * tab. The tests check row text, taking an item off the shelf after a load-more, the preview
 * screen, and that a failed load-more asks for the same page again. Pages hold 20 rows, so the
 * tests seed 21 items to force a second page.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighQualityManageActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private HighQualityManageActivity screen;

    private ListView list() {
        return screen.findViewById(R.id.goods_lv);
    }

    private String text(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Builds the item from a JSON literal whose name and shelf are spliced in unescaped, so a
     * quote in either would break the literal.
     */
    private JsonObject fineGoods(String name, String shelf) {
        return shop.goods("{fine:true, types:'0', name:'" + name + "', price:'200', discount:'0.8',"
                + " masterImages:'a.jpg,b.jpg', goodsShelvesTag:'" + shelf + "'}");
    }

    /** The boutique goods on shelf, with their boutique price; the other tab lists those off shelf. */
    @Test
    public void browsesBoutiqueGoods() throws Exception {
        shop.login("1");
        // An ordinary item, which the one-row wait shows stays out of the boutique list.
        shop.goods("{name:'普通商品', price:'10'}");
        fineGoods("精品连衣裙", "0");
        fineGoods("精品风衣", "1");
        screen = Steps.fromMenu(HighQualityManageActivity.class, "精品管理");
        Shop.until(() -> list().getChildCount() == 1);
        // Rows prefix the name with "折扣 ", and the price is 200 × 0.8 = 160, shown with two
        // decimals.
        assertEquals("折扣 精品连衣裙", text(0, R.id.goods_name));
        assertEquals("￥160.00", text(0, R.id.curr_price));
        screen.findViewById(R.id.off_shelves_lay).performClick();
        Shop.until(() -> "折扣 精品风衣".equals(text(0, R.id.goods_name)));
        // Rows on the off-shelf tab offer 上架 instead of 下架.
        assertEquals("上架", text(0, R.id.on_seller_btn));
    }

    /** 下架 on a boutique row, after a load-more, takes it off the shelf and out of the list. */
    @Test
    public void takesBoutiqueGoodsOffShelf() throws Exception {
        shop.login("1");
        // 20 fillers plus one more make 21, so the first page of 20 leaves one row for the
        // load-more.
        for (int i = 1; i <= 20; i++) {
            fineGoods("精品" + i, "0");
        }
        JsonObject goods = fineGoods("精品连衣裙", "0");
        screen = Shop.open(HighQualityManageActivity.class, new Intent());
        // The adapter is null until the first page arrives, hence the null check before the count.
        Shop.until(() -> list().getAdapter() != null && list().getAdapter().getCount() == 20);
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_lay)).autoLoadMore();
        Shop.until(() -> list().getAdapter().getCount() == 21);
        // Row 0 holds the last item inserted, so the list runs newest first.
        assertEquals("折扣 精品连衣裙", text(0, R.id.goods_name));
        list().getChildAt(0).findViewById(R.id.on_seller_btn).performClick();
        Shop.until(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        Shop.settle();
        // 21 rows minus the one taken off the shelf leaves 20.
        assertEquals(20, list().getAdapter().getCount());
        // Reads the object that fineGoods returned, expecting the store's update to show through
        // it: tag "1" means off shelf.
        assertEquals("1", goods.get("goodsShelvesTag").getAsString());
    }

    /** A row opens the preview: brand, name, discount, prices and the thumbnails. */
    @Test
    public void previewsBoutiqueGoods() throws Exception {
        shop.login("1");
        // A brand owned by admin 1. Its id is then added to the goods object after insertion,
        // relying on that object being the stored row.
        JsonObject brand = shop.store().insert("brands", new JsonParser().parse("{adminId:1, name:'森系', isDel:'0'}").getAsJsonObject());
        fineGoods("精品连衣裙", "0").add("brandId", brand.get("id"));
        screen = Shop.open(HighQualityManageActivity.class, new Intent());
        Shop.until(() -> list().getChildCount() == 1);
        list().getChildAt(0).performClick();
        // Opens the preview with the intent that the row click queued.
        HighGoodActivity preview = Shop.open(HighGoodActivity.class, shadowOf(screen).getNextStartedActivity());
        TextView discount = preview.findViewById(R.id.discount);
        Shop.until(() -> discount.getText().length() > 0);
        // The preview shows discount 0.8 as 8.0折, and prices with one decimal: 200.0 and 200 × 0.8
        // = 160.0.
        assertEquals("8.0折优惠", discount.getText().toString());
        assertEquals("森系", ((TextView) preview.findViewById(R.id.shop_name)).getText().toString());
        assertEquals("精品连衣裙", ((TextView) preview.findViewById(R.id.cloth_guige)).getText().toString());
        assertEquals("￥200.0", ((TextView) preview.findViewById(R.id.original_price)).getText().toString());
        assertEquals("￥160.0", ((TextView) preview.findViewById(R.id.now_price)).getText().toString());
        // One thumbnail per entry of masterImages "a.jpg,b.jpg".
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.small_recyclerView)).getAdapter().getItemCount());
    }

    /** A load-more that fails (the session has ended) asks for the same page on the next pull. */
    @Test
    public void aFailedLoadMoreIsAskedAgain() throws Exception {
        JsonObject seller = shop.login("1");
        for (int i = 1; i <= 21; i++) {
            fineGoods("精品" + i, "0");
        }
        screen = Shop.open(HighQualityManageActivity.class, new Intent());
        Shop.until(() -> list().getAdapter() != null && list().getAdapter().getCount() == 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_lay);
        // Without its seller row the session no longer resolves, so the next page request fails.
        shop.store().table("sellers").remove(seller);
        refresh.autoLoadMore();
        Shop.settle();
        // The failed load-more adds nothing.
        assertEquals(20, list().getAdapter().getCount());
        shop.store().table("sellers").add(seller);
        // Expects 21, which is reached only if the page number did not advance on the failure;
        // page 3 would be empty.
        Steps.loadMore(refresh, () -> list().getAdapter().getCount(), 21);
    }
}
