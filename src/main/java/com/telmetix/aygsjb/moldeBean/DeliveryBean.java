/*
 * Models an unpaged list of delivery staff records with name, phone, type and sex; DistributorBean
 * rows have the same fields but arrive inside a paged block.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class DeliveryBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public int adminId;
        public String deliveryName;
        public String deliveryPhone;
        public String deliveryType;
        public String deliverySex;
        public int isDel;

    }
}
