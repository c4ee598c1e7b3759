/*
 * Response holder for one page of products: data gives the total and the current page's items.
 * Each item carries list and tag prices, a discount flag with its price, a fine-goods discount
 * pair, a rating, monthly sales and stock, all read-only through getters.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 商品列表一页（getGoodsList、fineGoodList）
 * data : {"total":0,"list":[ListBean]}
 */
public class GoodsListM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is reported separately from list and is not checked against its size.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String image;
            private double price;
            private double tagPrice;
            /**
             * "1" 参加折扣，此时显示 discountPrice
             */
            private String isDiscount;
            /**
             * Read together with isDiscount; the value is filled whether or not the flag is "1"
             * and is 0.0 when absent.
             */
            private double discountPrice;
            /**
             * This pair stands apart from isDiscount and discountPrice; nothing here links the two
             * discounts.
             */
            private double fineDiscount;
            private double fineDiscountPrice;
            /**
             * 好评率 0..1
             */
            private float commentsRate;
            private int monthSales;
            /**
             * Stock 0 cannot be told apart from a missing field, since both leave the int default.
             */
            private int inventory;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public double getPrice() {
                return price;
            }

            public double getTagPrice() {
                return tagPrice;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public double getFineDiscount() {
                return fineDiscount;
            }

            public double getFineDiscountPrice() {
                return fineDiscountPrice;
            }

            public float getCommentsRate() {
                return commentsRate;
            }

            public int getMonthSales() {
                return monthSales;
            }

            public int getInventory() {
                return inventory;
            }
        }
    }
}
