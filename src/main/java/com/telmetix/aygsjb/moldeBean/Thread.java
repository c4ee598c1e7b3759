/*
 * One post as the app holds it: author details for either a user or a shop (chosen by userType),
 * the content and pictures, and the counters for comments, likes and scores. Only the like, follow
 * and score fields have setters, so they are the part that can change after the object is filled
 * in; the rest is read-only here. Flags use mixed types: isPraise and isFollow are ints, while
 * isScore, member and userSex are strings, so a check must compare against 1 or "1" to match each
 * field's type.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 一条 i衣秀 动态（ThreadM、PersonInfoM 列表里的一项，也是 SingleThreadM 的 data）。
 * 与 java.lang.Thread 同名，调用方有时写全名
 */
public class Thread {

    private int id;
    /**
     * 发布者：userType 0 为用户（userId），否则为商家（adminId）
     */
    private int userType;
    private int userId;
    /**
     * A String, unlike the int userId, so the two author ids cannot be compared or stored the same
     * way.
     */
    private String adminId;
    /**
     * "0" 穿搭（打分），"1" 日常（点赞）
     */
    private String type;
    private String content;
    private String topicName;
    private String position;
    private String createTimeStr;
    private List<PicsBean> pics;
    private int commentNum;
    /**
     * Has a setter like isPraise, so a caller that changes the like state must update both fields
     * itself to keep the count and the flag in step.
     */
    private int praiseNum;
    /**
     * 1 已点赞
     */
    private int isPraise;
    /**
     * 1 已关注
     */
    private int isFollow;
    /**
     * "1" 已打分
     */
    private String isScore;
    /**
     * 自己打的分
     */
    private int score;
    /**
     * These three score counters are stored independently. Nothing here recomputes averageScore
     * from totalScore and scoreNum, so a caller that changes one must also set the others.
     */
    private int scoreNum;
    private int totalScore;
    private int averageScore;
    /**
     * "1" 会员
     */
    private String member;
    private String userNickName;
    private String userPicUrl;
    /**
     * "1" 女
     */
    private String userSex;
    /**
     * A String for users but an int for shops (shopGrade), so the two grades are read differently.
     */
    private String userGrade;
    private String shopName;
    private String shopPicUrl;
    private int shopGrade;

    public int getId() {
        return id;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getPosition() {
        return position;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsScore() {
        return isScore;
    }

    public void setIsScore(String isScore) {
        this.isScore = isScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public String getMember() {
        return member;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    public int getShopGrade() {
        return shopGrade;
    }

    /**
     * Wraps a single picture URL and has no setter, so its value comes only from the data that
     * filled the post.
     */
    public static class PicsBean {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
