/*
 * Logs in, switches the main screen to the me tab, taps its edit control and checks that the
 * change-phone screen is started. That screen is then opened with the same intent. Its two option
 * rows are tapped to show that they start nothing and leave it open, while the back arrow finishes
 * it.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.fragments.PersonFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's edit opens the change-phone screen, whose rows lead nowhere. */
@RunWith(RobolectricTestRunner.class)
public class AboutPhoneActivityTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void opensFromTheMeTabAndOnlyGoesBack() {
        shop.login("1");
        MainActivity main = Shop.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the tab switch's queued fragment transaction; until it runs, the me fragment does
        // not exist.
        shadowOf(Looper.getMainLooper()).idle();
        // The me fragment sits in the child manager of the frame_main fragment, tagged with its
        // class name.
        Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.frame_main)
                .getChildFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        me.getView().findViewById(R.id.edit).performClick();
        // Takes the intent off the queue, so the later null check sees only what the option rows
        // start.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutPhoneActivity.class.getName(), started.getComponent().getClassName());

        AboutPhoneActivity screen = Shop.open(AboutPhoneActivity.class, started);
        assertEquals("修改绑定手机号", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.original_can).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.original_can_not).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
