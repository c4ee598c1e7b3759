package com.telmetix.aygsjb.imagePicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 用户需要实现的图片加载接口
 */
public interface ImageLoader extends Serializable {

    /**
     * 显示图片的接口，由用户自行决定，内部不提供
     *
     * @param activity  上下文
     * @param path      图片路径
     * @param imageView 目标imageview
     * @param width     图片宽度
     * @param height    图片高度
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * 显示预览图片的接口，只在有预览界面时才有效，由用户自行决定
     *
     * @param activity  上下文
     * @param path      图片路径
     * @param imageView 目标imageview
     * @param width     图片宽度
     * @param height    图片高度
     */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * 清理内存的回调，如果你在使用图片加载框架的时候出现了内存不足的情况调用，可以根据情况决定是否实现
     */
    void clearMemoryCache();
}
