/*
 * Two lists drive the grid. images is filled from a MediaStore query once read permission is
 * granted. selectedImages is seeded from EXTRA_IMAGE_ITEMS and changed by taps, and each tap that
 * changes it is followed by notifyDataSetChanged and refreshOk. The adapter draws from both lists.
 * The camera and crop paths also end in returnResult. The photo's file path survives recreation
 * through the saved state, and the crop overlay writes its result as a JPEG into pictureDir. Every
 * setting is read from the ImagePicker instance at the moment it is used.
 */
package com.telmetix.aygsjb.imagePicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.imagePicker.ImagePicker;
import com.telmetix.aygsjb.imagePicker.bean.ImageItem;
import com.telmetix.aygsjb.imagePicker.util.ProviderUtil;
import com.telmetix.aygsjb.imagePicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The picture picker. It lists the device's pictures (MediaStore, newest first) in a grid of three
 * columns, behind a camera cell when ImagePicker asks for one, and works as ImagePicker is set:
 * <ul>
 * <li>multi mode: a tap ticks or unticks a picture, up to the select limit; "完成" hands back the
 * ticked ones;</li>
 * <li>single mode: a tap hands back that picture, after cropping it when crop is on: the crop
 * frame has the focus size and the saved crop the output size.</li>
 * </ul>
 * A photo taken from the camera cell is handed back the same way (with the ticked ones in multi
 * mode). The pictures go back as ImagePicker.EXTRA_RESULT_ITEMS with RESULT_OK; back or cancel
 * finishes with no Intent.
 */
public class ImageGridActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The two permission request codes are told apart in onRequestPermissionsResult, while
     * REQUEST_CODE_TAKE marks the camera result in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CODE_TAKE = 1001;
    /** Longest side a picture is decoded at for cropping. */
    private static final int MAX_DECODE_SIZE = 2048;

    /**
     * loadImages reads the columns by index into this array, so their order must match the fields
     * it fills.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED};

    private ImagePicker imagePicker;
    /**
     * images holds every picture found, while selectedImages holds the ticked ones. Because
     * ImageItem compares by path, a preset or camera item counts as ticked when its path matches a
     * grid item.
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ImageGridAdapter adapter;
    private int imageSize;
    /**
     * This holds the file the camera app is told to write into. It is set before the camera starts
     * and read back in onActivityResult.
     */
    private File takeImageFile;

    private TextView btnOk;
    private View cropLay;
    private CropImageView cropImageView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // The activity may be destroyed while the camera app is in front, so the target path saved
        // in onSaveInstanceState is restored here.
        if (savedInstanceState != null && savedInstanceState.getString("takeImageFile") != null) {
            takeImageFile = new File(savedInstanceState.getString("takeImageFile"));
        }
        ArrayList<ImageItem> preset = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (preset != null) {
            selectedImages.addAll(preset);
        }

        findViewById(R.id.btn_back).setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // The OK button only has a job in multi mode, because single mode hands back a picture on
        // the tap itself.
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        cropLay = findViewById(R.id.crop_lay);
        cropImageView = findViewById(R.id.crop_image);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);

        GridView gridView = findViewById(R.id.gridview);
        // Three columns with the layout's 2dp spacing between them make square cells.
        int spacing = Math.round(2 * getResources().getDisplayMetrics().density);
        // For example, a screen 1080 pixels wide at density 3 gives a spacing of 6 and cells of
        // (1080 - 12) / 3 = 356 pixels. The adapter uses the same value as the row height, which
        // keeps the cells square.
        imageSize = (getResources().getDisplayMetrics().widthPixels - 2 * spacing) / 3;
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // This runs before the pictures load, so the button already shows any preset count.
        refreshOk();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // Loading waits for the permission answer and resumes in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which the platform gives when the request is interrupted,
        // counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                // takePicture runs its limit and permission checks again from the start.
                takePicture();
            } else {
                Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every picture MediaStore knows of, newest first.
     */
    private void loadImages() {
        // Clearing first means a second call replaces the list instead of appending duplicates.
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                item.size = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                item.width = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                item.height = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                item.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                // Rows without a file path are skipped, so each grid cell has a path to load and
                // compare.
                if (item.path != null) {
                    images.add(item);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the camera cell shown, grid position 0 opens the camera and every other position is
        // one ahead of images. For example, position 3 maps to images index 2.
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                takePicture();
                return;
            }
            position--;
        }
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            pick(item);
            return;
        }
        // A tapped picture that is already ticked is unticked. The limit is only checked when
        // adding, so unticking always works, even at the limit.
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            showLimit();
            return;
        } else {
            selectedImages.add(item);
        }
        // The whole grid is redrawn to update the tick boxes and shading, and the button text
        // follows.
        adapter.notifyDataSetChanged();
        refreshOk();
    }

    private void showLimit() {
        Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
    }

    /**
     * "完成(2/9)": how many are ticked out of the limit; it works once one is ticked.
     */
    private void refreshOk() {
        btnOk.setText("完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
        btnOk.setEnabled(selectedImages.size() > 0);
    }

    /**
     * Single mode: hands the picture back, or first shows it for cropping.
     */
    private void pick(ImageItem item) {
        if (imagePicker.isCrop()) {
            // With cropping on, nothing is returned yet; the result comes later from saveCrop when
            // the crop is confirmed.
            showCrop(item);
        } else {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            returnResult(result);
        }
    }

    private void returnResult(ArrayList<ImageItem> result) {
        Intent data = new Intent();
        // A new list is passed so the extra does not hold selectedImages itself.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(result));
        setResult(RESULT_OK, data);
        finish();
    }

    private void takePicture() {
        // In multi mode the photo joins the selection, so a full selection blocks the camera.
        // Single mode has no limit to check.
        if (imagePicker.isMultiMode() && selectedImages.size() >= imagePicker.getSelectLimit()) {
            showLimit();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Once the camera permission is granted, onRequestPermissionsResult calls this method
            // again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        takeImageFile = new File(pictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app writes into this file through a FileProvider content URI, whose authority
        // comes from ProviderUtil. The flag below grants that app write access to the URI.
        Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), takeImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    /**
     * Where photos and crops are saved: the app's own pictures folder, inside the provider's paths.
     */
    private File pictureDir() {
        // getExternalFilesDir returns null when external storage is unavailable. In that case
        // photos and crops go to internal storage instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one without a remembered file, leaves the grid open unchanged.
        if (requestCode == REQUEST_CODE_TAKE && resultCode == RESULT_OK && takeImageFile != null) {
            ImageItem photo = fileItem(takeImageFile);
            if (imagePicker.isMultiMode()) {
                // In multi mode, taking a photo ends the pick at once with the selection plus the
                // photo. takePicture refused to open the camera at the limit, so the count stays
                // within it.
                selectedImages.add(photo);
                returnResult(selectedImages);
            } else {
                // In single mode the photo goes through pick, so it gets cropped when cropping is
                // on.
                pick(photo);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeImageFile != null) {
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    /**
     * This builds an item for a file written by this screen. Width and height stay 0 unless the
     * caller sets them, as saveCrop does.
     */
    private static ImageItem fileItem(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        // Both callers write JPEG files, so the type is fixed.
        item.mimeType = "image/jpeg";
        // The modification time is in milliseconds and is divided down to seconds, the unit of
        // MediaStore's DATE_ADDED. For example, 5000 ms becomes 5.
        item.addTime = file.lastModified() / 1000;
        return item;
    }

    private void showCrop(ImageItem item) {
        Bitmap bitmap = decode(item.path);
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop frame is set from the focus size and is shrunk to fit the view if it is too
        // big.
        cropImageView.setFocusSize(imagePicker.getFocusWidth(), imagePicker.getFocusHeight());
        cropImageView.setImageBitmap(bitmap);
        // While the overlay is visible, back and crop_cancel close it instead of leaving the
        // screen.
        cropLay.setVisibility(View.VISIBLE);
    }

    /**
     * The picture at path, halved as often as needed to fit MAX_DECODE_SIZE; null if unreadable.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until both sides fit. For example, a 5000 by 3000 picture goes
        // from sample 1 to 2 (2500 is still too wide) and then to 4, giving about 1250 by 750. An
        // unreadable file leaves the size negative, so the loop ends at 1 and the second decode
        // returns null.
        while (options.outWidth / sample > MAX_DECODE_SIZE || options.outHeight / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves the framed part at the output size as a JPEG and hands it back.
     */
    private void saveCrop() {
        // The crop is drawn at exactly the output size. A null result, meaning no picture or
        // frame, leaves the overlay open and returns nothing.
        Bitmap cropped = cropImageView.getCropBitmap(imagePicker.getOutPutX(), imagePicker.getOutPutY());
        if (cropped == null) {
            return;
        }
        File file = new File(pictureDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The crop is saved at JPEG quality 90. If writing fails, the overlay stays up so the
            // user can try again or cancel.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = fileItem(file);
        // These dimensions equal the output size requested from the crop view.
        item.width = cropped.getWidth();
        item.height = cropped.getHeight();
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        returnResult(result);
    }

    private void hideCrop() {
        cropLay.setVisibility(View.GONE);
        // Clearing the bitmap drops the decoded picture from the view as well as hiding it.
        cropImageView.setImageBitmap(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Going through onBackPressed means an open crop overlay closes first.
                onBackPressed();
                break;
            case R.id.btn_ok:
                // refreshOk keeps this button disabled until at least one picture is ticked, so an
                // empty list is not returned from here.
                returnResult(selectedImages);
                break;
            case R.id.crop_cancel:
                hideCrop();
                break;
            case R.id.crop_ok:
                saveCrop();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (cropLay.getVisibility() == View.VISIBLE) {
            hideCrop();
        } else {
            // The default back finishes without setting a result, so the caller receives
            // RESULT_CANCELED and no data.
            super.onBackPressed();
        }
    }

    /**
     * The camera cell (when shown) then one cell per picture; in multi mode each picture carries
     * a tick box and a ticked one is shaded.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell is counted for the camera when it is shown.
            return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public ImageItem getItem(int position) {
            if (imagePicker.isShowCamera()) {
                // A null item marks the camera cell, and getView uses that to tell it apart.
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
                // The height is fixed to the computed cell width, which keeps every cell square.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageSize));
            }
            ImageView thumb = convertView.findViewById(R.id.iv_thumb);
            View mask = convertView.findViewById(R.id.mask);
            CheckBox check = convertView.findViewById(R.id.cb_check);
            TextView camera = convertView.findViewById(R.id.tv_camera);
            ImageItem item = getItem(position);
            // Rows are reused, so each branch has to set the visibility of every child view.
            if (item == null) {
                camera.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                return convertView;
            }
            camera.setVisibility(View.GONE);
            thumb.setVisibility(View.VISIBLE);
            // This expects an ImageLoader to have been set on ImagePicker before the screen opens.
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, imageSize, imageSize);
            boolean checked = selectedImages.contains(item);
            check.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setChecked(checked);
            // The shading follows the tick, so a ticked picture is dimmed.
            mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
