/*
 * Tests ImageGridActivity against three pictures that Gallery.show makes visible. Before each test
 * the shared ImagePicker singleton is set up with an image loader, the camera cell shown and crop
 * off. Each test sets multi or single mode itself, because the singleton keeps its settings
 * between tests. result checks for RESULT_OK before reading the list, so it also fails the test
 * when the picker ended some other way.
 */
package com.telmetix.aygsjb.imagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.telmetix.aygsjb.Gallery;
import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.loader.GlideImageLoader;
import com.telmetix.aygsjb.imagePicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker contract every picture job rests on: pictures come from MediaStore, multi mode ticks
 * up to the select limit and hands back the ticked ones under "extra_result_items", single mode
 * hands back the tapped one, and leaving hands back no Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /**
     * Files in the order given to Gallery.show: index 0 is p3, 1 is p2 and 2 is p1, matching grid
     * cells 1 to 3.
     */
    private List<File> pictures;

    @Before
    public void setUp() throws Exception {
        pictures = Gallery.show("p3.png", "p2.png", "p1.png");
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new GlideImageLoader());
        // With the camera shown, every picture sits one cell past its index in pictures.
        picker.setShowCamera(true);
        picker.setCrop(false);
    }

    private ActivityController<ImageGridActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        return Robolectric.buildActivity(ImageGridActivity.class, intent).setup();
    }

    private static void tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        // The click passes no view and uses the position as the row id.
        grid.performItemClick(null, position, position);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ImageItem> result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
    }

    @Test
    public void multiModeTicksUpToTheLimitAndHandsThemBack() {
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setSelectLimit(2);
        ImageGridActivity activity = open().get();
        // Cell 0 is the camera; cells 1-3 are p3, p2, p1.
        tap(activity, 1);
        tap(activity, 2);
        tap(activity, 3);
        // The third tick, against a limit of 2, is refused with the limit toast, leaving p3 and p2
        // ticked.
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        tap(activity, 1);   // unticks p3, making room for p1
        tap(activity, 3);
        activity.findViewById(R.id.btn_ok).performClick();

        ArrayList<ImageItem> picked = result(activity);
        assertEquals(2, picked.size());
        // Worked through: after p3 is unticked, the ticks are p2 then p1, which are pictures 1 and
        // 2, in the order they were ticked.
        assertEquals(pictures.get(1).getPath(), picked.get(0).path);
        assertEquals(pictures.get(2).getPath(), picked.get(1).path);
    }

    @Test
    public void singleModeHandsBackTheTappedOneAndBackHandsBackNothing() {
        ImagePicker.getInstance().setMultiMode(false);
        ImageGridActivity activity = open().get();
        // Cell 2 is p2; in single mode one tap ends the picker with it, with no OK button needed.
        tap(activity, 2);
        ArrayList<ImageItem> picked = result(activity);
        assertEquals(1, picked.size());
        assertEquals(pictures.get(1).getPath(), picked.get(0).path);

        // A fresh picker is opened for the back case, because the first one has already ended.
        ImageGridActivity left = open().get();
        left.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getResultIntent());
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedIsHandedBack() {
        ImagePicker.getInstance().setMultiMode(false);
        // Granting the permission and registering an activity that resolves ACTION_IMAGE_CAPTURE
        // give the camera cell a permission and a capture screen to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // the camera writes into the app's pictures folder, which the provider serves as external storage
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES).toPath());
        ActivityController<ImageGridActivity> picker = open();
        tap(picker.get(), 0);   // the camera cell
        Intent started = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        picker.recreate();      // the system drops the picker while the camera is open
        // The result goes to the recreated instance, so whatever the picker kept about the pending
        // photo must survive recreation for the item to carry an IMG_ name.
        shadowOf(picker.get()).receiveResult(started, Activity.RESULT_OK, new Intent());
        ArrayList<ImageItem> picked = result(picker.get());
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).name.startsWith("IMG_"));
    }
}
