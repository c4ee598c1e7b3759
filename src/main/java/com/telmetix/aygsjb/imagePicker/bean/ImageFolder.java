/*
 * Serializable picker folder holding a name, a path, a cover image and the folder's images.
 */
package com.telmetix.aygsjb.imagePicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    public String name;                     //当前文件夹的名字
    public String path;                     //当前文件夹的路径
    public ImageItem cover;                 //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images;     //当前文件夹下所有图片的集合

    /**
     * A non-ImageFolder argument throws ClassCastException, which is printed, and then
     * Object.equals decides by identity. The fields must be non-null for the comparison.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            //路径和名字都相同（忽略大小写）就认为相等
            return this.path.equalsIgnoreCase(other.path)
                    && this.name.equalsIgnoreCase(other.name)
                    ;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
