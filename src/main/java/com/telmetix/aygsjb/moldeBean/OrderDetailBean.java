/*
 * Holds one order's detail response as plain public fields: a result word and message at the top,
 * then a Data object with amounts, delivery, state and time fields, a nested delivery user, an
 * address and a list of line items. Nothing in these classes computes or checks values; whatever
 * fills the fields decides them, and any field left unset keeps its Java default of 0, false or
 * null. The nested classes are non-static inner classes, so each DeliveryUser, Address or
 * OrderDetailItems instance belongs to an enclosing Data instance, and each Data to an enclosing
 * OrderDetailBean.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

/**
 * Top-level wrapper: result carries the outcome word ("success" in the sample) and data carries
 * the order itself.
 */
public class OrderDetailBean {

    /**
     * result : success
     * data : {"id":99,"adminId":4,"orderNo":"202101271748207819410560644","userId":3,"shopName":"","totalGoodsAmount":307.69,"totalNum":2,"totalPrice":399.99,"baggingFee":0,"serviceFee":92.3,"couponId":"","couponDeductibleFee":0,"memberDeductiblePrice":0,"actualPrice":399.99,"refundFee":0,"refundReason":"","deliveryId":0,"deliveryNo":"","deliveryCompany":"","deliveryName":"","deliveryTime":"","deliveryType":"2","deliveryTypeName":"","deliveryUserId":0,"deliveryUser":{"id":0,"adminId":0,"deliveryName":"","deliveryType":"","deliveryPhone":"","deliverySex":"","createTime":0,"modifyTime":0},"remark":"","orderState":"1","createTime":1611740927000,"createTimeStr":"","payTime":1611740927000,"payTimeStr":"","payType":"","refundTime":"","grade":0,"shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","isAfterSale":0,"isDel":"0","nickname":"","username":"","mobile":"","modifyTime":1611740951000,"shopPhone":"","items":[{"id":0,"ordersId":0,"goodsId":75,"goodsRelationId":114,"shareUserId":0,"goodsName":"Ayurvedic ShampooAdd to list","specInfo":"mitti","totalPrice":57.69,"goodsPrice":28.85,"num":2,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000,"goodsImage":"/upload/20200924/51214708-b7b1-4288-b080-bb1e8803ecdc.jpeg"},{"id":0,"ordersId":0,"goodsId":76,"goodsRelationId":120,"shareUserId":0,"goodsName":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","specInfo":"mitti","totalPrice":250,"goodsPrice":125,"num":1,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000,"goodsImage":"/upload/20200924/41c25610-e200-4b3a-9c67-06f1298f3ca1.jpeg"}],"collocationId":0,"collocation":"","deliveryTagNames":"","image1":"","image2":"","image3":"","deliveryComment":"","cartIds":"156","type":"1","basicChargeFee":0,"address":{"id":0,"userId":3,"receiver":"","receiverPhone":"","province_id":0,"cityId":0,"countyId":0,"departmentId":0,"provinceName":"","cityName":"","countyName":"","departmentName":"","address":"","location":"","longitude":0,"dimension":0,"adcode":"","citycode":"","createTime":0,"modifyTime":0,"del":false,"tag":""},"description":""}
     */

    public String result;
    /**
     * Absent from the sample payload, so callers should allow it to be null.
     */
    public String message;
    /**
     * Null until assigned, so check it before reading any nested field.
     */
    public Data data;

    /**
     * A non-static inner class, so creating one directly needs an enclosing instance, written as
     * bean.new Data().
     */
    public class Data {
        /**
         * id : 99
         * adminId : 4
         * orderNo : 202101271748207819410560644
         * userId : 3
         * shopName :
         * totalGoodsAmount : 307.69
         * totalNum : 2
         * totalPrice : 399.99
         * baggingFee : 0
         * serviceFee : 92.3
         * couponId :
         * couponDeductibleFee : 0
         * memberDeductiblePrice : 0
         * actualPrice : 399.99
         * refundFee : 0
         * refundReason :
         * deliveryId : 0
         * deliveryNo :
         * deliveryCompany :
         * deliveryName :
         * deliveryTime :
         * deliveryType : 2
         * deliveryTypeName :
         * deliveryUserId : 0
         * deliveryUser : {"id":0,"adminId":0,"deliveryName":"","deliveryType":"","deliveryPhone":"","deliverySex":"","createTime":0,"modifyTime":0}
         * remark :
         * orderState : 1
         * createTime : 1611740927000
         * createTimeStr :
         * payTime : 1611740927000
         * payTimeStr :
         * payType :
         * refundTime :
         * grade : 0
         * shopPic : /upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg
         * isAfterSale : 0
         * isDel : 0
         * nickname :
         * username :
         * mobile :
         * modifyTime : 1611740951000
         * shopPhone :
         * items : [{"id":0,"ordersId":0,"goodsId":75,"goodsRelationId":114,"shareUserId":0,"goodsName":"Ayurvedic ShampooAdd to list","specInfo":"mitti","totalPrice":57.69,"goodsPrice":28.85,"num":2,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000,"goodsImage":"/upload/20200924/51214708-b7b1-4288-b080-bb1e8803ecdc.jpeg"},{"id":0,"ordersId":0,"goodsId":76,"goodsRelationId":120,"shareUserId":0,"goodsName":"AYURVEDIC COMPLETE HAIR DETERGENTAdd to list","specInfo":"mitti","totalPrice":250,"goodsPrice":125,"num":1,"isExtract":0,"comment":"","attributeids":"14,12","createTime":1611740879000,"modifyTime":1611740879000,"goodsImage":"/upload/20200924/41c25610-e200-4b3a-9c67-06f1298f3ca1.jpeg"}]
         * collocationId : 0
         * collocation :
         * deliveryTagNames :
         * image1 :
         * image2 :
         * image3 :
         * deliveryComment :
         * cartIds : 156
         * type : 1
         * basicChargeFee : 0
         * address : {"id":0,"userId":3,"receiver":"","receiverPhone":"","province_id":0,"cityId":0,"countyId":0,"departmentId":0,"provinceName":"","cityName":"","countyName":"","departmentName":"","address":"","location":"","longitude":0,"dimension":0,"adcode":"","citycode":"","createTime":0,"modifyTime":0,"del":false,"tag":""}
         * description :
         */

        public int id;
        public int adminId;
        /**
         * Kept as a String because the sample's 27-digit order number would not fit in a long,
         * whose maximum has 19 digits.
         */
        public String orderNo;
        public int userId;
        public String shopName;
        /**
         * Goods subtotal; in the sample it equals the two item totalPrice values summed, 57.69 +
         * 250 = 307.69.
         */
        public double totalGoodsAmount;
        public int totalNum;
        /**
         * In the sample, totalGoodsAmount 307.69 plus serviceFee 92.3 gives this 399.99, with
         * baggingFee and both deductions at 0; the class never recomputes it, so it holds whatever
         * was sent.
         */
        public double totalPrice;
        public double baggingFee;
        public double serviceFee;
        /**
         * A String rather than an int id, so the empty value sent in the sample fits where an int
         * field could not hold it.
         */
        public String couponId;
        public double couponDeductibleFee;
        public double memberDeductiblePrice;
        /**
         * Equals totalPrice (399.99) in the sample, where couponDeductibleFee and
         * memberDeductiblePrice are both 0; no code here ties the two together.
         */
        public double actualPrice;
        public double refundFee;
        public String refundReason;
        public int deliveryId;
        public String deliveryNo;
        public String deliveryCompany;
        public String deliveryName;
        public String deliveryTime;
        /**
         * A code string ("2" in the sample), not an int, so compare it with equals rather than ==.
         */
        public String deliveryType;
        public String deliveryTypeName;
        public int deliveryUserId;
        /**
         * Nested courier record kept apart from deliveryUserId; nothing here keeps the two ids in
         * step.
         */
        public DeliveryUser deliveryUser;
        public String remark;
        /**
         * State code held as a string ("1" in the sample); OrderStateBean reports counts under a
         * field of the same name and type.
         */
        public String orderState;
        /**
         * A long because the 13-digit sample values exceed Integer.MAX_VALUE (2147483647); an int
         * would overflow.
         */
        public long createTime;
        public String createTimeStr;
        public String payTime;
        public String payTimeStr;
        public String payType;
        public String refundTime;
        public int grade;
        public String shopPic;
        /**
         * Held as an int, while isDel below is a String code ("0" in the sample), so each flag
         * must be compared in its own type.
         */
        public int isAfterSale;
        public String isDel;
        public String nickname;
        public String username;
        public String mobile;
        /**
         * A long for the same reason as createTime: 13-digit values do not fit in an int.
         */
        public long modifyTime;
        public String shopPhone;
        public int collocationId;
        public String collocation;
        public String deliveryTagNames;
        /**
         * Three fixed image slots rather than a list; all are empty strings in the sample.
         */
        public String image1;
        public String image2;
        public String image3;
        public String deliveryComment;
        /**
         * One string ("156" in the sample), not a number; nothing here splits or parses it.
         */
        public String cartIds;
        public String type;
        public double basicChargeFee;
        /**
         * Nested address object, null until assigned; in the sample its own id is 0 while its
         * userId is 3.
         */
        public Address address;
        public int addressId;
        public String description;
        /**
         * Line items, two in the sample; null until assigned, so guard before iterating.
         */
        public ArrayList<OrderDetailItems> items;

        /**
         * Courier details; every sample value is 0 or an empty string.
         */
        public class DeliveryUser {
            /**
             * id : 0
             * adminId : 0
             * deliveryName :
             * deliveryType :
             * deliveryPhone :
             * deliverySex :
             * createTime : 0
             * modifyTime : 0
             */

            public int id;
            public int adminId;
            public String deliveryName;
            public String deliveryType;
            public String deliveryPhone;
            public String deliverySex;
            /**
             * Times are longs, matching the long time fields of the enclosing Data.
             */
            public long createTime;
            public long modifyTime;
            /**
             * An int here, while Data.isDel is a String.
             */
            public int isDel;
        }

        /**
         * Receiver and location details of the order; the sample carries only userId 3 with every
         * other value empty, 0 or false.
         */
        public class Address {
            /**
             * id : 0
             * userId : 3
             * receiver :
             * receiverPhone :
             * province_id : 0
             * cityId : 0
             * countyId : 0
             * departmentId : 0
             * provinceName :
             * cityName :
             * countyName :
             * departmentName :
             * address :
             * location :
             * longitude : 0
             * dimension : 0
             * adcode :
             * citycode :
             * createTime : 0
             * modifyTime : 0
             * del : false
             * tag :
             */

            public int id;
            public int userId;
            public String receiver;
            public String receiverPhone;
            public int provinceId;
            public int cityId;
            public int countyId;
            public int departmentId;
            public String provinceName;
            public String cityName;
            public String countyName;
            public String departmentName;
            public String address;
            public String location;
            /**
             * longitude and dimension are doubles, both 0 in the sample.
             */
            public double longitude;
            public double dimension;
            public String adcode;
            public String citycode;
            public long createTime;
            public long modifyTime;
            /**
             * A boolean here, unlike the String and int isDel flags elsewhere in this file.
             */
            public boolean del;
            public String tag;
        }

        /**
         * One line of the order: goods ids, name, spec text, prices, quantity and image path.
         */
        public class OrderDetailItems {
            /**
             * id : 0
             * ordersId : 0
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
             * goodsImage : /upload/20200924/51214708-b7b1-4288-b080-bb1e8803ecdc.jpeg
             */

            public int id;
            public int ordersId;
            public int goodsId;
            public int goodsRelationId;
            public int shareUserId;
            public String goodsName;
            public String specInfo;
            /**
             * Line total stored as sent; it is not computed from goodsPrice and num here.
             */
            public double totalPrice;
            public double goodsPrice;
            public double memberPrice;
            /**
             * Quantity; 2 and 1 for the two sample items.
             */
            public int num;
            public int isExtract;
            public String comment;
            /**
             * Comma-joined attribute ids ("14,12" in the sample), kept as one string and not split
             * here.
             */
            public String attributeids;
            public long createTime;
            public long modifyTime;
            /**
             * A relative path in the sample, starting with /upload/, not a full URL.
             */
            public String goodsImage;
        }
    }


}
