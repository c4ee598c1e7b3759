/*
 * Draft products as a flat list of id and name pairs under data, with no paging fields. result and
 * message have no getters, so callers see only the list.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 草稿箱里的商品（waitCreateList、waitFineCreateList）
 * data : [{"id":1,"name":""}]
 */
public class WaitCreateM {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
