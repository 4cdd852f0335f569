/*
 * Handles the server reply to a posted topic comment. A status of 0 shows a success toast, copies
 * the reply text, comment id and nickname from the response into a new CommentsBean, appends it to
 * the topic's comment list held by the listener, and refreshes that row's comment adapter. Any
 * other status toasts the server's message.
 */
package com.talrelin.platform.adapter;

import com.talrelin.platform.api.ResultCallback;
import com.talrelin.platform.bean.CommentInfo;
import com.talrelin.platform.bean.TopicListInfo;

class CommentSendCallback implements ResultCallback {

    final CommentSendListener listener;

    CommentSendCallback(CommentSendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object o) {
        // The cast assumes postComment delivers a CommentInfo; any other result type throws
        // ClassCastException here.
        CommentInfo info = (CommentInfo) o;
        if (info.getStatus() == 0) {
            com.blankj.utilcode.util.ToastUtils.showShort("成功");
            TopicListInfo.DataBean.ListBean.CommentsBean commentsBean = new TopicListInfo.DataBean.ListBean.CommentsBean();
            CommentInfo.DataBean dataBean = info.getData();
            commentsBean.setReplyText(dataBean.getReplyText());
            commentsBean.setCommentId(dataBean.getCommentId());
            commentsBean.setReplyFromNickName(dataBean.getReplyFromNickName());
            // The new comment goes at the end of the topic's own list, which the row's
            // CommentAdapter displays, so that list must be mutable.
            listener.bean.getComments().add(commentsBean);
            listener.commentAdapter.notifyDataSetChanged();
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(info.getMsg());
        }
    }

    @Override
    public void onFinish() {

    }
}
