/*
 * Holds one topic detail response: an integer status and a nested record with the topic text, its
 * creation date, the lecturer's id and profile fields, and a list of attachments. Each level only
 * stores values; nothing is derived or validated, so unset ints read 0 and unset objects read
 * null.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class CircleDetailInfo {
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

    /**
     * Groups the topic with its author; the same topicId field also appears on each attachment,
     * and lecturerId sits beside the nickname, name, introduction, head and personal image.
     */
    public static class DataBean {
        private int topicId;
        private String topic;
        /**
         * createDate is text; no date format is parsed or checked.
         */
        private String createDate;
        private int lecturerId;
        /**
         * The capitalised names from NickName to FaceIndex are the exact keys a field-name mapper
         * such as Gson matches, so renaming them to lower case would leave them empty.
         */
        private String NickName;
        private String Name;
        private String Introduce;
        private String Head;
        private String PersonalImage;
        /**
         * FaceIndex is an int; no range is enforced here.
         */
        private int FaceIndex;
        /**
         * Null until set; getAttachment hands back this same list, so edits made through it change
         * this object.
         */
        private List<AttachmentBean> attachment;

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

        public String getName() {
            return Name;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public String getHead() {
            return Head;
        }

        public String getPersonalImage() {
            return PersonalImage;
        }

        public int getFaceIndex() {
            return FaceIndex;
        }

        public List<AttachmentBean> getAttachment() {
            return attachment;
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

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        public void setHead(String Head) {
            this.Head = Head;
        }

        public void setPersonalImage(String PersonalImage) {
            this.PersonalImage = PersonalImage;
        }

        public void setFaceIndex(int FaceIndex) {
            this.FaceIndex = FaceIndex;
        }

        public void setAttachment(List<AttachmentBean> attachment) {
            this.attachment = attachment;
        }

        /**
         * One attachment of the topic: its id, a type string, a URL, a thumbnail URL, the
         * creator's id, a creation date and a topic id.
         */
        public static class AttachmentBean {
            private int attachmentId;
            private String attachmentType;
            private String attachmentUrl;
            /**
             * attachmentThubnil keeps its spelling, since renaming it changes the key it is bound
             * to.
             */
            private String attachmentThubnil;
            private int createBy;
            private String createDate;
            private int topicId;
            /**
             * Typed Object, so whatever value lands here is kept without conversion; callers must
             * check its runtime type before use.
             */
            private Object attachmentAbsolutePath;

            public int getAttachmentId() {
                return attachmentId;
            }

            public String getAttachmentType() {
                return attachmentType;
            }

            public String getAttachmentUrl() {
                return attachmentUrl;
            }

            public String getAttachmentThubnil() {
                return attachmentThubnil;
            }

            public int getCreateBy() {
                return createBy;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getTopicId() {
                return topicId;
            }

            public Object getAttachmentAbsolutePath() {
                return attachmentAbsolutePath;
            }

            public void setAttachmentId(int attachmentId) {
                this.attachmentId = attachmentId;
            }

            public void setAttachmentType(String attachmentType) {
                this.attachmentType = attachmentType;
            }

            public void setAttachmentUrl(String attachmentUrl) {
                this.attachmentUrl = attachmentUrl;
            }

            public void setAttachmentThubnil(String attachmentThubnil) {
                this.attachmentThubnil = attachmentThubnil;
            }

            public void setCreateBy(int createBy) {
                this.createBy = createBy;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public void setAttachmentAbsolutePath(Object attachmentAbsolutePath) {
                this.attachmentAbsolutePath = attachmentAbsolutePath;
            }
        }
    }
}
