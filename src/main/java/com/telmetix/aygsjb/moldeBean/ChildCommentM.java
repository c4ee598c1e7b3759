/*
 * Container only: ChildComment adds no fields or methods to the Comment it extends.
 */
package com.telmetix.aygsjb.moldeBean;

/**
 * 评论的子回复。子回复跟着评论一起返回（CommentsM.DataBean.Comment.getComments()），
 * 所以子回复就是一条评论
 */
public class ChildCommentM {

    public static class ChildComment extends CommentsM.DataBean.Comment {
    }
}
