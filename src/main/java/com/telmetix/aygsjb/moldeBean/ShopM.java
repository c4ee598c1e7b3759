/*
 * Response holder for seller details: shop name, contact number, logo, coordinates and counters.
 * Every field, including id and the counters, is a String, so callers parse before doing
 * arithmetic.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 商家信息（sellerInfo）
 * data : {"id":5,"shopName":"","mobile":"","shopLogo":"","longitude":"","dimension":"","goodsNum":0,"orderNun":0,"fansNum":0,"followNum":0}
 */
public class ShopM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 商家 id（即 adminId）
         */
        private String id;
        private String shopName;
        private String mobile;
        private String shopLogo;
        /**
         * Both coordinates are strings; map code must parse them, e.g.
         * Double.parseDouble("121.47").
         */
        private String longitude;
        /**
         * 纬度
         */
        private String dimension;
        /**
         * Goods, order, fan and follow counts are strings too and are null when absent, not 0.
         */
        private String goodsNum;
        private String orderNun;
        private String fansNum;
        private String followNum;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDimension() {
            return dimension;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getOrderNun() {
            return orderNun;
        }

        public String getFansNum() {
            return fansNum;
        }

        public String getFollowNum() {
            return followNum;
        }
    }
}
