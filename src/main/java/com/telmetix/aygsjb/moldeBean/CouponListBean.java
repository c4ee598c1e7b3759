/*
 * Models an unpaged list of coupons. Each entry has num and totalNum counts, amount and
 * reductionAmount as doubles, and startTime and endTime as longs; isDel is an int, unlike the
 * string isDel in the category and brand models.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class CouponListBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public int adminId;
        public String name;
        public int num;
        public int totalNum;
        public double amount;
        public String type;
        public long startTime;
        public long endTime;
        public double reductionAmount;
        public String remark;
        public int useTime;
        public String status;
        public int isDel;

    }
}
