/*
 * Models the detail of one goods item. It carries price, highestPrice and tagPrice, sale and
 * comment counts, shop contact and images, brand and size image. Discount data comes in a plain
 * form and a fine form, each with its own price, and masterImages, images and attrs are lists of
 * strings.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class GoodDetailBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public String descriptions;
        public String introduces;
        public String name;
        public double price;
        public String attributeids;
        public double highestPrice;
        public int saleNumber;
        public int commentsNum;
        public String commentsRate;
        public String shopName;
        public String shopLogo;
        public String shopPhone;
        public String image;
        public String isFine;
        /**
         * isFavorite is an int flag and countDownTime is a string. Their initial 0 and "0" hold
         * for objects built with new, and a parsed reply that carries these keys overwrites them.
         */
        public int isFavorite = 0;
        public int id;
        public double tagPrice;
        public String state;
        public int adminId;
        public String brandName;
        public ArrayList<String> masterImages;
        public ArrayList<String> images;
        public String sizeImage;

        public String isDiscount;

        public double discount;
        public double discountPrice;
        public double fineDiscount;
        public double fineDiscountPrice;

        public ArrayList<String> attrs;

        public String countDownTime = "0";
        public String activityName;
    }
}
