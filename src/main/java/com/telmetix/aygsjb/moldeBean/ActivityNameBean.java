/*
 * Models a reply whose data is a plain list of named activity entries, with no paging counters.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ActivityNameBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public String name;
        public String isDel;

    }
}
