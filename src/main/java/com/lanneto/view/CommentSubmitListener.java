package com.lanneto.view;

/**
 * 评论提交事件回调器;
 *
 */
public interface CommentSubmitListener {

    /**
     * 评论提交回调函数;
     * @param commentText 已经填写的评论;
     */
    public void onSubmit(String commentText);
}
