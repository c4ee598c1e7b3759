/*
 * Response holder for the shop's own profile summary: picture, nickname, score figures, fan,
 * follow and praise counts, and grade, all strings exposed through getters with no setters.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 自己店铺在 i衣秀 里的基本信息（shopBaseInfo）
 */
public class ShopBaseInfoM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String picture;
        private String nickname;
        /**
         * Score fields are strings, so showing them needs no conversion, while comparing or
         * summing them needs parsing first.
         */
        private String wearerTotalScore;
        private String wearerAverageScore;
        private String wearerScoreNum;
        private String totalFansAmount;
        private String totalFollowAmount;
        private String totalPraiseAmount;
        /**
         * 等级，数字字符串（显示几个等级图标）
         */
        private String grade;

        public String getPicture() {
            return picture;
        }

        public String getNickname() {
            return nickname;
        }

        public String getWearerTotalScore() {
            return wearerTotalScore;
        }

        public String getWearerAverageScore() {
            return wearerAverageScore;
        }

        public String getWearerScoreNum() {
            return wearerScoreNum;
        }

        public String getTotalFansAmount() {
            return totalFansAmount;
        }

        public String getTotalFollowAmount() {
            return totalFollowAmount;
        }

        public String getTotalPraiseAmount() {
            return totalPraiseAmount;
        }

        public String getGrade() {
            return grade;
        }
    }
}
