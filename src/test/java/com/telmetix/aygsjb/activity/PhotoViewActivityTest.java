/*
 * Reaches PhotoViewActivity from a refund's image and checks its two gestures on the shown photo.
 * A held press opens a sheet whose first item saves the photo into the public pictures folder. A
 * quick tap closes the screen. touch builds MotionEvents by hand at the view's centre, and list
 * finds the sheet's ListView inside the dialog's view tree.
 */
package com.telmetix.aygsjb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A refund request's photo full screen, downloaded to the device's pictures, closed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Rule
    public final Shop shop = new Shop();

    /**
     * DOWN and UP are given the same downTime, so they form one gesture. The event time is now, so
     * the gesture's length is whatever the looper was advanced between the two calls.
     */
    private static void touch(View view, int action, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null. A view
     * that is not a ViewGroup ends the loop at once, since the loop condition checks for that.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void downloadsThePhotoAndClosesOnATap() throws Exception {
        shop.login("1");
        RefundDetailActivity refund = Shop.open(RefundDetailActivity.class,
                new Intent().putExtra("orderNo", "202012010002").putExtra("orderType", 6));
        // The image row is shown only once the refund's detail has loaded, so the click waits for
        // it.
        Shop.until(() -> refund.findViewById(R.id.ll_image).getVisibility() == View.VISIBLE);
        refund.findViewById(R.id.image_1).performClick();
        PhotoViewActivity screen = Shop.open(PhotoViewActivity.class, shadowOf(refund).getNextStartedActivity());
        // The pager's first child is the page holding the photo; its drawable is set once the
        // image has loaded.
        ImageView photo = (ImageView) ((ViewPager) screen.findViewById(R.id.image_vp)).getChildAt(0);
        Shop.until(() -> photo.getDrawable() != null);

        long down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down);
        // One second on the main looper between DOWN and UP makes this a long press, which opens
        // the sheet instead of closing the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(photo, MotionEvent.ACTION_UP, down);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = list(sheet.getWindow().getDecorView());
        assertEquals("下载", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Exactly one file must appear, so a save that wrote two files or none fails here.
        Shop.until(() -> pictures.listFiles() != null && pictures.listFiles().length == 1);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(pictures.listFiles()[0].length() > 0);

        down = SystemClock.uptimeMillis();
        touch(photo, MotionEvent.ACTION_DOWN, down);
        // No time passes between DOWN and UP this time, so it is a tap; the idle afterwards lets
        // the close run.
        touch(photo, MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }
}
