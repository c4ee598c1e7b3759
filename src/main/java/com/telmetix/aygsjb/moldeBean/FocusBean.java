/*
 * Models a paged list of follow records. Each FocusList row carries userId with followAdminId and
 * followUserId, then names, pictures and grades for the user and for the followed shop or user,
 * including followShopLogo.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class FocusBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<FocusList> list;

        public class FocusList {

            public int id;
            public long createTime;
            public long modifyTime;
            public int userId;
            public int followAdminId;
            public int followUserId;
            public String userPic;
            public String shopPic;
            public String isFollow;
            /**
             * Named follwType here, while FansBean uses followType, so code reading the type must
             * use the field of the model it holds.
             */
            public String follwType;
            public String shopGrade;
            public String userGrage;
            public String userName;
            public String shopName;
            public String followShopGrade;
            public String followShopPic;
            public String followShopName;
            public String followUserName;
            public String followUserPic;
            public String followShopLogo;

        }
    }
}
