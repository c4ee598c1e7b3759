/*
 * Holds one page of a shop list: Data gives paging counts and a list of ShopList records with
 * name, picture, grade, follower count, follow flag, sales, fee and distance values, plus activity
 * and goods lists. Several values that look numeric, such as grade, fansNum, basicChargeFee and
 * distance, are held as Strings, so callers parse them before any arithmetic. ShopGoods declares
 * no fields, so goods entries carry nothing readable.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ShopListBean {

    /**
     * result : success
     * data : {"pageNum":1,"pageSize":10,"total":14,"list":[{"id":4,"adminId":0,"shopName":"","totalGoodsAmount":0,"totalNum":0,"totalPrice":0,"actualPrice":0,"refundFee":0,"refundReason":"","deliveryId":0,"description":"","remark":"","grade":"4.5","orderId":0,"shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","isAfterSale":0,"isDel":0,"fansNum":"0","isFollow":"1","activitys":[],"goods":[{}],"monthSales":20,"chargingFee":"1","basicChargeFee":29,"distance":"0"}]}
     */

    public String result;
    public String message;
    public Data data;

    public class Data {
        /**
         * pageNum : 1
         * pageSize : 10
         * total : 14
         * list : [{"id":4,"adminId":0,"shopName":"","totalGoodsAmount":0,"totalNum":0,"totalPrice":0,"actualPrice":0,"refundFee":0,"refundReason":"","deliveryId":0,"description":"","remark":"","grade":"4.5","orderId":0,"shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","isAfterSale":0,"isDel":0,"fansNum":"0","isFollow":"1","activitys":[],"goods":[{}],"monthSales":20,"chargingFee":"1","basicChargeFee":29,"distance":"0"}]
         */

        public int pageNum;
        public int pageSize;
        /**
         * Count across all pages: total 14 with pageSize 10 in the sample gives two pages.
         */
        public int total;
        public ArrayList<ShopList> list;

        public class ShopList {
            /**
             * id : 4
             * shopName :
             * grade : 4.5
             * shopPic : /upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg
             * fansNum : 0
             * isFollow : 1
             * activitys : []
             * goods : [{}]
             * monthSales : 20
             * chargingFee : 1
             * basicChargeFee : 29
             * distance : 0
             */

            public int id;
            public String shopName;
            /**
             * A String such as "4.5" in the sample; Double.parseDouble gives the number.
             */
            public String grade;
            public String shopPic;
            public String fansNum;
            /**
             * Follow flag as a code string ("1" in the sample).
             */
            public String isFollow;
            public int monthSales;
            public int star;
            public String chargingFee;
            /**
             * A String here, while OrderDetailBean keeps basicChargeFee as a double.
             */
            public String basicChargeFee;
            public String distance;
            /**
             * Empty in the sample; null until assigned.
             */
            public ArrayList<ShopActivitys> activitys;
            /**
             * The sample sends one empty object here.
             */
            public ArrayList<ShopGoods> goods;

            /**
             * One activity entry: its type code, id and name.
             */
            public class ShopActivitys {
                public String type;
                public int id;
                public String name;
            }

            /**
             * Declares no fields, so each goods element, such as the sample's single empty object,
             * maps to an instance with nothing to read.
             */
            public class ShopGoods {

            }
        }
    }

}
