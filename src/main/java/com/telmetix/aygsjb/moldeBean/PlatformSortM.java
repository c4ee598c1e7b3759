/*
 * Response holder for the three-level platform category tree: each top-level DataBean lists
 * ListBeanX children, each of which lists leaf ListBean entries. A chosen path such as ids 1, 2, 3
 * with their names can be joined into the comma forms that GoodsInfoM's platformCategoryId and
 * platformCategoryName hold.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 平台分类，三级（getPlatformSort）
 * data : [{"id":1,"name":"","list":[{"id":2,"name":"","list":[{"id":3,"name":""}]}]}]
 */
public class PlatformSortM {

    private String result;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private List<ListBeanX> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private int id;
            private String name;
            private List<ListBean> list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Leaves carry no list, so the tree ends at depth three.
             */
            public static class ListBean {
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
    }
}
