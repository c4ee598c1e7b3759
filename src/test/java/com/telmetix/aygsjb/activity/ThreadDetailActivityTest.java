package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.clickInDialog;
import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.popup;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail (from the feed and from its link): comments and replies, deleting a reply, all replies of a comment, following the author, and the comment checks. */
@RunWith(RobolectricTestRunner.class)
public class ThreadDetailActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** The detail of a post as a row of the feed opens it, once the post and its comments are in. */
    private static ThreadDetailActivity open(int threadId) throws Exception {
        ThreadDetailActivity detail = Shop.open(ThreadDetailActivity.class, new Intent().putExtra("threadId", threadId));
        Shop.until(() -> ((ListView) detail.findViewById(R.id.comments_lv)).getChildCount() > 0);
        return detail;
    }

    private static View comment(ThreadDetailActivity detail, String text) {
        return row(detail.findViewById(R.id.comments_lv), text);
    }

    private static View reply(ThreadDetailActivity detail, String comment, String text) {
        return row(comment(detail, comment).findViewById(R.id.child_comment_lv), text);
    }

    /** Writes into the comment popup and sends it, once the shop state that gates it has come. */
    private static void send(View opener, String text) throws Exception {
        Shop.until(() -> {
            opener.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ((EditText) popup().findViewById(R.id.comment_content_et)).setText(text);
        popup().findViewById(R.id.send_comment).performClick();
    }

    @Test
    public void opensFromAFeedRowAndFromItsLink() throws Exception {
        shop.login("1");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        RecyclerView feed = main.findViewById(R.id.thread_lv);
        Shop.until(() -> find(feed, "周末出游的一身") != null);
        row(feed, "周末出游的一身").findViewById(R.id.thread_content).performClick();
        ThreadDetailActivity detail = Shop.open(ThreadDetailActivity.class, shadowOf(main).getNextStartedActivity());
        Shop.until(() -> find(detail.findViewById(R.id.comments_lv), "好看！") != null);
        assertEquals("周末出游的一身，清爽又舒服#今日穿搭#", ((TextView) detail.findViewById(R.id.thread_content)).getText().toString());
        assertEquals("小雨", ((TextView) detail.findViewById(R.id.user_name)).getText().toString());
        assertNotNull(reply(detail, "好看！", "同感"));
        assertEquals(View.VISIBLE, comment(detail, "好看！").findViewById(R.id.go_more_comment).getVisibility());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aygsjb://thread?wearshareid=2&&type=1"));
        assertEquals(ThreadDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ThreadDetailActivity linked = Shop.open(ThreadDetailActivity.class, link);
        Shop.until(() -> "新款风衣到店，欢迎试穿#通勤风#".equals(((TextView) linked.findViewById(R.id.thread_content)).getText().toString()));
    }

    @Test
    public void commentsAndReplies() throws Exception {
        shop.login("1");
        ThreadDetailActivity detail = open(1);
        send(detail.findViewById(R.id.comment_btn), "真好看");
        Shop.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && find(detail.findViewById(R.id.comments_lv), "真好看") != null);
        JsonObject comment = shop.store().where("wearerComments", "adminId", 1).get(0);
        assertEquals(11, comment.get("toUserId").getAsInt());

        send(comment(detail, "好看！").findViewById(R.id.comment_content), "谢谢支持");
        Shop.until(() -> shop.store().where("wearerComments", "adminId", 1).size() == 2);
        JsonObject reply = shop.store().where("wearerComments", "content", "谢谢支持").get(0);
        assertEquals("1", reply.get("parentId").getAsString());
        assertEquals(12, reply.get("toUserId").getAsInt());
    }

    @Test
    public void deletesItsOwnReply() throws Exception {
        JsonObject mine = new JsonObject();
        mine.addProperty("wearerId", 2);
        mine.addProperty("adminId", 1);
        mine.addProperty("parentId", "5");
        mine.addProperty("toUserId", 11);
        mine.addProperty("content", "有的");
        shop.login("1");
        shop.store().insert("wearerComments", mine);
        ThreadDetailActivity detail = open(2);
        View own = reply(detail, "有黑色吗？", "有的");
        assertEquals(View.VISIBLE, own.findViewById(R.id.comment_delete).getVisibility());
        own.findViewById(R.id.comment_delete).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> find(detail.findViewById(R.id.comments_lv), "有的") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("wearerComments", "content", "有的"));
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        shop.login("1");
        ThreadDetailActivity detail = open(1);
        detail.findViewById(R.id.iv_focus).performClick();
        Shop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, shop.store().where("follows", "adminId", 1).get(0).get("followUserId").getAsInt());
        Shop.until(() -> {
            detail.findViewById(R.id.iv_focus).performClick();
            return "取消关注成功".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(0, shop.store().where("follows", "adminId", 1).size());
    }

    @Test
    public void seesAllRepliesOfACommentRepliesAndDeletesThere() throws Exception {
        shop.login("1");
        ThreadDetailActivity detail = open(1);
        comment(detail, "好看！").findViewById(R.id.go_more_comment).performClick();
        MoreCommentActivity more = Shop.open(MoreCommentActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView count = more.findViewById(R.id.comments_num);
        Shop.until(() -> "3条回复".equals(count.getText().toString()));
        ListView replies = more.findViewById(R.id.comment_lv);
        send(row(replies, "求链接"), "稍后发你");
        Shop.until(() -> "4条回复".equals(count.getText().toString()));
        JsonObject reply = shop.store().find("wearerComments", "content", "稍后发你");
        assertEquals("1", reply.get("parentId").getAsString());
        assertEquals(12, reply.get("toUserId").getAsInt());

        row(replies, "稍后发你").findViewById(R.id.comment_delete).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> "3条回复".equals(count.getText().toString()));
        assertNull(shop.store().find("wearerComments", "content", "稍后发你"));
        more.findViewById(R.id.close_dialog).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void likesAndScoresFromTheDetail() throws Exception {
        shop.login("1");
        ThreadDetailActivity everyday = open(1);
        everyday.findViewById(R.id.zan_tv).performClick();
        Shop.until(() -> "3".equals(((TextView) everyday.findViewById(R.id.zan_num)).getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        ThreadDetailActivity outfit = Shop.open(ThreadDetailActivity.class, new Intent().putExtra("threadId", 4));
        Shop.until(() -> "2".equals(((TextView) outfit.findViewById(R.id.score_num)).getText().toString()));
        outfit.findViewById(R.id.score_tv).performClick();
        ((SeekBar) popup().findViewById(R.id.score_seek_bar)).setProgress(6);
        popup().findViewById(R.id.score_submit).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> "3".equals(((TextView) outfit.findViewById(R.id.score_num)).getText().toString()));
        assertEquals(6, shop.store().where("wearerScores", "adminId", 1).get(0).get("score").getAsInt());
    }

    @Test
    public void aCommentNeedsTextAndAnApprovedShop() throws Exception {
        JsonObject seller = shop.login("1");
        ThreadDetailActivity detail = open(1);
        send(detail.findViewById(R.id.comment_btn), "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shop.store().where("wearerComments", "adminId", 1).size());

        seller.addProperty("states", "0");
        ThreadDetailActivity inAudit = open(1);
        Shop.until(() -> {
            inAudit.findViewById(R.id.comment_btn).performClick();
            return "资料正在审核，审核通过后方可评论".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void aReplyAfterALoadMoreReloadsTheRepliesOnce() throws Exception {
        shop.login("1");
        for (int i = 1; i <= 8; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("wearerId", 1);
            reply.addProperty("userId", 13);
            reply.addProperty("toUserId", 12);
            reply.addProperty("parentId", "1");
            reply.addProperty("content", "回复" + i);
            shop.store().insert("wearerComments", reply);
        }
        ThreadDetailActivity detail = open(1);
        comment(detail, "好看！").findViewById(R.id.go_more_comment).performClick();
        MoreCommentActivity more = Shop.open(MoreCommentActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView count = more.findViewById(R.id.comments_num);
        Shop.until(() -> "10条回复".equals(count.getText().toString()));
        ((SmartRefreshLayout) more.findViewById(R.id.refresh_lay)).autoLoadMore();
        Shop.until(() -> "11条回复".equals(count.getText().toString()));
        send(row(more.findViewById(R.id.comment_lv), "求链接"), "稍后发你");
        Shop.until(() -> shop.store().find("wearerComments", "content", "稍后发你") != null);
        Shop.settle();
        // the reload is page 1 again, in place of the two pages shown
        assertEquals("10条回复", count.getText().toString());
    }

    @Test
    public void aLikeOnAPostThatDidNotLoadDoesNothing() throws Exception {
        shop.login("1");
        ThreadDetailActivity gone = Shop.open(ThreadDetailActivity.class, new Intent().putExtra("threadId", 999));
        gone.findViewById(R.id.zan_tv).performClick();
        Shop.settle();
        assertEquals(0, shop.store().where("wearerPraises", "adminId", 1).size());
    }

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheList() throws Exception {
        shop.login("1");
        ThreadDetailActivity detail = open(1);
        shop.store().table("wearerComments").removeAll(shop.store().where("wearerComments", "wearerId", 1));
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoRefresh();
        Shop.settle();
        ListView comments = detail.findViewById(R.id.comments_lv);
        assertNull(find(comments, "好看！"));
    }
}
