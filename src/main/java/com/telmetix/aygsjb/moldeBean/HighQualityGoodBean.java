/*
 * Models a paged list of goods with stock and discount data. Each HighQualityList row has price
 * and discountPrice, inventory, saleNumber, discount and a list of masterImages.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class HighQualityGoodBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<HighQualityList> list;

        public class HighQualityList {

            public int id;
            public String types;
            public int adminId;
            public String name;
            public double price;
            public double discountPrice;
            public int inventory;
            public String state;
            public String isFine;
            /**
             * Here isFavorite is a string and commentsRate an int, while GoodDetailBean has an int
             * isFavorite and a string commentsRate; attrs is also a single string here but a list
             * there.
             */
            public String isFavorite;
            public int commentsRate;
            public String shopName;
            public String image;
            public int saleNumber;
            public String isDiscount;
            public double discount;

            public ArrayList<String> masterImages;

            public String attributeids;
            public String attrs;

        }
    }
}
