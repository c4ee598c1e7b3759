/*
 * Response holder for one product being edited: data joins the product's own fields, its master
 * and attached picture URLs, and one AttributeRelationBean per spec combination. The product's
 * attributeids and attributeName lists and each relation's value ids are parallel comma lists, so
 * an editor reads goods to learn which specs exist, then reads each relation for its
 * per-combination price and count. Only the relation entries have setters, so they can be edited
 * in place while the rest stays as received.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 编辑商品时取回的商品信息（getGoodsInfo、getFineGoodsInfo）
 * data : {"goods":{...},"picMap":{"masterPics":[],"attachedPics":[]},"attributeRelation":[...]}
 */
public class GoodsInfoM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GoodsBean goods;
        /**
         * Master and attached pictures come in separate lists; either may be null when absent.
         */
        private PicMapBean picMap;
        /**
         * 每个规格组合一条；attributeValueId / linkValueName 与 goods 的 attributeids / attributeName 按位置对应
         */
        private List<AttributeRelationBean> attributeRelation;

        public GoodsBean getGoods() {
            return goods;
        }

        public PicMapBean getPicMap() {
            return picMap;
        }

        public List<AttributeRelationBean> getAttributeRelation() {
            return attributeRelation;
        }

        public static class GoodsBean {
            private int id;
            /**
             * "标签名 商品名"，按空白拆开
             */
            private String name;
            /**
             * Kept as one string, not a list, so any splitting into ids is the caller's job.
             */
            private String goodsTagIds;
            /**
             * 三级平台分类 "l1,l2,l3" 及其名称 "A,B,C"
             */
            private String platformCategoryId;
            /**
             * Same order as platformCategoryId, so index i of one names index i of the other; ids
             * "3,17,52" with names "A,B,C" map 17 to B.
             */
            private String platformCategoryName;
            private String introduce;
            private String goodsCode;
            private int brandId;
            private String brandName;
            private int categoryId;
            private String shopCategoryName;
            private double tagPrice;
            private double price;
            private int inventory;
            private double distribution;
            private double discount;
            /**
             * A string flag, not a boolean, so it must be compared as text.
             */
            private String isFine;
            private String image;
            private String sizeImage;
            /**
             * Comma list of spec name ids; position k here matches position k of attributeName and
             * of each relation's attributeValueId, e.g. "1,2" with "Color,Size" and a relation
             * "12,40" means Color is 12 and Size is 40.
             */
            private String attributeids;
            private String attributeName;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getGoodsTagIds() {
                return goodsTagIds;
            }

            public String getPlatformCategoryId() {
                return platformCategoryId;
            }

            public String getPlatformCategoryName() {
                return platformCategoryName;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getShopCategoryName() {
                return shopCategoryName;
            }

            public double getTagPrice() {
                return tagPrice;
            }

            public double getPrice() {
                return price;
            }

            public int getInventory() {
                return inventory;
            }

            public double getDistribution() {
                return distribution;
            }

            public double getDiscount() {
                return discount;
            }

            public String getIsFine() {
                return isFine;
            }

            public String getImage() {
                return image;
            }

            public String getSizeImage() {
                return sizeImage;
            }

            public String getAttributeids() {
                return attributeids;
            }

            public String getAttributeName() {
                return attributeName;
            }
        }

        public static class PicMapBean {
            private List<String> masterPics;
            private List<String> attachedPics;

            public List<String> getMasterPics() {
                return masterPics;
            }

            public List<String> getAttachedPics() {
                return attachedPics;
            }
        }

        /**
         * Unlike the other nested types, this one has setters for id, value ids, price and num, so
         * its entries can be changed in place.
         */
        public static class AttributeRelationBean {
            private int id;
            /**
             * 规格值 id，如 "12,40"；linkValueName 为对应的名称，如 "红,L"
             */
            private String attributeValueId;
            /**
             * Has no setter, so changing attributeValueId leaves this name string unchanged.
             */
            private String linkValueName;
            private double price;
            /**
             * A count for this one combination, held apart from goods.inventory; nothing here
             * keeps the two in step.
             */
            private int num;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAttributeValueId() {
                return attributeValueId;
            }

            public void setAttributeValueId(String attributeValueId) {
                this.attributeValueId = attributeValueId;
            }

            public String getLinkValueName() {
                return linkValueName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
