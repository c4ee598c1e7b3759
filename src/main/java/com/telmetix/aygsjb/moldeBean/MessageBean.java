/*
 * Models a paged list of messages. Each MessageList row names the admin and the user, the message
 * class and the target admin and user by both id and name, with title, content, params, type and a
 * string isRead flag.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class MessageBean {

    public String result;
    public String message;
    public Data data;

    public class Data {

        public int pageNum;
        public int pageSize;
        public int total;
        public ArrayList<MessageList> list;

        public class MessageList {

            public int adminId;
            public String adminName;
            public String content;
            public long createTime;
            /**
             * Each row carries both a long createTime and a ready-made createTimeStr.
             */
            public String createTimeStr;
            public int id;
            public String isDel;
            public String isRead;
            public int messageClassId;
            public String messageClassName;
            public long modifyTime;
            public String params;
            /**
             * targerAdminId and targerUserId each pair with a name field of the same spelling just
             * below.
             */
            public int targerAdminId;
            public String targerAdminName;
            public int targerUserId;
            public String targerUserName;
            public String title;
            public String type;
            public String typeName;
            public int userId;
            public String userName;

        }
    }
}
