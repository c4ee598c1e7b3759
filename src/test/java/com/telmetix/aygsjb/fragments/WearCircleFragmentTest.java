/*
 * Hosts WearCircleFragment in a bare AppCompatActivity and drives its ListView through the
 * CircleViews helpers while the Shop rule answers its requests. One test switches between its two
 * tabs and then follows, likes and reports rows. The other sends two likes back to back and checks
 * that each count lands on its own row.
 */
package com.telmetix.aygsjb.fragments;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.CircleViews.find;
import static com.telmetix.aygsjb.CircleViews.popup;
import static com.telmetix.aygsjb.CircleViews.row;
import static org.junit.Assert.assertEquals;

/** The old circle feed, which nothing creates, opened in a host: its list, a follow, a like, a report. */
@RunWith(RobolectricTestRunner.class)
public class WearCircleFragmentTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * Waits for the latest toast to equal text; an earlier toast with the same text, with none
     * shown since, also satisfies it.
     */
    private static void toast(String text) throws Exception {
        Shop.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensInAHostAndActsOnItsRows() throws Exception {
        shop.login("1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its thread_lv exists for
        // host.findViewById on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WearCircleFragment.newInstance()).commitNow();
        ListView list = host.findViewById(R.id.thread_lv);
        Shop.until(() -> find(list, "新款风衣到店") != null);
        host.findViewById(R.id.fashion_btn).performClick();
        Shop.until(() -> find(list, "约会穿搭，求打分") != null);
        host.findViewById(R.id.everyday_btn).performClick();
        Shop.until(() -> find(list, "新款风衣到店") != null);

        row(list, "新款风衣到店").findViewById(R.id.focus_btn).performClick();
        toast("关注成功");
        // Following the post of 新款风衣到店 stores a follows row from admin 1 to its author, 101.
        assertEquals(101, shop.store().where("follows", "adminId", 1).get(0).get("followAdminId").getAsInt());
        row(list, "新款风衣到店").findViewById(R.id.zan_lay).performClick();
        toast("点赞成功");
        row(list, "周末出游的一身").findViewById(R.id.iv_shield).performClick();
        popup().findViewById(R.id.tv_complaint).performClick();
        // The toast is checked with no wait, so the report's toast has to be up once the click
        // returns.
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoQuickLikesEachCountOnTheirOwnRow() throws Exception {
        shop.login("1");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WearCircleFragment.newInstance()).commitNow();
        ListView list = host.findViewById(R.id.thread_lv);
        Shop.until(() -> find(list, "新款风衣到店") != null && find(list, "周末出游的一身") != null);
        // Both counts are read before either click, so each can be checked as one more than its
        // own starting value.
        String first = ((android.widget.TextView) row(list, "新款风衣到店").findViewById(R.id.zan_num)).getText().toString();
        String second = ((android.widget.TextView) row(list, "周末出游的一身").findViewById(R.id.zan_num)).getText().toString();
        row(list, "新款风衣到店").findViewById(R.id.zan_lay).performClick();
        // The second like is sent before the first is answered; Shop.settle then lets both answers
        // arrive, giving two praise rows.
        row(list, "周末出游的一身").findViewById(R.id.zan_lay).performClick();
        Shop.settle();
        assertEquals(2, shop.store().where("wearerPraises", "adminId", 1).size());
        assertEquals(String.valueOf(Integer.parseInt(first) + 1),
                ((android.widget.TextView) row(list, "新款风衣到店").findViewById(R.id.zan_num)).getText().toString());
        assertEquals(String.valueOf(Integer.parseInt(second) + 1),
                ((android.widget.TextView) row(list, "周末出游的一身").findViewById(R.id.zan_num)).getText().toString());
    }
}
