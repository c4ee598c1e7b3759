/*
 * Robolectric tests of the main screen, started with an authentication_status extra. The helpers
 * shown(), title() and updatePrompt() read dialogs from Robolectric's record of shown dialogs by
 * exact class. The tests check the audit dialogs, the logout on a token the server did not issue,
 * the update prompt driven by the appVersions table, the back-to-exit timing and the bottom tabs
 * hosted inside MainFragment.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.dialog.DialogWithDoubleButton;
import com.telmetix.aygsjb.dialog.DialogWithOneButton;
import com.telmetix.aygsjb.fragments.GoodsManagerFragment;
import com.telmetix.aygsjb.fragments.MainFragment;
import com.telmetix.aygsjb.fragments.OrderManagerFragment;
import com.telmetix.aygsjb.fragments.PersonFragment;
import com.telmetix.aygsjb.fragments.WearCircleFragment3;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audit result, update prompt, double back to exit, bottom tabs: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Shop shop = new Shop();

    private static MainActivity open(String status) {
        return Shop.open(MainActivity.class, new Intent().putExtra("authentication_status", status));
    }

    /** The dialogs of the class shown so far, oldest first. */
    private static List<Dialog> shown(Class<?> type) {
        // Compares classes exactly, so subclasses of the given type are not included.
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == type) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void rejectedShopIsAskedToResubmit() throws Exception {
        shop.login("2");
        // Clears adminId so that the later wait shows the screen fetched it again from the server,
        // as "1".
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "adminId", "");
        MainActivity screen = open("2");
        Dialog dialog = shown(DialogWithDoubleButton.class).get(0);
        assertEquals("审核未通过！", title(dialog));
        dialog.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        // The rejected status "2" is forwarded to the resubmission screen.
        assertEquals("2", next.getStringExtra("status"));
        Shop.until(() -> "1".equals(StorageUtil.getValue(screen, "adminId")));
    }

    @Test
    public void approvalIsAnnouncedOnceAndARejectedTokenLogsOut() throws Exception {
        shop.login("1");
        open("1");
        assertEquals(1, shown(DialogWithOneButton.class).size());
        assertEquals("提示", title(shown(DialogWithOneButton.class).get(0)));
        open("1");
        // A second main screen adds no second approval dialog, so the announcement is remembered
        // beyond one activity.
        assertEquals(1, shown(DialogWithOneButton.class).size());

        // A token the server never issued is rejected: the screen finishes, sends the user to
        // login and clears the stored token.
        StorageUtil.setKeyValue(RuntimeEnvironment.getApplication(), "token", "not-issued");
        MainActivity screen = open("1");
        Shop.until(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", StorageUtil.getTokenId(screen));
    }

    /** The text of the update dialog's views, when it shows. */
    private static String updatePrompt() {
        // shown(Dialog.class) matches only plain Dialog instances. The first one found is taken as
        // the update prompt, and null means none was shown.
        for (Dialog dialog : shown(Dialog.class)) {
            StringBuilder text = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), text);
            return text.toString();
        }
        return null;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // Texts are joined in view-tree order, each followed by '|'.
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void newerVersionOnTheServerPromptsAnUpdate() throws Exception {
        shop.login("1");
        open("1");
        // An absence cannot be waited for, so this sleeps and then idles to let the version check
        // answer before asserting no prompt.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the seed's version is the app's", updatePrompt());

        // A copy of the seed row, so that the insert adds a separate row. versionCode 2 makes it
        // newer than the app.
        JsonObject version = shop.store().table("appVersions").get(0).deepCopy();
        version.addProperty("version", "1.1");
        version.addProperty("versionCode", 2);
        version.addProperty("content", "修复问题");
        shop.store().insert("appVersions", version);
        open("1");
        Shop.until(() -> updatePrompt() != null);
        // The prompt starts with the title for V1.1 followed by the content text.
        assertTrue(updatePrompt(), updatePrompt().startsWith("新版本V1.1|修复问题|"));
    }

    @Test
    public void secondBackWithinASecondExits() throws Exception {
        shop.login("1");
        MainActivity screen = open("1");
        screen.onBackPressed();
        assertEquals(screen.getString(R.string.finish_reminder), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // 1.5 s is past the one-second window, so this press counts as a first press again and
        // only the next one exits.
        Thread.sleep(1500);
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        shop.login("1");
        MainActivity screen = open("1");
        // MainFragment holds the tab pages in its child fragment manager.
        Fragment main = screen.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        assertTrue(main instanceof MainFragment);
        int[] tabs = {R.id.tab_order, R.id.tab_circle, R.id.tab_mine, R.id.tab_shop};
        Class<?>[] pages = {OrderManagerFragment.class, WearCircleFragment3.class, PersonFragment.class, GoodsManagerFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            // Idles the looper so that the tab's fragment transaction is committed before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> visible = new ArrayList<>();
            for (Fragment page : main.getChildFragmentManager().getFragments()) {
                if (!page.isHidden()) {
                    visible.add(page);
                }
            }
            // Exactly one child page may be unhidden, and its view must actually be shown.
            assertEquals(1, visible.size());
            assertEquals(pages[i], visible.get(0).getClass());
            assertTrue(visible.get(0).getView().isShown());
        }
    }
}
