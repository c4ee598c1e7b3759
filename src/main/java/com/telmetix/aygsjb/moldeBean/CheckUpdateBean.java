/*
 * Models an update-check reply whose single data object carries both an int versionCode and a
 * version string, plus content, url and type.
 */
package com.telmetix.aygsjb.moldeBean;

public class CheckUpdateBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public String content;
        public String url;
        public String type;
        public int versionCode;
        public String version;
    }
}
