/*
 * Serves PNG pictures through a content provider registered under the media authority, so the
 * image picker's MediaStore query finds them. show writes the files and fills the static list,
 * then registers the provider and grants read permission; query turns the same list into cursor
 * rows. show must run before the picker queries, and each call replaces the pictures of the call
 * before.
 */
package com.telmetix.aygsjb;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The device's pictures as MediaStore lists them to the image picker: PNG files, the first newest. */
public class Gallery extends ContentProvider {

    /**
     * Read statically by query, so show and every provider instance Robolectric creates share it.
     */
    private static final List<File> PICTURES = new ArrayList<>();

    /** Puts the named PNG pictures on the device, in MediaStore, readable by the picker. */
    public static List<File> show(String... names) throws Exception {
        PICTURES.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            // A 60 by 60 RGB image, matching the width and height query reports.
            ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", file);
            PICTURES.add(file);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A copy, so callers cannot change what query reads.
        return new ArrayList<>(PICTURES);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < PICTURES.size(); i++) {
            File file = PICTURES.get(i);
            // Values go in by position, so the picker's projection must ask for seven columns in
            // this order. The last value falls by one per file: three pictures get 1000, 999 and
            // 998, so the first one listed sorts newest.
            cursor.addRow(new Object[]{file.getName(), file.getPath(), file.length(), 60, 60, "image/png", 1000L - i});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
