/*
 * Holds a list of topics, each with an id, a name and long creation and modification times; the
 * sample lists three entries, and the same name can appear under different ids.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class TopicBean {

    /**
     * result : success
     * data : [{"id":13,"name":"短发","createTime":1603800332000,"modifyTime":1603800332000},{"id":11,"name":"长发","createTime":1603456049000,"modifyTime":1603456049000},{"id":6,"name":"短发","createTime":1603312535000,"modifyTime":1603312535000}]
     */

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {
        /**
         * id : 13
         * name : 短发
         * createTime : 1603800332000
         * modifyTime : 1603800332000
         */

        public int id;
        public String name;
        /**
         * A long because the 13-digit sample values exceed the int range.
         */
        public long createTime;
        public long modifyTime;
    }

}
