/*
 * Response holder for a page of comments: data carries a total and the current list, and each
 * Comment nests its own replies as a list of the same type, so a reply tree can be walked
 * recursively. No setters exist, so callers only read these objects.
 */
package com.telmetix.aygsjb.moldeBean;

import java.util.List;

/**
 * 动态的评论列表（getThreadComment、getCommentComments、getMyCommentsThread）
 * data : {"total":0,"list":[Comment]}
 */
public class CommentsM {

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
        private List<Comment> list;

        public int getTotal() {
            return total;
        }

        public List<Comment> getList() {
            return list;
        }

        /**
         * commentTypes : "0" 商家回复商家 | "1" 商家回复用户 | "2" 用户回复商家 | "3" 用户回复用户
         * comments : 这条评论下的回复，也是评论
         */
        public static class Comment {
            private int id;
            private int userId;
            private int adminId;
            /**
             * parentId is a String while id is an int, so matching a reply to its parent needs a
             * conversion first.
             */
            private String parentId;
            /**
             * Held as text, so compare with equals against values such as "1", not as a number.
             */
            private String commentTypes;
            private String content;
            private String createTimeStr;
            private String shopName;
            private String shopLogo;
            private String userNickname;
            private String userPicture;
            /**
             * toShopName and toUserNickname name the addressee; which one applies follows
             * commentTypes, e.g. type "2" (user to shop) pairs with toShopName.
             */
            private String toShopName;
            private String toUserNickname;
            /**
             * May be null when the response has no replies for this comment, so any recursion over
             * it must check before iterating.
             */
            private List<Comment> comments;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public int getAdminId() {
                return adminId;
            }

            public String getParentId() {
                return parentId;
            }

            public String getCommentTypes() {
                return commentTypes;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public String getShopName() {
                return shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserPicture() {
                return userPicture;
            }

            public String getToShopName() {
                return toShopName;
            }

            public String getToUserNickname() {
                return toUserNickname;
            }

            public List<Comment> getComments() {
                return comments;
            }
        }
    }
}
