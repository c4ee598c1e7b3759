package com.telmetix.aygsjb.imagePicker;

import com.telmetix.aygsjb.imagePicker.loader.ImageLoader;
import com.telmetix.aygsjb.imagePicker.view.CropImageView;

/**
 * The picker's settings, one instance for the whole app. A screen sets what it needs, then starts
 * ui.ImageGridActivity for a result; settings it does not set stay as the last screen left them.
 * The picked pictures come back as an ArrayList of ImageItem under EXTRA_RESULT_ITEMS; a cancelled
 * pick comes back with no Intent.
 */
public class ImagePicker {

    /** Result extra: ArrayList&lt;ImageItem&gt; of the picked pictures. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Optional start extra: ArrayList&lt;ImageItem&gt; of pictures already selected. */
    public static final String EXTRA_IMAGE_ITEMS = "IMAGES";

    private static ImagePicker mInstance;

    private ImageLoader imageLoader;
    private boolean multiMode = true;    //图片选择模式
    private int selectLimit = 9;         //最大选择图片数量
    private boolean showCamera = false;  //显示相机
    private boolean crop = false;        //裁剪（单选时有效）
    private CropImageView.Style style = CropImageView.Style.RECTANGLE; //裁剪框的形状
    private int focusWidth = 800;        //焦点框的宽度
    private int focusHeight = 800;       //焦点框的高度
    private int outPutX = 800;           //裁剪保存宽度
    private int outPutY = 800;           //裁剪保存高度

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /**
     * true: pictures are ticked up to the limit and handed back together; false: a tap picks one.
     */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * How many pictures one pick may return, in multi mode.
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Whether the grid starts with a cell that takes a photo.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    /**
     * Whether a picture picked in single mode is cropped before it is handed back.
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * The shape of the crop frame.
     */
    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    /**
     * Width of the crop frame, in pixels.
     */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    /**
     * Height of the crop frame, in pixels.
     */
    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    /**
     * Width of the saved crop, in pixels.
     */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    /**
     * Height of the saved crop, in pixels.
     */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
