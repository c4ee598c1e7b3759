/*
 * Holds one account status response: Data carries an id, name and contact strings, a states code,
 * shop picture and logo paths, a type code and a lock flag. All values are stored as sent; nothing
 * here interprets the codes.
 */
package com.telmetix.aygsjb.moldeBean;

public class StateBean {

    /**
     * result : success
     * data : {"id":5,"username":"","mobile":"","states":"1","shopName":"","shopPic":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","shopLogo":"/upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg","type":"0","lock":true}
     */

    public String result;
    public String message;
    public Data data;

    public class Data {
        /**
         * id : 5
         * username :
         * mobile :
         * states : 1
         * shopName :
         * shopPic : /upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg
         * shopLogo : /upload/20200922/6fa974f3-95ad-44eb-8959-dccddf3d7cdd.jpeg
         * type : 0
         * lock : true
         */

        public int id;
        public String username;
        public String mobile;
        /**
         * Code string ("1" in the sample), compared with equals rather than ==.
         */
        public String states;
        public String shopName;
        public String shopPic;
        public String shopLogo;
        public String type;
        /**
         * The only boolean field in Data, true in the sample.
         */
        public boolean lock;
    }

}
