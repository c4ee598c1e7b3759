/*
 * Holds one price and stock combination of a product being edited, built from SpecChild entries
 * that each pair a spec name with its chosen value. getSpecChildList returns the list object
 * itself and there is no setter, so callers add and remove entries on it directly.
 */
package com.telmetix.aygsjb.moldeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑商品时的一个规格组合：价格、库存及组成它的规格值（只在本地使用）
 */
public class SpecItem {

    /**
     * 已有组合的 id，新组合为 0
     */
    private int id;
    private double specPrice;
    private int specKuCun;
    /**
     * Initialised here so getSpecChildList never returns null, even for a new item.
     */
    private List<SpecChild> specChildList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(double specPrice) {
        this.specPrice = specPrice;
    }

    public int getSpecKuCun() {
        return specKuCun;
    }

    public void setSpecKuCun(int specKuCun) {
        this.specKuCun = specKuCun;
    }

    public List<SpecChild> getSpecChildList() {
        return specChildList;
    }

    /**
     * 组合里的一项：规格名（id、specName）及选中的规格值（valueId、specValue，-1 = 还没有选规格值）；经 Intent 传递，所以可序列化
     */
    public static class SpecChild implements Serializable {
        private int id;
        private String specName;
        private int valueId = -1;
        private String specValue;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getValueId() {
            return valueId;
        }

        public void setValueId(int valueId) {
            this.valueId = valueId;
        }

        public String getSpecValue() {
            return specValue;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }
    }
}
