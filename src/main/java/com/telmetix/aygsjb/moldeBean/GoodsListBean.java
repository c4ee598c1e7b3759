/*
 * Models a paged list of goods summaries, each row with an id, times, name, image, price as a
 * double, saleNumber and a string isFine flag.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class GoodsListBean{

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<GoodsList> list;

        public class GoodsList {

            public int id;
            public long createTime;
            public long modifyTime;
            public String name;
            public String image;
            public double price;
            public String isFine;
            public int saleNumber;

        }
    }
}
