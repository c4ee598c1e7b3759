/*
 * Response holder for a profile page: data pairs the owner's details with one page of their posts.
 * UserBean carries identity, grade, membership, follow state and counters; PageInfoBean carries
 * the total and the current page's Thread items. Only isFollow has a setter, so the follow state
 * can be changed locally while everything else stays as received.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 个人/店铺主页（getPersonInfo、getShopInfo）：用户信息加上他发的动态一页
 * data : {"user":{...},"pageInfo":{"total":0,"list":[Thread]}}
 */
public class PersonInfoM {

    private String result;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        private PageInfoBean pageInfo;

        public UserBean getUser() {
            return user;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class UserBean {
            private String nickname;
            private String picture;
            /**
             * 等级，"0".."5"
             */
            private String grade;
            private String gradeName;
            /**
             * "1" 会员
             */
            private String member;
            /**
             * 1 已关注
             */
            private int isFollow;
            /**
             * 1 是自己的主页
             */
            private int isMyself;
            /**
             * Counts arrive as strings, so they can be shown as they are but must be parsed before
             * any arithmetic.
             */
            private String totalFansAmount;
            private String totalFollowAmount;
            private String wearerTotalScore;
            private String wearerAverageScore;
            private String wearerScoreNum;
            private String wearerTotalPraiseNum;

            public String getNickname() {
                return nickname;
            }

            public String getPicture() {
                return picture;
            }

            public String getGrade() {
                return grade;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getMember() {
                return member;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public int getIsMyself() {
                return isMyself;
            }

            public String getTotalFansAmount() {
                return totalFansAmount;
            }

            public String getTotalFollowAmount() {
                return totalFollowAmount;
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

            public String getWearerTotalPraiseNum() {
                return wearerTotalPraiseNum;
            }
        }

        public static class PageInfoBean {
            private int total;
            /**
             * The page's posts; may be null when absent, and total is not checked against its
             * size.
             */
            private List<Thread> list;

            public int getTotal() {
                return total;
            }

            public List<Thread> getList() {
                return list;
            }
        }
    }
}
