/*
 * One search hit, which can be a user (nickname, picture) or a shop (shopName, shopLogo). Only the
 * follow flag has a setter, so it is the one field that changes after the object is filled.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 搜索到的用户或店铺（wearSearch）。isFllow（原样拼写）"1" 已关注
 */
public class User {

    private int id;
    private String nickname;
    private String picture;
    private String shopName;
    private String shopLogo;
    private String isFllow;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getIsFllow() {
        return isFllow;
    }

    public void setIsFllow(String isFllow) {
        this.isFllow = isFllow;
    }
}
