/*
 * Response holder for the product label list; data is a bare array of id/name pairs, and id is an
 * Integer, so it can be null when missing.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 商品标签（getLabel）
 * data : [{"id":1,"name":""}]
 */
public class LabelBean {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
