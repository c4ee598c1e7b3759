package com.telmetix.aygsjb.imagePicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.telmetix.aygsjb.GlideApp;
import com.telmetix.aygsjb.R;

/**
 * Loads the picker's pictures with Glide, at the size asked for.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)
                .load(path)
                .placeholder(R.mipmap.bg)
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)
                .load(path)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide trims its own memory cache when the system runs low.
    }
}
