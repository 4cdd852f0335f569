/*
 * Holds a response with a status, a message and one comment record giving its id, the sender's
 * nickname and id, the reply target, the text and the topic id.
 */
package com.talrelin.platform.bean;

public class CommentInfo {
    /**
     * status and msg are stored as received; no status value is treated as success here.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One comment; nothing here ties commentId or topicId to other records.
     */
    public static class DataBean {
        private int commentId;
        private String replyFromNickName;
        /**
         * replyFrom is a String while replyTo is an int, so comparing a sender with a target needs
         * a conversion first.
         */
        private String replyFrom;
        private int replyTo;
        /**
         * replyText is kept exactly as given.
         */
        private String replyText;
        private int topicId;

        public int getCommentId() {
            return commentId;
        }

        public String getReplyFromNickName() {
            return replyFromNickName;
        }

        public String getReplyFrom() {
            return replyFrom;
        }

        public int getReplyTo() {
            return replyTo;
        }

        public String getReplyText() {
            return replyText;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setReplyFromNickName(String replyFromNickName) {
            this.replyFromNickName = replyFromNickName;
        }

        public void setReplyFrom(String replyFrom) {
            this.replyFrom = replyFrom;
        }

        public void setReplyTo(int replyTo) {
            this.replyTo = replyTo;
        }

        public void setReplyText(String replyText) {
            this.replyText = replyText;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }
    }
}
