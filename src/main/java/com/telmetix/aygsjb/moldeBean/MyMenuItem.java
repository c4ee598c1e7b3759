/*
 * Immutable pair of a menu label and an int resource id for its icon, fixed at construction.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * “我的”页面菜单格子：名称和图标
 */
public class MyMenuItem {

    private String menuName;
    private int menuResId;

    public MyMenuItem(String menuName, int menuResId) {
        this.menuName = menuName;
        this.menuResId = menuResId;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuResId() {
        return menuResId;
    }
}
