/*
 * Models a paged reply listing activities. Each ActivityList row keeps numeric ids and long
 * createTime and modifyTime, while state, startTime, endTime, isDel and type arrive as strings, so
 * callers compare them as text.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ActivityListBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<ActivityList> list;

        public class ActivityList {

            public int id;
            public long createTime;
            public long modifyTime;
            public int adminId;
            public String name;
            public String state;
            public String startTime;
            public String endTime;
            public String isDel;
            public String type;
            public String activityTypeName;
        }
    }
}
