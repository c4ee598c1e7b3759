/*
 * Holds one page of an order list response: result and message, then a Data page with pageNum,
 * pageSize, total and a list of order summaries, each with its own line items. The summaries
 * repeat a lighter set of order-detail fields, and some values that are numbers in OrderDetailBean
 * (grade, refundFee) are Strings here. The classes only hold values; nothing pages, sums or
 * validates them.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

/**
 * Top-level wrapper; result is "success" in the sample and data holds the page.
 */
public class OrderListBean {

    /**
     * result : success
     * data : {"pageNum":1,"pageSize":10,"total":19,"list":[{"id":110,"orderNo":"202101301748455664578560767","adminId":4,"type":"1","nickname":"","mobile":"","shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","shopName":"","orderState":"1","grade":"","totalGoodsAmount":307.69,"totalPrice":399.99,"actualPrice":399.99,"refundFee":"","totalNum":2,"createTimeStr":"","shopId":"","refundTime":"","refundReason":"","items":[{"id":171,"ordersId":110,"goodsId":75,"goodsRelationId":114,"shareUserId":0,"goodsName":"Ayurvedic ShampooAdd to list","specInfo":"mitti","totalPrice":57.69,"goodsPrice":28.85,"num":2,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000},{"id":172,"ordersId":110,"goodsId":76,"goodsRelationId":120,"shareUserId":0,"goodsName":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","specInfo":"mitti","totalPrice":250,"goodsPrice":125,"num":1,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000}]}]}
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
         * pageSize : 10
         * total : 19
         * list : [{"id":110,"orderNo":"202101301748455664578560767","adminId":4,"type":"1","nickname":"","mobile":"","shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","shopName":"","orderState":"1","grade":"","totalGoodsAmount":307.69,"totalPrice":399.99,"actualPrice":399.99,"refundFee":"","totalNum":2,"createTimeStr":"","shopId":"","refundTime":"","refundReason":"","items":[{"id":171,"ordersId":110,"goodsId":75,"goodsRelationId":114,"shareUserId":0,"goodsName":"Ayurvedic ShampooAdd to list","specInfo":"mitti","totalPrice":57.69,"goodsPrice":28.85,"num":2,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000},{"id":172,"ordersId":110,"goodsId":76,"goodsRelationId":120,"shareUserId":0,"goodsName":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","specInfo":"mitti","totalPrice":250,"goodsPrice":125,"num":1,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000}]}]
         */

        public int pageNum;
        public int pageSize;
        /**
         * Count across all pages, not the size of list: the sample has total 19 with pageSize 10,
         * so the last page is pageNum 2, since 19 / 10 rounds up to 2.
         */
        public int total;
        /**
         * Orders on this page only; null until assigned.
         */
        public ArrayList<OrderList> list;

        /**
         * One order summary; a non-static inner class, so each instance belongs to an enclosing
         * Data.
         */
        public class OrderList {
            /**
             * id : 110
             * orderNo : 202101301748455664578560767
             * adminId : 4
             * type : 1
             * nickname :
             * mobile :
             * shopPic : /upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg
             * shopName :
             * orderState : 1
             * grade :
             * totalGoodsAmount : 307.69
             * totalPrice : 399.99
             * actualPrice : 399.99
             * refundFee :
             * totalNum : 2
             * createTimeStr :
             * shopId :
             * refundTime :
             * refundReason :
             * items : [{"id":171,"ordersId":110,"goodsId":75,"goodsRelationId":114,"shareUserId":0,"goodsName":"Ayurvedic ShampooAdd to list","specInfo":"mitti","totalPrice":57.69,"goodsPrice":28.85,"num":2,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000},{"id":172,"ordersId":110,"goodsId":76,"goodsRelationId":120,"shareUserId":0,"goodsName":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","specInfo":"mitti","totalPrice":250,"goodsPrice":125,"num":1,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000}]
             */

            public int id;
            /**
             * A String because the sample's 27-digit order numbers exceed the 19 digits a long can
             * hold.
             */
            public String orderNo;
            public int adminId;
            public String type;
            public String nickname;
            public String mobile;
            public String shopPic;
            public String shopName;
            public String orderState;
            /**
             * A String here, empty in the sample, while OrderDetailBean keeps grade as an int.
             */
            public String grade;
            public double totalGoodsAmount;
            public double totalPrice;
            public double actualPrice;
            /**
             * A String, empty in the sample, which a double field could not hold; parse it before
             * any arithmetic.
             */
            public String refundFee;
            public int totalNum;
            public String createTimeStr;
            public String refundTime;
            public String refundReason;
            /**
             * Line items of this order, two in the sample, whose ordersId 110 matches the order's
             * id.
             */
            public ArrayList<OrderItems> items;

            /**
             * One line of an order summary; unlike the detail bean's items it has no memberPrice
             * field.
             */
            public class OrderItems {
                /**
                 * id : 171
                 * ordersId : 110
                 * goodsId : 75
                 * goodsRelationId : 114
                 * shareUserId : 0
                 * goodsName : Ayurvedic ShampooAdd to list
                 * specInfo : mitti
                 * totalPrice : 57.69
                 * goodsPrice : 28.85
                 * num : 2
                 * isExtract : 0
                 * comment :
                 * attributeids : 14,12
                 * createTime : 1611740879000
                 * modifyTime : 1611740879000
                 */

                public int id;
                public int ordersId;
                public int goodsId;
                public int goodsRelationId;
                public int shareUserId;
                public String goodsName;
                public String specInfo;
                public double totalPrice;
                public double goodsPrice;
                public int num;
                public int isExtract;
                public String comment;
                public String attributeids;
                /**
                 * Times are longs because the 13-digit sample values exceed the int range.
                 */
                public long createTime;
                public long modifyTime;
                /**
                 * The sample items carry no goodsImage key, so treat this as possibly null.
                 */
                public String goodsImage;
            }
        }
    }

}
