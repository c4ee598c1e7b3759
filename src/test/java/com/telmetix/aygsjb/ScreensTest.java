package com.telmetix.aygsjb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.telmetix.aygsjb.moldeBean.SpecItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every Activity of the manifest opens with its layout (created, started and resumed with no crash),
 * whether or not a user can reach it. Two screens need the extras their callers always give.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final Shop shop = new Shop();

    @Test
    public void everyActivityOpens() throws Exception {
        shop.login("1");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.telmetix.aygsjb", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        ArrayList<SpecItem.SpecChild> specNames = new ArrayList<>();
        specNames.add(new SpecItem.SpecChild());
        for (ActivityInfo info : activities) {
            Intent intent = new Intent()
                    .putStringArrayListExtra("imgs", new ArrayList<String>())
                    .putExtra("selectList", specNames);
            try {
                Shop.open(Class.forName(info.name).asSubclass(Activity.class), intent);
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
