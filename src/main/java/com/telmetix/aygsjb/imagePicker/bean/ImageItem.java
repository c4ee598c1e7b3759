package com.telmetix.aygsjb.imagePicker.bean;

import java.io.Serializable;

/**
 * One picture: a file on the device, or (where the app fills only path) a picture the server
 * already holds. An item with an empty path stands for the "add" cell in the app's picture grids.
 * Two items are the same picture when their paths match.
 */
public class ImageItem implements Serializable {

    public String name;       //图片的名字
    public String path = "";  //图片的路径 ("" until set: the "add" cell that callers create with new ImageItem())
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
