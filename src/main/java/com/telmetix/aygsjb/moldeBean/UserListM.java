/*
 * Same page shape as ThreadM but with User entries: data.list holds this page and data.total the
 * count sent with it. result and message have no getters.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 搜索用户/店铺的一页（wearSearch）
 * data : {"total":0,"list":[User]}
 */
public class UserListM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<User> list;

        public int getTotal() {
            return total;
        }

        public List<User> getList() {
            return list;
        }
    }
}
