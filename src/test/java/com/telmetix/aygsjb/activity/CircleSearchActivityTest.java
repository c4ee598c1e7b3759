/*
 * Reaches the circle search from the main screen's circle tab and checks its keyword rules, hot
 * topics and history. A blank keyword starts nothing. A hot topic becomes the search text and
 * starts the results screen with it as the keywords. Each search is remembered, so a newly opened
 * search screen lists it. History rows can be removed one at a time, or all cleared after a
 * confirm.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The circle search, with its hot topics and its history. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private static CircleSearchActivity open() {
        return Shop.open(CircleSearchActivity.class, new Intent());
    }

    private static void search(CircleSearchActivity screen, String keywords) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(keywords);
        screen.findViewById(R.id.search).performClick();
        // Idling lets the search's queued work finish before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void searchesAHotTopicFromTheFeed() throws Exception {
        shop.login("1");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_circle).performClick();
        main.findViewById(R.id.search_btn).performClick();
        CircleSearchActivity screen = Shop.open(CircleSearchActivity.class, shadowOf(main).getNextStartedActivity());
        // A single space counts as no keyword.
        search(screen, " ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        GridView hot = screen.findViewById(R.id.hot_search_gv);
        // The five hot topics load asynchronously.
        Shop.until(() -> hot.getChildCount() == 5);
        // the topic used most comes first
        find(hot.getChildAt(0), "通勤风").performClick();
        // Tapping the topic filled the search box, so the search sends it.
        screen.findViewById(R.id.search).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("通勤风", results.getStringExtra("keywords"));
        // A new screen instance still shows the keyword, so the history outlives the screen.
        assertNotNull(find(open().findViewById(R.id.history_lv), "通勤风"));
    }

    @Test
    public void deletesOneHistoryEntryOrClearsThemAll() throws Exception {
        shop.login("1");
        CircleSearchActivity screen = open();
        search(screen, "风衣");
        search(screen, "卫衣");
        // A new instance is opened so the history list is read fresh.
        CircleSearchActivity again = open();
        ListView history = again.findViewById(R.id.history_lv);
        // A row's image removes that entry; a row's text copies it into the search box.
        row(history, "风衣").findViewById(R.id.search_history_item_img).performClick();
        Shop.until(() -> find(history, "风衣") == null);
        row(history, "卫衣").findViewById(R.id.search_history_item_tv).performClick();
        assertEquals("卫衣", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        again.findViewById(R.id.clear).performClick();
        clickInDialog("确定");
        // Clearing everything hides the whole history section.
        assertEquals(View.GONE, again.findViewById(R.id.rl_history).getVisibility());
    }
}
