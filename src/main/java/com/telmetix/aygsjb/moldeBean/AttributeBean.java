/*
 * Plain mutable holder pairing a spec name with the value picked for it, by both id and display
 * text; the setters let an editing screen fill it in one step at a time.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 编辑商品时的一行规格：规格名及其选中的规格值（只在本地使用，不从接口解析）
 */
public class AttributeBean {

    private int specNameId;
    private String specName;
    /**
     * 0 = 还没有选规格值
     */
    private int specValueId;
    /**
     * Like specValueId, stays at its default (null here) until a setter is called.
     */
    private String specValue;

    public int getSpecNameId() {
        return specNameId;
    }

    public void setSpecNameId(int specNameId) {
        this.specNameId = specNameId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getSpecValueId() {
        return specValueId;
    }

    public void setSpecValueId(int specValueId) {
        this.specValueId = specValueId;
    }

    public String getSpecValue() {
        return specValue;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }
}
