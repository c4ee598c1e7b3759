/*
 * Opens SpreadServiceActivity with the intent that the 邀请好友 tile of the personal screen starts. It
 * then checks the invitation QR code, saving it to the album and sharing its link.
 */
package com.telmetix.aygsjb.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.telmetix.aygsjb.fragments.PersonFragmentTest.mine;
import static com.telmetix.aygsjb.fragments.PersonFragmentTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends: the share link as a QR code, saved to the album and shared. */
@RunWith(RobolectricTestRunner.class)
public class SpreadServiceActivityTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void showsSavesAndSharesTheInvitation() throws Exception {
        SpreadServiceActivity screen = Shop.open(SpreadServiceActivity.class, tile(mine(shop), "邀请好友"));
        ImageView code = screen.findViewById(R.id.spread_code);
        Shop.until(() -> code.getDrawable() instanceof BitmapDrawable);
        // The code bitmap is 800 pixels wide.
        assertEquals(800, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.preservation).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving writes at least one file into the public pictures directory.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length > 0);

        // Runs pending main-looper tasks before the share tap.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.share_friend).performClick();
        // Item 0 of the share dialog shares to SHARE_MEDIA.WEIXIN.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShareAction.Shared shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        // The shared link ends with the register path, carrying the seller's phone as
        // spreadMobile.
        assertTrue(shared.media.getUrl(), shared.media.getUrl().endsWith("share/register?spreadMobile=" + Shop.PHONE));
    }
}
