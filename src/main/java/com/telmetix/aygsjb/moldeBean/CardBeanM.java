/*
 * Response holder for the bound bank card: result and message have no getters here, so only data
 * is exposed, carrying bank name, card number and holder name.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 已绑定的银行卡（getBindCard）
 * data : {"bankName":"","cardNo":"","username":""}
 */
public class CardBeanM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bankName;
        private String cardNo;
        private String username;

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getUsername() {
            return username;
        }
    }
}
