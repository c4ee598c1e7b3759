package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.clickInDialog;
import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** "我的i衣秀" from the 我的 menu: the shop's posts and comments, deleting them. */
@RunWith(RobolectricTestRunner.class)
public class WearCircleActivity2Test {

    @Rule
    public final Shop shop = new Shop();

    private WearCircleActivity2 mine;
    private RecyclerView posts;

    /** A shop with an outfit post, an everyday post and a comment, on its page opened from the 我的 menu. */
    private void open() throws Exception {
        JsonObject seller = shop.login("1");
        seller.addProperty("shopName", "测试小店");
        post("0", "我的穿搭");
        post("1", "我的日常");
        JsonObject comment = new JsonObject();
        comment.addProperty("wearerId", 1);
        comment.addProperty("adminId", 1);
        comment.addProperty("toUserId", 11);
        comment.addProperty("content", "不错");
        shop.store().insert("wearerComments", comment);

        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        GridView menu = main.findViewById(R.id.menu_gv);
        Shop.until(() -> find(menu, "我的i衣秀") != null);
        row(menu, "我的i衣秀").performClick();
        mine = Shop.open(WearCircleActivity2.class, shadowOf(main).getNextStartedActivity());
        posts = mine.findViewById(R.id.thread_lv);
        Shop.until(() -> find(posts, "我的穿搭") != null);
    }

    private void post(String type, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("userType", 1);
        post.addProperty("adminId", 1);
        post.addProperty("type", type);
        post.addProperty("content", content);
        post.add("picList", new JsonArray());
        shop.store().insert("wearers", post);
    }

    @Test
    public void showsTheShopsPostsAndComments() throws Exception {
        open();
        Shop.until(() -> "测试小店".equals(((TextView) mine.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("3", ((TextView) mine.findViewById(R.id.fans_num)).getText().toString());
        mine.findViewById(R.id.my_thread).performClick();
        Shop.until(() -> find(posts, "我的日常") != null && find(posts, "我的穿搭") == null);
        row(posts, "我的日常").findViewById(R.id.zan_lay).performClick();
        Shop.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        mine.findViewById(R.id.comment_thread).performClick();
        ListView comments = mine.findViewById(R.id.thread_lv_com);
        Shop.until(() -> find(comments, "你评论了小雨的作品: 不错") != null);
    }

    @Test
    public void deletesAnOwnPost() throws Exception {
        open();
        row(posts, "我的穿搭").findViewById(R.id.thread_delete).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> mine.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("wearers", "content", "我的穿搭"));
    }

    @Test
    public void deletesAnOwnComment() throws Exception {
        open();
        mine.findViewById(R.id.comment_thread).performClick();
        ListView comments = mine.findViewById(R.id.thread_lv_com);
        Shop.until(() -> find(comments, "不错") != null);
        row(comments, "不错").findViewById(R.id.comment_delete).performClick();
        clickInDialog(R.id.btn_sure);
        Shop.until(() -> mine.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(shop.store().find("wearerComments", "content", "不错"));
    }

    @Test
    public void aLatePostsPageStaysOffTheCommentsTab() throws Exception {
        open();
        mine.findViewById(R.id.my_thread).performClick();
        mine.onViewClicked(mine.findViewById(R.id.comment_thread));
        ListView comments = mine.findViewById(R.id.thread_lv_com);
        Shop.until(() -> find(comments, "不错") != null);
        Shop.settle();
        assertEquals(View.GONE, posts.getVisibility());
        assertEquals(View.VISIBLE, comments.getVisibility());
    }
}
