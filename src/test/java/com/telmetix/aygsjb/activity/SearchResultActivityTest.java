/*
 * Drives SearchResultActivity under Robolectric with a logged-in shop. It checks the results for a
 * keyword against rows kept in the Shop rule's store. open() starts the activity with the keywords
 * extra and sets the fields the tests share: the controller, the activity and its two lists. tab()
 * switches tabs and waits, so every test calls open() first. Actions on rows are checked twice: by
 * the toast the screen shows, and by the rows the store then holds under adminId 1.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.umeng.socialize.ShareAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.clickInDialog;
import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.popup;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle search's results and what their post rows offer: follow, like, score, share, shield, report. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * JUnit makes a new test instance, and so a new Shop, for each test, so store edits in one
     * test do not reach the next.
     */
    @Rule
    public final Shop shop = new Shop();

    /**
     * Kept so that Steps.comeBack can pause and resume this same activity.
     */
    private ActivityController<SearchResultActivity> controller;
    private SearchResultActivity results;
    /**
     * posts holds the rows of the post tabs (thread and fashion).
     */
    private ListView posts;
    /**
     * people serves both the users tab and the shops tab, as the tests read both from it.
     */
    private ListView people;

    /** The results for the keywords as the search screen opens them, the everyday posts first. */
    private void open(String keywords) throws Exception {
        // The argument is the seller's states value; in SettingActivityTest, "1" is labelled 已通过.
        shop.login("1");
        controller = Shop.controlled(SearchResultActivity.class, new Intent().putExtra("keywords", keywords));
        results = controller.get();
        posts = results.findViewById(R.id.search_result);
        people = results.findViewById(R.id.search_user_result);
        // Tests read posts straight after open(), so this waits for the default tab's first row.
        Shop.until(() -> posts.getChildCount() > 0);
    }

    private void tab(int id, ListView list, String shows) throws Exception {
        results.findViewById(id).performClick();
        // The wait also requires exactly one child, so it ends only once the new tab's single
        // result has replaced the previous tab's rows.
        Shop.until(() -> list.isShown() && find(list, shows) != null && list.getChildCount() == 1);
    }

    private static void toast(String text) throws Exception {
        Shop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsPostsUsersAndShopsByTabAndFollowsPeople() throws Exception {
        // Under "潮", the default tab shows one post.
        open("潮");
        assertEquals(1, posts.getChildCount());
        assertTrue(find(posts, "街头风卫衣搭配") != null);
        tab(R.id.fashion_tv, posts, "运动潮搭");
        tab(R.id.user_tv, people, "潮妹");
        row(people, "潮妹").findViewById(R.id.focus_btn).performClick();
        toast("关注成功");
        tab(R.id.seller_tv, people, "潮流衣橱");
        row(people, "潮流衣橱").findViewById(R.id.focus_btn).performClick();
        // Waits for both follow rows before they are read by index.
        Shop.until(() -> shop.store().where("follows", "adminId", 1).size() == 2);
        // The first follow row is the user (followUserId 14). The second is the shop, id 101,
        // which is the shop copied in shopsPageOnTheirOwnTotal.
        assertEquals(14, shop.store().where("follows", "adminId", 1).get(0).get("followUserId").getAsInt());
        assertEquals(101, shop.store().where("follows", "adminId", 1).get(1).get("followAdminId").getAsInt());
    }

    /** The results after a load-more of users: coming back, then each other tab, show page 1. */
    @Test
    public void comingBackAndEachOtherTabAfterALoadMoreShowPage1() throws Exception {
        // Ten copies of 潮妹, renamed 潮人1 to 潮人10, give eleven users matching 潮. That is more than
        // the ten rows of a first page.
        for (int i = 1; i <= 10; i++) {
            JsonObject user = shop.store().find("users", "nickname", "潮妹").deepCopy();
            user.addProperty("nickname", "潮人" + i);
            shop.store().insert("users", user);
        }
        open("潮");
        results.findViewById(R.id.user_tv).performClick();
        Shop.settle();
        // Eleven rows after loading more means the second page was added to the first.
        Steps.loadMore(results.findViewById(R.id.refreshLayout), () -> people.getAdapter().getCount(), 11);
        Steps.comeBack(controller);
        // Coming back reloads only page 1: 10 rows, not 11.
        assertEquals(10, people.getAdapter().getCount());
        int[] tabs = {R.id.seller_tv, R.id.fashion_tv, R.id.thread_tv};
        String[] shows = {"潮流衣橱", "运动潮搭", "街头风卫衣搭配"};
        for (int i = 0; i < tabs.length; i++) {
            // Each round pages the users list again, so every tab switch starts from a paged list.
            Steps.loadMore(results.findViewById(R.id.refreshLayout), () -> people.getAdapter().getCount(), 11);
            // The shops tab (i == 0) shares the people list; the fashion and thread tabs use
            // posts.
            tab(tabs[i], i == 0 ? people : posts, shows[i]);
            results.findViewById(R.id.user_tv).performClick();
            Shop.settle();
        }
    }

    @Test
    public void followsReportsAndShieldsAPostsAuthor() throws Exception {
        open("风");
        View row = row(posts, "街头风卫衣搭配");
        row.findViewById(R.id.focus_btn).performClick();
        toast("关注成功");
        // The same focus button toggles: a second tap unfollows.
        row(posts, "街头风卫衣搭配").findViewById(R.id.focus_btn).performClick();
        toast("取消关注成功");
        // The shield icon opens a popup. The first pass reports the author, the second shields
        // them.
        row(posts, "街头风卫衣搭配").findViewById(R.id.iv_shield).performClick();
        popup().findViewById(R.id.tv_complaint).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        row(posts, "街头风卫衣搭配").findViewById(R.id.iv_shield).performClick();
        popup().findViewById(R.id.tv_shield).performClick();
        toast("屏蔽成功");
        // Shielding removes the author's post from the list.
        Shop.until(() -> find(posts, "街头风卫衣搭配") == null);
        // The shields row stores the post's author, user 12.
        assertEquals(12, shop.store().where("shields", "adminId", 1).get(0).get("toUserId").getAsInt());
    }

    @Test
    public void likesScoresAndSharesPosts() throws Exception {
        open("风");
        row(posts, "新款风衣到店").findViewById(R.id.zan_lay).performClick();
        toast("点赞成功");
        // The like count shown after one like is "2".
        assertEquals("2", ((TextView) row(posts, "新款风衣到店").findViewById(R.id.zan_num)).getText().toString());
        row(posts, "新款风衣到店").findViewById(R.id.share_lay).performClick();
        // Item 2 is the third entry of the share dialog. The shared link ends with the post's
        // wearid, 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(ShareAction.SHARED.get(ShareAction.SHARED.size() - 1).media.getUrl().endsWith("wearid=2"));

        tab(R.id.fashion_tv, posts, "一周通勤穿搭第三天");
        row(posts, "一周通勤穿搭第三天").findViewById(R.id.score_lay).performClick();
        ((SeekBar) popup().findViewById(R.id.score_seek_bar)).setProgress(9);
        // The slider's progress of 9 is stored as the score 9, once the confirm dialog's btn_sure
        // is tapped.
        popup().findViewById(R.id.score_submit).performClick();
        clickInDialog(R.id.btn_sure);
        toast("评分提交成功");
        assertEquals(9, shop.store().where("wearerScores", "adminId", 1).get(0).get("score").getAsInt());
    }

    @Test
    public void theUsersTabAfterTheShopsTabShowsAndFollowsUsers() throws Exception {
        open("潮");
        tab(R.id.user_tv, people, "潮妹");
        // Going to shops and back checks that the users tab still shows and follows users after
        // the people list held shops.
        tab(R.id.seller_tv, people, "潮流衣橱");
        tab(R.id.user_tv, people, "潮妹");
        row(people, "潮妹").findViewById(R.id.focus_btn).performClick();
        toast("关注成功");
        assertEquals(14, shop.store().where("follows", "adminId", 1).get(0).get("followUserId").getAsInt());
    }

    @Test
    public void shopsPageOnTheirOwnTotal() throws Exception {
        // Ten copies of shop 101 give eleven shops matching 潮. Reaching 11 rows in loadMore is
        // this test's whole check that shops page on their own count.
        for (int i = 1; i <= 10; i++) {
            JsonObject more = shop.store().find("shops", "id", 101).deepCopy();
            more.addProperty("shopName", "潮店" + i);
            shop.store().insert("shops", more);
        }
        open("潮");
        results.findViewById(R.id.seller_tv).performClick();
        Shop.settle();
        Steps.loadMore(results.findViewById(R.id.refreshLayout), () -> people.getAdapter().getCount(), 11);
    }
}
