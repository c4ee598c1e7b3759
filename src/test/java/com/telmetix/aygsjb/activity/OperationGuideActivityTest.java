/*
 * Tests OperationGuideActivity: a tap on the first picture swaps in the second, and a tap on the
 * second stores the "IsShow" flag, starts MainActivity and finishes the guide.
 */
package com.telmetix.aygsjb.activity;

import android.content.Intent;
import android.view.View;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.Shop;
import com.telmetix.aygsjb.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-picture guide, started directly (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class OperationGuideActivityTest {

    @Test
    public void secondPictureEndsTheGuideInMain() {
        OperationGuideActivity screen = Shop.open(OperationGuideActivity.class, new Intent());
        View first = screen.findViewById(R.id.iv_guide01);
        View second = screen.findViewById(R.id.iv_guide02);
        first.performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // Until the second tap, "IsShow" is not stored, so it still reads as the default false.
        assertFalse(StorageUtil.getBoolean(screen, "IsShow", false));

        second.performClick();
        assertTrue(StorageUtil.getBoolean(screen, "IsShow", false));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
