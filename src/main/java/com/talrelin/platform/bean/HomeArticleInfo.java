/*
 * Carries a response status code, a status message and a list of article records, with each
 * record's fields kept in the nested DataListBean. Every accessor reads or writes a single field
 * directly, with no validation, copying or cross-field rules, so an object holds only what its
 * setters were given.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class HomeArticleInfo {

    private int responseCode;
    private String responseMessage;

    /**
     * getDataList hands back this same list reference, so a caller that edits the returned list
     * changes this object's contents; the list is null until setDataList is called.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * Static nested, so records can be built without an outer HomeArticleInfo; unset String fields
     * stay null and unset int fields stay 0.
     */
    public static class DataListBean {
        private String createdate;
        private String content;
        private String head;
        private String lecturerid;
        private String name;
        private String description;
        /**
         * readingnum and likenum are Strings, not numbers, so any counting or sorting by them
         * needs the caller to parse the text and decide what to do with null or non-numeric
         * values.
         */
        private String readingnum;
        private String thumbnails;
        private String updatetime;
        private String likenum;
        /**
         * likeState, id and tempcolumn are ints, so a value that was never set reads as 0 and
         * cannot be told apart from a real 0.
         */
        private int likeState;
        private int id;
        private int tempcolumn;
        private String temprownumber;
        private String title;

        public String getLecturerid() {
            return lecturerid;
        }

        public void setLecturerid(String lecturerid) {
            this.lecturerid = lecturerid;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getDescription() {
            return description;
        }

        public String getHead() {
            return head;
        }

        public String getReadingnum() {
            return readingnum;
        }

        public String getLikenum() {
            return likenum;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTempcolumn() {
            return tempcolumn;
        }

        public String getTemprownumber() {
            return temprownumber;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setReadingnum(String readingnum) {
            this.readingnum = readingnum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTempcolumn(int tempcolumn) {
            this.tempcolumn = tempcolumn;
        }

        public void setTemprownumber(String temprownumber) {
            this.temprownumber = temprownumber;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

    }
}
