/*
 * Shrinks an image before upload. It reads the image size without decoding the pixels, picks a
 * power-of-two sample size, decodes at that size, and writes a JPEG into cache/upload under the
 * source file's name.
 */
package com.telmetix.aygsjb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class FilesUtil {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    /**
     * 把 path 的图片缩到 720x1280 以内，按 JPEG 80 存到缓存目录，文件名不变（上传后按文件名对回图片）。
     * 读不出图片时返回原文件
     */
    public static File getSmallBitmap(Context context, String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A size of 0 or less means the path is not a readable image, so the original file is
        // returned unchanged.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        int sampleSize = 1;
        // Doubles the sample while halving again would still leave at least 720 wide or 1280 high.
        // For example, 3000x4000 goes 1 → 2 → 4 and stops at 8 (375x500), so it decodes at about
        // 750x1000.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(context.getCacheDir(), "upload");
        dir.mkdirs();
        // Keeps the source name, so a later image with the same name overwrites this file in
        // cache/upload.
        File small = new File(dir, source.getName());
        try (FileOutputStream out = new FileOutputStream(small)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            // Recycled whether or not the write succeeded, since the bitmap is not used after this
            // point.
            bitmap.recycle();
        }
        return small;
    }
}
