/*
 * Models an unpaged reply listing order records. Each Data row holds ids for the user, delivery,
 * coupon, address, collocation and delivery user, and its money fields are doubles: actualPrice,
 * couponDeductibleFee, serviceFee, baggingFee, basicChargeFee, totalPrice and totalGoodsAmount.
 * payType, payTime, deliveryTime, orderState and cartIds come as strings.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ConsumptionRecordBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public int adminId;
        public int userId;
        public String orderNo;
        public int deliveryId;
        public String deliveryTime;
        public String payType;
        public String payTime;
        public double actualPrice;
        public int couponId;
        public double couponDeductibleFee;
        public String type;
        public double serviceFee;
        public String orderState;
        public double baggingFee;
        public double totalPrice;
        public String isDel;
        public String cartIds;
        public int addressId;
        public int collocationId;
        public double basicChargeFee;
        public int deliveryUserId;
        public double totalGoodsAmount;

    }
}
