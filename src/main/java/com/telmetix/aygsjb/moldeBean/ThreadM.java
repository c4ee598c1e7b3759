/*
 * One page of posts. data.list holds the posts on this page and data.total is a count sent with
 * it; only data has a getter on the outer class.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 动态列表一页
 * data : {"total":0,"list":[Thread]}
 */
public class ThreadM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<Thread> list;

        public int getTotal() {
            return total;
        }

        public List<Thread> getList() {
            return list;
        }
    }
}
