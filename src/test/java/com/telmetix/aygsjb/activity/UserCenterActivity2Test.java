package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.umeng.socialize.ShareAction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's or shop's page (from a post's author and from its link, with a like there), follow, share. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivity2Test {

    @Rule
    public final Shop shop = new Shop();

    private static String text(android.app.Activity center, int id) {
        return ((TextView) center.findViewById(id)).getText().toString();
    }

    /** The page of the author of a post, opened from the author's head on the post's detail. */
    private UserCenterActivity2 openAuthorOf(int threadId) throws Exception {
        shop.login("1");
        ThreadDetailActivity detail = Shop.open(ThreadDetailActivity.class, new Intent().putExtra("threadId", threadId));
        Shop.until(() -> text(detail, R.id.user_name).length() > 0);
        detail.findViewById(R.id.user_head).performClick();
        UserCenterActivity2 center = Shop.open(UserCenterActivity2.class, shadowOf(detail).getNextStartedActivity());
        Shop.until(() -> text(center, R.id.user_name).length() > 0);
        return center;
    }

    @Test
    public void showsAUserWithTheirPostsByTab() throws Exception {
        UserCenterActivity2 center = openAuthorOf(1);
        assertEquals("小雨", text(center, R.id.user_name));
        assertEquals("1", text(center, R.id.fans_num));
        assertEquals("1", text(center, R.id.focus_num));
        assertEquals("2", text(center, R.id.zan_num));
        RecyclerView posts = center.findViewById(R.id.user_thread);
        Shop.until(() -> find(posts, "运动潮搭") != null);
        center.findViewById(R.id.daily_tv).performClick();
        Shop.until(() -> find(posts, "周末出游的一身") != null && posts.getAdapter().getItemCount() == 1);
        row(posts, "周末出游的一身").findViewById(R.id.zan_lay).performClick();
        Shop.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shop.store().where("wearerPraises", "adminId", 1).size());
    }

    @Test
    public void showsAUserFromTheirLink() throws Exception {
        shop.login("1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aygsjb://usercenter?userid=12&&type=0"));
        assertEquals(UserCenterActivity2.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UserCenterActivity2 center = Shop.open(UserCenterActivity2.class, link);
        Shop.until(() -> "阿杰".equals(text(center, R.id.user_name)));
        center.findViewById(R.id.daily_tv).performClick();
        Shop.until(() -> find(center.findViewById(R.id.user_thread), "街头风卫衣搭配") != null);
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        UserCenterActivity2 center = openAuthorOf(1);
        center.findViewById(R.id.focus_btn).performClick();
        Shop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, shop.store().where("follows", "adminId", 1).get(0).get("followUserId").getAsInt());
        Shop.until(() -> {
            center.findViewById(R.id.focus_btn).performClick();
            return "取消关注成功".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(0, shop.store().where("follows", "adminId", 1).size());
    }

    @Test
    public void sharesThePage() throws Exception {
        UserCenterActivity2 center = openAuthorOf(2);
        center.findViewById(R.id.share_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareAction.Shared shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertTrue(shared.media.getUrl().endsWith("userId=101&type=1"));
        assertEquals("潮流衣橱", shared.media.getTitle());
    }
}
