/*
 * Holds a card lookup reply whose status sits in retCode instead of result; only the nested bank
 * name has a getter.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 银行卡信息查询结果（外部接口，不是 result/message/data 的格式）
 * {"retCode":"200","result":{"bank":"..."}}
 */
public class CardInfoM {

    private String retCode;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bank;

        public String getBank() {
            return bank;
        }
    }
}
