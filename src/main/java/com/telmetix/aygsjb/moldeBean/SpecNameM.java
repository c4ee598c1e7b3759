/*
 * Response listing spec names. Only data has a getter. Each DataBean carries a select flag that
 * the screen toggles through setSelect.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 规格名列表（getAttributesName）。select 是界面上的勾选状态
 * data : [{"id":1,"name":""}]
 */
public class SpecNameM {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Not in the data sample, so it starts false on every entry until setSelect is called.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
