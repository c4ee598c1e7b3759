/*
 * Saves images to the public Pictures directory. downloadImg fetches a URL as a bitmap through
 * Glide and hands it to saveCodeFile, which writes a JPEG, asks the media scanner to index it and
 * shows a toast. Failures in either step show a toast and are not thrown to the caller of
 * downloadImg.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmetix.aygsjb.GlideApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存到相册（Pictures 目录，并通知媒体库）
 */
public class ImgDownloads {

    /**
     * 下载 url 的图片并保存到相册
     */
    public static void downloadImg(final Context context, String url) {
        GlideApp.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // An empty name makes saveCodeFile pick a name from the timestamp.
                    saveCodeFile(context, resource, "");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastManager.show(context, "保存失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastManager.show(context, "图片下载失败");
            }
        });
    }

    /**
     * 保存 bitmap 为 JPEG；name 为空时按时间起名
     */
    public static void saveCodeFile(Context context, Bitmap bitmap, String name) throws IOException {
        // A null bitmap shows a toast and returns without throwing.
        if (bitmap == null) {
            ToastManager.show(context, "保存失败");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // exists is checked first, so an existing folder is not treated as a failure when mkdirs
        // returns false.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // For example, a null name gives IMG_ plus the current milliseconds plus .jpg. A given
        // name always gets .jpg appended, so it should be passed without an extension.
        String fileName = (name == null || name.isEmpty() ? "IMG_" + System.currentTimeMillis() : name) + ".jpg";
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Without this broadcast the gallery may not list the file until the next media scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastManager.show(context, "已保存到相册");
    }
}
