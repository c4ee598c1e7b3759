/*
 * Holds per-state order counts: data is a list pairing an orderState code string with its amount,
 * eight entries in the sample.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class OrderStateBean {


    /**
     * result : success
     * data : [{"orderState":"1","amount":9},{"orderState":"2","amount":2},{"orderState":"3","amount":2},{"orderState":"4","amount":1},{"orderState":"5","amount":2},{"orderState":"6","amount":3},{"orderState":"7","amount":1},{"orderState":"8","amount":1}]
     */

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {
        /**
         * orderState : 1
         * amount : 9
         */

        public String orderState;
        /**
         * Number of orders in that state, for example 9 for state "1" in the sample.
         */
        public int amount;
    }

}
