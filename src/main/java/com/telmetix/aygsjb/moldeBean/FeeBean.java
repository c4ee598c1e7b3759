/*
 * Models a fee reply: one data object with serviceFee, packFee and deliveryFee as doubles, tied to
 * an adminId and a deliveryId.
 */
package com.telmetix.aygsjb.moldeBean;

public class FeeBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public int adminId;
        public int deliveryId;
        public double serviceFee;
        public double packFee;
        public double deliveryFee;

    }
}
