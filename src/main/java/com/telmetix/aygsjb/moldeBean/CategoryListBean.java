/*
 * Models a paged reply of categories whose rows have a name, picture, type and parentId. isDel is
 * a String here, while DeliveryBean and CouponListBean type it as int, so code comparing it must
 * match the model it holds.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class CategoryListBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<CategoryList> list;

        public class CategoryList {

            public int id;
            public long createTime;
            public long modifyTime;
            public String name;
            public int parentId;
            public String picture;
            public String type;
            public int adminId;
            public String isDel;
        }
    }
}
