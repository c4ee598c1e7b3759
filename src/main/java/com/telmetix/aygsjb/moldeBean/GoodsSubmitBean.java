/*
 * Builds the payload for saving a product: callers set scalar fields through setters and append
 * one AttrsListBean per spec combination to the list returned by getAttrsList. Apart from that
 * list the fields are write-only, so the object is meant to be filled and then serialized.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/修改商品时提交的内容，由 Gson 转成请求体（只在本地组装）
 */
public class GoodsSubmitBean {

    /**
     * Stays 0 unless setId is called; the default cannot be told apart from an explicit 0.
     */
    private int id;
    private int adminId;
    private String name;
    private String introduce;
    private String platformCategoryId;
    private double distribution;
    private int categoryId;
    private int brandId;
    private double price;
    private int inventory;
    private String attributeids;
    private String isFine;
    /**
     * 图片地址，逗号分隔
     */
    private String masterImages;
    private String attachedImages;
    private String image;
    /**
     * 每个规格组合一条，调用方直接往里 add
     */
    private List<AttrsListBean> attrsList = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setPlatformCategoryId(String platformCategoryId) {
        this.platformCategoryId = platformCategoryId;
    }

    public void setDistribution(double distribution) {
        this.distribution = distribution;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setAttributeids(String attributeids) {
        this.attributeids = attributeids;
    }

    public void setIsFine(String isFine) {
        this.isFine = isFine;
    }

    public void setMasterImages(String masterImages) {
        this.masterImages = masterImages;
    }

    public void setAttachedImages(String attachedImages) {
        this.attachedImages = attachedImages;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live list, not a copy, so every add lands in the submitted object.
     */
    public List<AttrsListBean> getAttrsList() {
        return attrsList;
    }

    /**
     * Write-only entry: set id, num, price and sku for one combination, then add it to attrsList.
     */
    public static class AttrsListBean {
        private int id;
        private int num;
        private double price;
        /**
         * 规格值 id，如 "12,40"
         */
        private String sku;

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }
    }
}
