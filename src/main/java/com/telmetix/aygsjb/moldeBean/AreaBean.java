/*
 * Models a reply listing areas, each with an id, an adcode and an adname.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class AreaBean {

    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public String adcode;
        public String adname;
    }
}
