/*
 * Models an unpaged list of industries, each with an id, name, code and long create and modify
 * times.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class IndustryBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public String name;
        public String code;

    }
}
