/*
 * Holds a paged result of comment replies: an outer int status wraps a DataBean, which carries a
 * total page count and a list of ListBean entries, one per reply. There is no logic here; every
 * field is read and written only through its own getter and setter, with no checks. Ints stay 0
 * and references stay null until they are set. Callers walk from getData() to getList() and must
 * allow for either being null.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class CommentsInfo {

    /**
     * Null until setData is called; getData returns whatever reference was stored, including null.
     */
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Not checked against the list size, so a value of 3 with an empty or null list is stored
         * as given.
         */
        private int totalPageCount;
        /**
         * setList keeps the caller's list itself rather than a copy, so later changes to that list
         * show through getList, and a null list stays null.
         */
        private List<ListBean> list;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One reply entry: replyFrom and replyTo are int ids stored beside their nickname strings,
         * and nothing here keeps an id and its name consistent.
         */
        public static class ListBean {

            private int commentId;
            /**
             * Kept as an unparsed String; any date handling or ordering is left to the caller.
             */
            private String createDate;
            private int replyFrom;
            private String replyFromNickName;
            private int replyId;
            private String replyText;
            private int replyTo;
            private String replyToNickName;
            private int topicId;
            /**
             * type takes any int, including 0 when never set; no range of allowed values is
             * enforced.
             */
            private int type;

            public int getCommentId() {
                return commentId;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getReplyFrom() {
                return replyFrom;
            }

            public String getReplyFromNickName() {
                return replyFromNickName;
            }

            public int getReplyId() {
                return replyId;
            }

            public String getReplyText() {
                return replyText;
            }

            public int getReplyTo() {
                return replyTo;
            }

            public String getReplyToNickName() {
                return replyToNickName;
            }

            public int getTopicId() {
                return topicId;
            }

            public int getType() {
                return type;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setReplyFrom(int replyFrom) {
                this.replyFrom = replyFrom;
            }

            public void setReplyFromNickName(String replyFromNickName) {
                this.replyFromNickName = replyFromNickName;
            }

            public void setReplyId(int replyId) {
                this.replyId = replyId;
            }

            public void setReplyText(String replyText) {
                this.replyText = replyText;
            }

            public void setReplyTo(int replyTo) {
                this.replyTo = replyTo;
            }

            public void setReplyToNickName(String replyToNickName) {
                this.replyToNickName = replyToNickName;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
