/*
 * Models an unpaged reply whose data is a flat list of brand entries, each with a name, picture,
 * parentId, adminId and a string isDel.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class BrandListBean {

    public String result;
    public String message;
    public ArrayList<BrandList> data;

    public class BrandList {

        public int id;
        public long createTime;
        public long modifyTime;
        public String name;
        public int parentId;
        public String isDel;
        public String picture;
        public int adminId;

    }
}
