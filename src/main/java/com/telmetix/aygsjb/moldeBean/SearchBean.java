/*
 * Holds one page of product search results: Data carries pageNum, pageSize, total and a list of
 * SearchList products with prices, sales figures, rating, stock and image paths. Flags such as
 * isDiscount, isFavorite and isFine are code strings while counts are ints, and masterImages is a
 * list of path strings. Nothing here computes prices or filters results; values are kept as sent.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class SearchBean {

    /**
     * result : success
     * data : {"pageNum":1,"pageSize":20,"total":25,"list":[{"id":76,"adminId":4,"name":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","image":"/upload/20200924/41c25610-e200-4b3a-9c67-06f1298f3ca1.jpeg","monthSales":20,"saleNumber":0,"price":250,"discount":105,"discountPrice":125,"types":"1,2,","brandName":"","attrs":"","state":"0","commentsRate":5,"inventory":1,"isDiscount":"1","isFavorite":"0","attributeids":"14,12","shopName":"","masterImages":["/upload/20200924/c373310e-7202-4814-a0b7-8384a99f9f0f.jpeg","/upload/20200924/6fb004fd-6b3e-40ac-a389-68853c83a205.jpeg"],"isFine":"1"}]}
     */

    public String result;
    public String message;
    /**
     * Null until assigned, so check it before reading the page.
     */
    public Data data;

    public class Data {
        /**
         * pageNum : 1
         * pageSize : 20
         * total : 25
         * list : [{"id":76,"adminId":4,"name":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","image":"/upload/20200924/41c25610-e200-4b3a-9c67-06f1298f3ca1.jpeg","monthSales":20,"saleNumber":0,"price":250,"discount":105,"discountPrice":125,"types":"1,2,","brandName":"","attrs":"","state":"0","commentsRate":5,"inventory":1,"isDiscount":"1","isFavorite":"0","attributeids":"14,12","shopName":"","masterImages":["/upload/20200924/c373310e-7202-4814-a0b7-8384a99f9f0f.jpeg","/upload/20200924/6fb004fd-6b3e-40ac-a389-68853c83a205.jpeg"],"isFine":"1"}]
         */

        public int pageNum;
        public int pageSize;
        /**
         * Count across all pages: total 25 with pageSize 20 in the sample gives two pages, since
         * 25 / 20 rounds up to 2.
         */
        public int total;
        /**
         * Products on this page only; null until assigned.
         */
        public ArrayList<SearchList> list;

        public class SearchList {
            /**
             * id : 76
             * adminId : 4
             * name : AYURVEDIC COMPLETE HAIR DETERGENTAdd to list
             * image : /upload/20200924/41c25610-e200-4b3a-9c67-06f1298f3ca1.jpeg
             * monthSales : 20
             * saleNumber : 0
             * price : 250
             * discount : 105
             * discountPrice : 125
             * types : 1,2,
             * brandName :
             * attrs :
             * state : 0
             * commentsRate : 5
             * inventory : 1
             * isDiscount : 1
             * isFavorite : 0
             * attributeids : 14,12
             * shopName :
             * masterImages : ["/upload/20200924/c373310e-7202-4814-a0b7-8384a99f9f0f.jpeg","/upload/20200924/6fb004fd-6b3e-40ac-a389-68853c83a205.jpeg"]
             * isFine : 1
             */

            public int id;
            public int adminId;
            public String name;
            public String image;
            public int monthSales;
            public int saleNumber;
            /**
             * List price, 250 in the sample; discountPrice is 125 there and discount 105, and none
             * of the three is derived from the others here.
             */
            public double price;
            public double discount;
            public double discountPrice;
            /**
             * Comma-joined codes with a trailing comma in the sample ("1,2,"); String.split(",")
             * drops the trailing empty piece, giving two codes.
             */
            public String types;
            public String brandName;
            public String attrs;
            public String state;
            /**
             * A float rating, 5 in the sample.
             */
            public float commentsRate;
            /**
             * Stock count, 1 in the sample.
             */
            public int inventory;
            /**
             * Flag held as a code string ("1" in the sample), so compare it with equals.
             */
            public String isDiscount;
            public String isFavorite;
            public String attributeids;
            public String shopName;
            public String isFine;
            /**
             * Relative image paths, two in the sample; null until assigned.
             */
            public ArrayList<String> masterImages;
        }
    }

}
