/*
 * Runs SettingActivity and ChangePasswordActivity under Robolectric for a logged-in seller whose
 * states value sets the certification label. settings() logs in, opens the screen and waits for
 * that label, and every test starts there. tap() finds dialog buttons by walking the dialog's
 * views for their text. The password tests reach ChangePasswordActivity through the intent the
 * settings row starts, and fill its three fields with confirm(). Results are checked in toasts,
 * views, the cache directory, the stored token and the seller row's hashed password.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.Md5Util;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.telmetix.aygsjb.activity.FansActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, its certification label and rows, clearing the cache, logging out, a new password. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /** Taps the view of the dialog that shows the text (a NormalDialog's "取消" or "确定"). */
    static void tap(Dialog dialog, String label) {
        // Fails with the label as its message when no view shows that text, or when the view has
        // no click listener, since performClick returns false then.
        assertTrue(label, tap(dialog.getWindow().getDecorView(), label));
    }

    private static boolean tap(View view, String label) {
        // contentEquals compares against the text as any CharSequence, so styled text matches too.
        // The first match in depth-first order is the one clicked.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The instanceof test in the loop condition makes a view that is not a group end the
        // search without looking at children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** Settings of a shop in the state, once its certification label has loaded. */
    private SettingActivity settings(String states) throws Exception {
        shop.login(states);
        SettingActivity screen = Shop.open(SettingActivity.class, new Intent());
        // Tests read the certification label right away, so this waits until it is no longer
        // empty.
        Shop.until(() -> !"".equals(text(screen.getWindow().getDecorView(), R.id.qualification_certification)));
        return screen;
    }

    @Test
    public void showsVersionAndCertificationAndTheUpdateCheck() throws Exception {
        SettingActivity screen = settings("1");
        View view = screen.getWindow().getDecorView();
        // States "1" shows 已通过.
        assertEquals("已通过", text(view, R.id.qualification_certification));
        assertEquals("版本1.0", text(view, R.id.version));
        screen.findViewById(R.id.rl_check_update).performClick();
        assertEquals("已经是最新版本了~~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationOpensTheShopInfoUnlessUnderReview() throws Exception {
        SettingActivity screen = settings("2");
        // States "2" shows 未通过, and the row opens PerfectInfoActivity with status "2".
        assertEquals("未通过", text(screen.getWindow().getDecorView(), R.id.qualification_certification));
        screen.findViewById(R.id.rl_qualification_certification).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("status"));

        // The seller row is set to "0" and onResume is called, so the screen loads the label
        // again, now 待审核. Tapping the row then shows a toast.
        shop.store().find("sellers", "id", 1).addProperty("states", "0");
        screen.onResume();
        Shop.until(() -> "待审核".equals(text(screen.getWindow().getDecorView(), R.id.qualification_certification)));
        screen.findViewById(R.id.rl_qualification_certification).performClick();
        assertEquals("资料正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearsTheCache() throws Exception {
        SettingActivity screen = settings("1");
        // A 2048-byte file in the cache directory gives the clear something to delete.
        try (FileOutputStream out = new FileOutputStream(new File(screen.getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[2048]);
        }
        screen.findViewById(R.id.clear_cache).performClick();
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.getCacheDir().list().length);
        // After the clear, the directory is empty and the size label reads "0K".
        assertEquals("0K", text(screen.getWindow().getDecorView(), R.id.cache_size));
    }

    @Test
    public void logsOut() throws Exception {
        SettingActivity screen = settings("1");
        screen.findViewById(R.id.logout).performClick();
        tap(ShadowDialog.getLatestDialog(), "确定");
        // Logging out empties the stored token, starts LoginActivity and finishes settings.
        assertEquals("", StorageUtil.getTokenId(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** ChangePasswordActivity from the settings row; the seller's password is abc12345. */
    private ChangePasswordActivity changePassword() throws Exception {
        SettingActivity settings = settings("1");
        // The seller row keeps the MD5 of the password; changesThePassword later compares it with
        // the same hash.
        shop.store().seller(Shop.PHONE).addProperty("password", Md5Util.getInstance().md5_32("abc12345"));
        settings.findViewById(R.id.rl_change_password).performClick();
        return Shop.open(ChangePasswordActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    private static void confirm(ChangePasswordActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_re_new_password)).setText(again);
        // Runs pending main-looper tasks before the tap, so the texts just set are handled first.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void changesThePassword() throws Exception {
        ChangePasswordActivity screen = changePassword();
        confirm(screen, "abc12345", "newpass88", "newpass88");
        Shop.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5Util.getInstance().md5_32("newpass88"), shop.store().seller(Shop.PHONE).get("password").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordChecks() throws Exception {
        ChangePasswordActivity screen = changePassword();
        confirm(screen, "", "newpass88", "newpass88");
        // The old password is checked first: an empty old password gives 请输入旧密码.
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        confirm(screen, "abc12345", "", "newpass88");
        // With the old password filled and the new one empty, the message is 请输入密码.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The screen stays open after both rejected attempts.
        assertFalse(screen.isFinishing());
    }
}
