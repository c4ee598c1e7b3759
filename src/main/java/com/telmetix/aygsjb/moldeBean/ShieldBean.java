/*
 * Holds a list of entries that each point at either a user or an admin: in the sample, type "0"
 * rows have a nonzero toUserId with toAdminId 0, and type "1" rows the reverse. Each entry also
 * has its own id, a picture path and name and logo strings, which are empty in the sample.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class ShieldBean {

    /**
     * result : success
     * data : [{"toUserId":16,"toAdminId":0,"id":70,"picture":"/upload/20201007/043ecdf9-46d9-4c4a-a422-4bf4cf27ee6b.jpg","nickName":"","type":"0","shopName":"","shopLogo":""},{"toUserId":12,"toAdminId":0,"id":69,"picture":"/upload/20200928/19524377-9091-4327-a792-adfa5bfd9d94.jpg","nickName":"","type":"0","shopName":"","shopLogo":""},{"toUserId":0,"toAdminId":5,"id":68,"picture":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","nickName":"","type":"1","shopName":"","shopLogo":""},{"toUserId":0,"toAdminId":3,"id":67,"picture":"/upload/20200924/3f4c03fb-fd36-4a59-b7de-f4cf6c6aeaaa.jpeg","nickName":"","type":"1","shopName":"","shopLogo":""}]
     */

    public String result;
    public String message;
    /**
     * Entries in the order sent; the sample lists ids 70 down to 67.
     */
    public ArrayList<Data> data;

    public class Data {
        /**
         * toUserId : 16
         * toAdminId : 0
         * id : 70
         * picture : /upload/20201007/043ecdf9-46d9-4c4a-a422-4bf4cf27ee6b.jpg
         * nickName :
         * type : 0
         * shopName :
         * shopLogo :
         */

        public int toUserId;
        /**
         * Target admin id; 0 in the sample rows whose type is "0".
         */
        public int toAdminId;
        public int id;
        public String picture;
        public String nickName;
        /**
         * Code string saying which of the two target ids is set in the sample rows.
         */
        public String type;
        public String shopName;
        public String shopLogo;
    }

}
