/*
 * Holds a list of attribute definitions: each SpecList has an id, a name, a types code, times and
 * its ValueList entries, and each entry points back through attributeId to its parent's id.
 * SpecList also has an isShow flag that does not appear in the sample, so it starts false unless
 * something sets it.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class SpecListBean {

    /**
     * result : success
     * data : [{"id":14,"adminId":77,"name":"","types":"1","createTime":1603880961000,"modifyTime":1603880961000,"valueList":[{"id":30,"value":"L","attributeId":14,"createTime":1603880961000,"modifyTime":1603880961000}]},{"id":13,"adminId":77,"name":"","types":"1","createTime":1603880659000,"modifyTime":1603880660000,"valueList":[{"id":28,"value":"韩红","attributeId":13,"createTime":1603880659000,"modifyTime":1603880659000}]},{"id":12,"adminId":77,"name":"香味","types":"1","createTime":1603880640000,"modifyTime":1603880640000,"valueList":[{"id":26,"value":"水蜜桃","attributeId":12,"createTime":1603880640000,"modifyTime":1603880640000},{"id":25,"value":"玫瑰","attributeId":12,"createTime":1603880640000,"modifyTime":1603880640000},{"id":24,"value":"茉莉","attributeId":12,"createTime":1603880640000,"modifyTime":1603880640000}]},{"id":11,"adminId":77,"name":"规格","types":"2","createTime":1603880614000,"modifyTime":1603880615000,"valueList":[{"id":23,"value":"100ml","attributeId":11,"createTime":1603880614000,"modifyTime":1603880614000}]},{"id":10,"adminId":77,"name":"颜色","types":"1","createTime":1603880599000,"modifyTime":1603880599000,"valueList":[{"id":22,"value":"紫色","attributeId":10,"createTime":1603880599000,"modifyTime":1603880599000},{"id":21,"value":"绿色","attributeId":10,"createTime":1603880599000,"modifyTime":1603880599000},{"id":20,"value":"粉色","attributeId":10,"createTime":1603880599000,"modifyTime":1603880599000}]},{"id":9,"adminId":77,"name":"质地","types":"1","createTime":1603880556000,"modifyTime":1603880557000,"valueList":[]}]
     */

    public String result;
    public String message;
    /**
     * Attribute definitions in the order sent; the sample lists ids 14 down to 9.
     */
    public ArrayList<SpecList> data;

    public  class SpecList {
        /**
         * id : 14
         * adminId : 77
         * name :
         * types : 1
         * createTime : 1603880961000
         * modifyTime : 1603880961000
         * valueList : [{"id":30,"value":"L","attributeId":14,"createTime":1603880961000,"modifyTime":1603880961000}]
         */

        public int id;
        public int adminId;
        public String name;
        /**
         * Code string, "1" or "2" in the sample.
         */
        public String types;
        /**
         * Times are longs because the 13-digit sample values exceed the int range.
         */
        public long createTime;
        public long modifyTime;
        /**
         * May be empty: the last sample entry has valueList [].
         */
        public ArrayList<ValueList> valueList;
        /**
         * Not in the sample payload; false until set.
         */
        public boolean isShow;
        public class ValueList {
            /**
             * id : 30
             * value : L
             * attributeId : 14
             * createTime : 1603880961000
             * modifyTime : 1603880961000
             */

            public int id;
            public String value;
            /**
             * Id of the owning SpecList; in the sample, entry 30 has attributeId 14 under the
             * SpecList with id 14.
             */
            public int attributeId;
            public long createTime;
            public long modifyTime;
        }
    }

}
