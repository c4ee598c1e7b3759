/*
 * Models a paged reply of goods tied to an activity. The reply has result and message text plus a
 * data block with pageNum, pageSize and total, and its list holds one ActivityGoodsList per entry
 * with ids, seckillNum, buyLimit and discount.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ActivityGoodsBean{

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<ActivityGoodsList> list;

        public class ActivityGoodsList {

            public int id;
            public int activityId;
            public int goodsId;
            public int seckillNum;
            public long createTime;
            public long modifyTime;
            public String goodsName;
            public String goodsNamee;
            public int buyLimit;
            public double discount;

        }
    }
}
