/*
 * Models a page of circle topics. DataBean gives the total page count and the topics on this page.
 * Each ListBean carries the topic text, its creation time, the lecturer id, a nickname, intro and
 * head, and lists of attachments and comments. The two empty nested classes take all their fields
 * from their parents, so these lists parse with the same fields as those answers.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * A page of circle topics. The attachments are CircleDetailInfo's and the comments CommentsInfo's
 * list entries.
 */
public class TopicListInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A pager can stop once the pages loaded reach this number, for example after loading 3 of
         * 3 no further request is needed.
         */
        private int totalPageCount;
        /**
         * Null when the answer has no list, which readers see differently from an empty page.
         */
        private List<ListBean> list;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Declares no fields of its own; a generic parser builds one of these for each
             * attachment entry and fills the inherited fields.
             */
            public static class AttachmentBean extends CircleDetailInfo.DataBean.AttachmentBean {
            }

            /**
             * Empty in the same way, so each comment entry gets exactly the parent's fields.
             */
            public static class CommentsBean extends CommentsInfo.DataBean.ListBean {
            }

            private int topicId;
            private String topic;
            /**
             * Kept as the answer's text and not parsed into a date.
             */
            private String createDate;
            private int lecturerId;
            /**
             * NickName, Introduce and Head start with a capital, unlike the other fields, so they
             * are filled only from keys spelled with that capital.
             */
            private String NickName;
            private String Introduce;
            private String Head;
            /**
             * Each list stays null when the topic's entry lacks the key, so check it before
             * iterating.
             */
            private List<AttachmentBean> attachment;
            private List<CommentsBean> comments;

            public int getTopicId() {
                return topicId;
            }

            public String getTopic() {
                return topic;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getLecturerId() {
                return lecturerId;
            }

            public String getNickName() {
                return NickName;
            }

            public String getIntroduce() {
                return Introduce;
            }

            public String getHead() {
                return Head;
            }

            public List<AttachmentBean> getAttachment() {
                return attachment;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setLecturerId(int lecturerId) {
                this.lecturerId = lecturerId;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public void setIntroduce(String Introduce) {
                this.Introduce = Introduce;
            }

            public void setHead(String Head) {
                this.Head = Head;
            }

            public void setAttachment(List<AttachmentBean> attachment) {
                this.attachment = attachment;
            }

            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }
        }
    }
}
