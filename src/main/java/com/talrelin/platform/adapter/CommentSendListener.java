/*
 * Receives the text sent from an InputPopup and posts it through the TeacherApi singleton with the
 * bound topic's id and lecturer id. It passes itself to the callback so the reply can reach the
 * same topic and comment adapter.
 */
package com.talrelin.platform.adapter;

import com.talrelin.platform.api.TeacherApi;
import com.talrelin.platform.bean.TopicListInfo;
import com.talrelin.platform.customviews.InputPopup;

class CommentSendListener implements InputPopup.OnSendListener {

    /**
     * These fields are package-visible and final so CommentSendCallback can read them when the
     * server reply arrives.
     */
    final CommentAdapter commentAdapter;
    final TopicListInfo.DataBean.ListBean bean;

    CommentSendListener(CircleAdapter circleAdapter,
                        TopicListInfo.DataBean.ListBean bean,
                        CommentAdapter commentAdapter) {
        this.bean = bean;
        this.commentAdapter = commentAdapter;
    }

    @Override
    public void onSend(String content) {
        TeacherApi
            .getInstance()
            .postComment(content
                    , bean.getTopicId()
                    , bean.getLecturerId()
                    , new CommentSendCallback(this));
    }
}
