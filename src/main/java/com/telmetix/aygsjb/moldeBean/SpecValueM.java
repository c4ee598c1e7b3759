/*
 * Response listing the values under one spec name. Only data has a getter, and each entry pairs a
 * value id with its display text.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 一个规格名下的规格值（getAttributesValue）
 * data : [{"id":1,"value":""}]
 */
public class SpecValueM {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }
    }
}
