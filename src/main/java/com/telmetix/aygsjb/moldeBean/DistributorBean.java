/*
 * Models a paged reply of delivery staff. data holds pageNum, pageSize and total next to the list,
 * and each DistributorList row repeats the fields of DeliveryBean.Data, so both shapes can carry
 * the same record.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class DistributorBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<DistributorList> list;

        public class DistributorList {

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
}
