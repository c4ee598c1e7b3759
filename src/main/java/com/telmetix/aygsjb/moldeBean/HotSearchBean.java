/*
 * Models a list of hot search terms with their counts. Each entry also has a boolean isSelected,
 * which can be read directly or through its getter and setter.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.ArrayList;

public class HotSearchBean {
    public String result;
    public String message;
    public ArrayList<Data> data;

    public class Data {

        public int id;
        public long createTime;
        public long modifyTime;
        public String name;
        public int num;
        public boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
