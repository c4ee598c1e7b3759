/*
 * Singleton wrapper around the generated GlideApp API. It loads images into ImageViews in three
 * ways: as-is, centre-cropped, or resized to a fixed width with the height following the image.
 * Every load first calls isGone, so a call from a finishing or destroyed activity, or with a null
 * context, does nothing. The shorter overloads pass placeholder 0, which is used for both the
 * loading image and the error image.
 */
package com.telmetix.aygsjb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmetix.aygsjb.GlideApp;

/**
 * 图片加载（Glide）。placeholder 为 0 时不显示占位图；页面已经关掉时不加载
 */
public class GlideLoadUtils {

    private static GlideLoadUtils instance;

    private GlideLoadUtils() {
    }

    /**
     * synchronized makes the lazy creation happen only once, even if two threads call it at the
     * same moment. The instance holds no state.
     */
    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    /**
     * 按原比例显示
     */
    public void glideLoad(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, 0);
    }

    public void glideLoad(Context context, String url, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        // The same resource is used as the error image, so a failed load leaves the placeholder
        // showing.
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 裁剪填满控件
     */
    public void loadImageCrop(Context context, String url, ImageView imageView) {
        loadImageCrop(context, url, imageView, 0);
    }

    public void loadImageCrop(Context context, String url, ImageView imageView, int placeholder) {
        if (isGone(context)) {
            return;
        }
        GlideApp.with(context).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView);
    }

    /**
     * 本地图片资源
     */
    public void loadLocalPic(Context context, int resId, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        GlideApp.with(context).load(resId).into(imageView);
    }

    /**
     * 宽度定为 width 像素，高度按图片比例
     */
    public void loadImageResize(Context context, String url, ImageView imageView, int width) {
        resize(context, url, imageView, width);
    }

    public void loadImageResize(Context context, int resId, ImageView imageView, int width) {
        resize(context, resId, imageView, width);
    }

    private void resize(Context context, Object model, final ImageView imageView, final int width) {
        if (isGone(context)) {
            return;
        }
        // A SimpleTarget receives the bitmap instead of the ImageView, so onResourceReady sizes
        // the view and sets the image by hand.
        GlideApp.with(context).asBitmap().load(model).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Skips resizing when the view has no layout params yet or the bitmap width is 0,
                // which avoids dividing by zero. The bitmap is still shown either way.
                if (params != null && resource.getWidth() > 0) {
                    params.width = width;
                    // For example, width 300 with an 800x600 image gives 300*600/800 = 225.
                    // Multiplying before dividing keeps integer division from losing precision.
                    params.height = width * resource.getHeight() / resource.getWidth();
                    imageView.setLayoutParams(params);
                }
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }

    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // Any non-Activity context, such as the application context, counts as alive; only null is
        // rejected.
        return context == null;
    }
}
