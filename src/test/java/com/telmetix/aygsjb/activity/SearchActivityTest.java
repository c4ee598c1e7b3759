/*
 * Covers SearchActivity over the seller's goods. A search lists matching goods twenty to a page,
 * load-more adds the next page, and taking a result off the shelf reloads from page one. Searches
 * are kept in a newest-first history, and an empty box is refused by search, pull-to-refresh and
 * load-more alike. search runs the main looper before replacing the box text and pressing search,
 * and text reads a row's field by child index in a RecyclerView.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
public class SearchActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private SearchActivity screen;

    private RecyclerView results() {
        return screen.findViewById(R.id.recyclerView);
    }

    private RecyclerView history() {
        return screen.findViewById(R.id.recyclerview_history);
    }

    /**
     * Row numbers are child views, so only rows that are laid out can be read.
     */
    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void search(String words) {
        // Idling first lets any work from an earlier search finish before the box text is
        // replaced.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.search_content)).setText(words);
        screen.findViewById(R.id.search).performClick();
    }

    /** The search (from the 商品 tab's search box) lists the seller's goods whose name holds the words, on shelf and off, twenty to a page; a new search starts over. */
    @Test
    public void findsOwnGoods() throws Exception {
        shop.login("1");
        // Twenty plain T-shirts plus the white and the off-shelf black one make 22 matches for
        // "T恤"; the jeans do not match. So the first page holds 20 rows and load-more brings the
        // total to 22.
        for (int i = 1; i <= 20; i++) {
            shop.goods("{name:'纯棉T恤" + i + "', price:'39'}");
        }
        shop.goods("{name:'白色圆领T恤', price:'59'}");
        shop.goods("{name:'黑色V领T恤', price:'69', goodsShelvesTag:'1', isUp:'0'}");
        shop.goods("{name:'直筒牛仔裤', price:'129'}");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.keywords_et).performClick();
        screen = Steps.next(main, SearchActivity.class);
        search("T恤");
        Shop.until(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 20);
        // Rows come newest first, so the last matching item added is row 0. Being off the shelf,
        // its button offers to put it on the shelf, and a price of '59' shows as ￥59.00.
        assertEquals("黑色V领T恤", text(results(), 0, R.id.goods_name));
        assertEquals("上架", text(results(), 0, R.id.on_seller_btn));
        assertEquals("￥59.00", text(results(), 1, R.id.curr_price));
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_lay)).autoLoadMore();
        Shop.until(() -> results().getAdapter().getItemCount() == 22);
        search("牛仔裤");
        // The count of 1 shows a new search replaces the earlier list instead of adding to it.
        Shop.settle();
        assertEquals(1, results().getAdapter().getItemCount());
        assertEquals("直筒牛仔裤", text(results(), 0, R.id.goods_name));
    }

    /** From the search: 下架 on a result, after a load-more, takes it off the shelf and the search runs again from its first page. */
    @Test
    public void takesResultOffShelf() throws Exception {
        shop.login("1");
        for (int i = 1; i <= 20; i++) {
            shop.goods("{name:'纯棉T恤" + i + "', price:'39'}");
        }
        // The store updates this record in place, so its goodsShelvesTag can be read after the
        // press.
        JsonObject goods = shop.goods("{name:'白色圆领T恤', price:'59'}");
        screen = Shop.open(SearchActivity.class, new Intent());
        search("T恤");
        Shop.until(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_lay)).autoLoadMore();
        Shop.until(() -> results().getAdapter().getItemCount() == 21);
        // Row 0 is the newest item, the white T-shirt. Taking it off the shelf reloads page one,
        // which holds 20 rows again instead of the 21 that were loaded.
        results().getChildAt(0).findViewById(R.id.on_seller_btn).performClick();
        Shop.until(() -> "上架".equals(text(results(), 0, R.id.on_seller_btn)));
        assertEquals(20, results().getAdapter().getItemCount());
        // "1" matches the tag used earlier for goods that are off the shelf.
        assertEquals("1", goods.get("goodsShelvesTag").getAsString());
    }

    /** Searches are kept newest first; a row fills the box, its icon removes it, 清除 after 确定 removes all. */
    @Test
    public void keepsSearchHistory() throws Exception {
        shop.login("1");
        screen = Shop.open(SearchActivity.class, new Intent());
        search("衬衫");
        search("T恤");
        // A fresh screen is opened so the history shown comes from what the two earlier searches
        // saved.
        screen = Shop.open(SearchActivity.class, new Intent());
        Shop.until(() -> history().getChildCount() == 2);
        assertEquals("T恤", text(history(), 0, R.id.search_history_item_tv));
        Shop.click(history(), "衬衫");
        assertEquals("衬衫", ((EditText) screen.findViewById(R.id.search_content)).getText().toString());
        // Row 0 is "T恤", the newer search, so removing it leaves only the older entry.
        history().getChildAt(0).findViewById(R.id.search_history_item_img).performClick();
        Shop.until(() -> history().getChildCount() == 1);
        assertEquals("衬衫", text(history(), 0, R.id.search_history_item_tv));
        screen.findViewById(R.id.clear).performClick();
        // Clearing waits for 确定 in the confirmation dialog; the history section is then hidden and
        // its list emptied.
        Shop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_history).getVisibility());
        assertEquals(0, history().getAdapter().getItemCount());
    }

    /** An empty box is not searched (text of spaces is); the history keeps no empty entry. */
    @Test
    public void emptyTextIsNotSearched() throws Exception {
        shop.login("1");
        screen = Shop.open(SearchActivity.class, new Intent());
        search("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Neither list changes: no history entry is saved and the results adapter is never set.
        assertEquals(0, history().getAdapter().getItemCount());
        assertNull(results().getAdapter());
    }

    @Test
    public void aPullWithAnEmptyBoxCanBeFollowedByASearch() throws Exception {
        shop.login("1");
        shop.goods("{name:'白色圆领T恤', price:'59'}");
        screen = Shop.open(SearchActivity.class, new Intent());
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_lay);
        // A pull with an empty box only shows the toast. The pull must still end, or the next
        // autoRefresh would not start one.
        refresh.autoRefresh();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.search_content)).setText("T恤");
        refresh.autoRefresh();
        Shop.until(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLoadMoreWithAnEmptyBoxKeepsThePage() throws Exception {
        shop.login("1");
        for (int i = 1; i <= 21; i++) {
            shop.goods("{name:'纯棉T恤" + i + "', price:'39'}");
        }
        screen = Shop.open(SearchActivity.class, new Intent());
        search("T恤");
        Shop.until(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_lay);
        ((EditText) screen.findViewById(R.id.search_content)).setText("");
        refresh.autoLoadMore();
        // The refused load-more keeps the 20 rows, so the next one with words restored adds only
        // the 21st item.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.search_content)).setText("T恤");
        refresh.autoLoadMore();
        Shop.until(() -> results().getAdapter().getItemCount() == 21);
    }
}
