/*
 * Models one order reply together with its reviews. data carries the order's ids, prices and
 * state, display strings such as username, shopName and address, and two nested parts.
 * deliveryComment holds a single review of the delivery, and items lists the ordered goods, each
 * with its own nested comment. Times come as ready-made strings such as createTimeStr and
 * payTimeStr, rather than the long createTime most list models use.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class EvaluateOrderBean {

    public String result;
    public String message;
    public Data data;

    public class Data {
        public int id;
        public String createTimeStr;
        public int adminId;
        public int userId;
        public String orderNo;
        public int deliveryId;
        public String deliveryTime;
        public String payType;
        public String payTimeStr;
        public double actualPrice;
        public int couponId;
        public double couponDeductibleFee;
        public String type;
        public double serviceFee;
        public int collocationId;
        public String collocation;
        public String orderState;
        public double baggingFee;
        public double totalPrice;
        public String address;
        public int addressId;
        public double basicChargeFee;
        public String cartIds;
        public int deliveryUserId;
        public String username;
        public String shopName;
        public String shopPhone;
        public String shopPic;
        public String userPic;
        public String deliveryUser;
        public String deliveryTagNames;
        public double refundFee;
        /**
         * grade is a long, while the review scores below are strings.
         */
        public long grade;

        /**
         * A single nested object, so an order reply holds at most one delivery review, with score,
         * tagIds, content and anonymous all as strings.
         */
        public DeliveryComment deliveryComment;

        /**
         * Each entry is one ordered goods line carrying its own price, quantity, specInfo text and
         * review.
         */
        public ArrayList<Items> items;

        public class DeliveryComment {
            public int id;
            public long createTime;
            public long modifyTime;
            public int orderId;
            public int userId;
            public String score;
            public String tagIds;
            public String content;
            public String anonymous;

        }

        public class Items {
            public int id;
            public long createTime;
            public long modifyTime;
            public int ordersId;
            public int goodsRelationId;
            public int goodsId;
            public String goodsName;
            public String goodsImage;
            public double goodsPrice;
            public int num;
            public double totalPrice;
            public String specInfo;
            public int isExtract;
            public int shareUserId;
            public String attributeids;

            /**
             * The review for this goods line, nested inside the item rather than listed at order
             * level.
             */
            public Comment comment;

            public class Comment {
                public int id;
                /**
                 * In this comment model, createTime and goodsId are strings, while Items types
                 * goodsId as an int and most models use long times.
                 */
                public String createTime;
                public String goodsId;

                public String goodsName;
                public String score;
                public String content;
                public int adminId;
                public String appendComment;
                public String pics;
                public int parentId;
                public int userId;
                public String nickname;
                public String picture;
                public String shopReplayComment;
                public int orderId;
            }
        }
    }
}
