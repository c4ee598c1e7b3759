/*
 * Models a paged list of follow records. Each FansList row holds userId, followAdminId and
 * followUserId, names and pictures for both user and shop, and grade fields as strings, including
 * one named userGrage.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class FansBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<FansList> list;

        public class FansList {

            public int id;
            public long createTime;
            public long modifyTime;
            public int userId;
            public int followAdminId;
            public String name;
            public String userPic;
            public String shopPic;
            public String isFollow;
            /**
             * followType is spelled this way here, while FocusBean names the matching field
             * follwType.
             */
            public String followType;
            public String shopGrade;
            public String userGrage;
            public String userName;
            public String shopName;
            public int adminId;
            public int followUserId;
            public String followUserName;
            public String followUserPic;
            public String grade;
        }
    }
}
