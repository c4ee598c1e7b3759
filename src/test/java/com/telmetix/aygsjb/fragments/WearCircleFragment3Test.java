/*
 * Exercises the circle feed on the i衣秀 tab of MainActivity, a RecyclerView filled from the Shop
 * rule's store. openFeed logs in, opens the tab and stores the screen and the list in fields that
 * the other helpers and tests read, so it must run first in each test. CircleViews helpers find
 * rows by their text, and shop.store() is read back to check what each action saved. The tests
 * cover the tabs, paging, likes, scoring, sharing and shielding, plus three orderings where an
 * answer arrives after the list has changed or a load got no answer.
 */
package com.telmetix.aygsjb.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.activity.MainActivity;
import com.telmetix.aygsjb.app.App;
import com.telmetix.aygsjb.utils.StorageUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.clickInDialog;
import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.popup;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle feed (the i衣秀 tab) and what its rows offer. */
@RunWith(RobolectricTestRunner.class)
public class WearCircleFragment3Test {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Both fields are set by openFeed and stay null until it runs.
     */
    private MainActivity main;
    private RecyclerView list;

    /** Logs in with the shop state, opens the main screen and its circle tab, and waits for the feed. */
    private void openFeed(String states) throws Exception {
        shop.login(states);
        main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        list = main.findViewById(R.id.thread_lv);
        // The condition needs both an adapter and at least one child, so rows are bound before any
        // lookup by text.
        Shop.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    /** Nine posts older than the seed's, so the feed has more than a page. */
    private void oldPosts() {
        // Each post is of type "1", by author 12, with no pictures; createTime 1500000000000 plus
        // the index keeps the nine in order among themselves, with 旧帖8 the newest.
        for (int i = 0; i < 9; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("userType", 0);
            post.addProperty("userId", 12);
            post.addProperty("type", "1");
            post.addProperty("content", "旧帖" + i);
            post.add("picList", new JsonArray());
            post.addProperty("createTime", 1500000000000L + i);
            shop.store().insert("wearers", post);
        }
    }

    private int rows() {
        // Counts adapter items, not laid-out children, so rows off screen are included.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void browsesTabsSortsAndPages() throws Exception {
        oldPosts();
        // Stored coordinates let the city tab load, instead of emptying the list.
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "latitude", "39.90");
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "longitude", "116.40");
        openFeed("1");
        // recommended everyday posts, newest first, ten a page
        assertNotNull(find(list, "周末出游的一身"));
        assertEquals(10, rows());
        // autoLoadMore reports whether a load started, so it is handed to Shop.until as the
        // condition rather than called once; with the nine old posts, the second page brings the
        // total to 12.
        Shop.until(((SmartRefreshLayout) main.findViewById(R.id.refreshLayout))::autoLoadMore);
        Shop.until(() -> rows() == 12);

        main.findViewById(R.id.fashion_btn).performClick();
        // Each tab narrows the same feed: three outfit posts, then one near the stored point, then
        // none from followed authors, which shows the empty view.
        Shop.until(() -> rows() == 3);
        assertNotNull(find(list, "约会穿搭，求打分"));

        main.findViewById(R.id.city_lay).performClick();
        Shop.until(() -> rows() == 1);
        assertNotNull(find(list, "约会穿搭，求打分"));

        main.findViewById(R.id.focus_lay).performClick();
        Shop.until(() -> rows() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_empty).getVisibility());
    }

    @Test
    public void likesAndUnlikes() throws Exception {
        openFeed("1");
        View row = row(list, "周末出游的一身");
        row.findViewById(R.id.zan_lay).performClick();
        Shop.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the answer, because the list may have rebound its
        // views; the like count reads 3 and one praise row is stored for admin 1, which the second
        // click removes.
        assertEquals("3", ((TextView) row(list, "周末出游的一身").findViewById(R.id.zan_num)).getText().toString());
        assertEquals(1, shop.store().where("wearerPraises", "adminId", 1).size());
        row(list, "周末出游的一身").findViewById(R.id.zan_lay).performClick();
        Shop.until(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, shop.store().where("wearerPraises", "adminId", 1).size());
    }

    @Test
    public void scoresAnOutfitPost() throws Exception {
        openFeed("1");
        main.findViewById(R.id.fashion_btn).performClick();
        Shop.until(() -> find(list, "约会穿搭") != null);
        row(list, "约会穿搭").findViewById(R.id.iv_score).performClick();
        ((SeekBar) popup().findViewById(R.id.score_seek_bar)).setProgress(7);
        popup().findViewById(R.id.score_submit).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> "评分提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, shop.store().where("wearerScores", "adminId", 1).get(0).get("score").getAsInt());
        assertEquals("3", ((TextView) row(list, "约会穿搭").findViewById(R.id.tv_score_num)).getText().toString());
    }

    @Test
    public void sharesAPost() throws Exception {
        openFeed("1");
        row(list, "新款风衣到店").findViewById(R.id.share_lay).performClick();
        // Item 1 of the share dialog picks WEIXIN_CIRCLE, and the shared link ends with the post's
        // wearid, which is 2 here.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShareAction.Shared shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        assertTrue(shared.media.getUrl().endsWith("wearid=2"));
    }

    @Test
    public void shieldsAnAuthorByALongPressOnThePicture() throws Exception {
        openFeed("1");
        // A long press on the picture brings up the shield control on that row; confirming it
        // stores a shield toward the author, 101, and the list drops the post, leaving 2 rows.
        row(list, "新款风衣到店").findViewById(R.id.thread_pic).performLongClick();
        row(list, "新款风衣到店").findViewById(R.id.tv_shield).performClick();
        clickInDialog("确定");
        Shop.until(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        Shop.until(() -> find(list, "新款风衣到店") == null && rows() == 2);
        assertEquals(101, shop.store().where("shields", "adminId", 1).get(0).get("toAdminId").getAsInt());
    }

    @Test
    public void aLikeAnsweredAfterTheListEmptiedChangesNoOtherPost() throws Exception {
        openFeed("1");
        row(list, "周末出游的一身").findViewById(R.id.zan_lay).performClick();
        // no stored coordinates: the city tab empties the list at once, before the like is answered
        main.findViewById(R.id.city_lay).performClick();
        // Settling lets the like's answer arrive after the list has emptied; it must still report
        // success and store exactly one praise.
        Shop.settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shop.store().where("wearerPraises", "adminId", 1).size());
    }

    @Test
    public void aLoadMoreThatGotNoAnswerLoadsTheSamePageAgain() throws Exception {
        oldPosts();
        openFeed("1");
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // The service property is saved and then restored after the offline load, so the later
        // load-more reaches the store again.
        String service = System.getProperty(App.SHOP_SERVICE);
        System.setProperty(App.SHOP_SERVICE, "offline");
        refresh.autoLoadMore();
        Shop.settle();
        System.setProperty(App.SHOP_SERVICE, service);
        // The failed load leaves the first page of 10, and the next load-more still brings the
        // total to 12, so the page that got no answer was not counted as loaded.
        assertEquals(10, rows());
        Shop.until(refresh::autoLoadMore);
        Shop.until(() -> rows() == 12);
    }

    @Test
    public void theShieldOverlayStaysWithThePostLongPressed() throws Exception {
        openFeed("1");
        row(list, "新款风衣到店").findViewById(R.id.thread_pic).performLongClick();
        JsonObject post = new JsonObject();
        post.addProperty("userType", 0);
        post.addProperty("userId", 12);
        post.addProperty("type", "1");
        post.addProperty("content", "刚发的一条");
        post.add("picList", new JsonArray());
        // The new post has no createTime; the refresh brings it into the list, which can shift the
        // other rows.
        shop.store().insert("wearers", post);
        Shop.until(((SmartRefreshLayout) main.findViewById(R.id.refreshLayout))::autoRefresh);
        Shop.until(() -> find(list, "刚发的一条") != null);
        Shop.settle();
        // Only laid-out cards are checked; any card showing tv_shield must be the card of 新款风衣到店,
        // so the overlay follows the post and not its old position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (card.findViewById(R.id.tv_shield).getVisibility() == View.VISIBLE) {
                assertNotNull(find(card, "新款风衣到店"));
            }
        }
    }
}
