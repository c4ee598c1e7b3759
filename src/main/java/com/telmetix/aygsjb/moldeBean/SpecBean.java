/*
 * Response holder for the spec list: each DataBean names a spec and lists its values, and each
 * value carries a select flag for the screen to toggle. DataBean and ValuesBean are Serializable,
 * while the outer SpecBean is not.
 */
package com.telmetix.aygsjb.moldeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 规格及其规格值（getSpecList）。select 是界面上的勾选状态；列表经 Intent 传回，所以可序列化
 * data : [{"attributeName":"","values":[{"id":1,"value":""}]}]
 */
public class SpecBean {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String attributeName;
        private List<ValuesBean> values;

        public String getAttributeName() {
            return attributeName;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public static class ValuesBean implements Serializable {
            private int id;
            private String value;
            /**
             * Not in the sample response shape, so it is false after parsing unless set; setSelect
             * is its only writer.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
