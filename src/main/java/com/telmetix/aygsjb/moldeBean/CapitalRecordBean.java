/*
 * Models a paged reply of money records. Each RecordList row carries an orderNo, an amount as a
 * double, and types, source and state as strings, with the paging counters next to the list in
 * data.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class CapitalRecordBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<RecordList> list;

        public class RecordList {

            public int id;
            public long createTime;
            public long modifyTime;
            public int adminId;
            public String orderNo;
            public String types;
            public double amount;
            public String source;
            public String state;
        }
    }
}
