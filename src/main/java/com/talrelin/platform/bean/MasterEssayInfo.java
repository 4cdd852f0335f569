/*
 * Holds a flat list of article entries: responseCode, responseMessage and a dataList of
 * DataListBean items, without the codedes and errorcode wrapper. Each item stores ids, texts,
 * dates and counts as given, mixing int and String types, and all values are only stored and
 * returned. dataList is null until set, and the getter returns that same list.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class MasterEssayInfo {

    private int responseCode;
    private String responseMessage;
    private List<DataListBean> dataList;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        /**
         * Reads 0 when unset.
         */
        private int id;
        private String thumbnails;
        private String title;
        private String content;
        private String description;
        /**
         * createdate and updatetime are kept as text; any comparison by date needs parsing by the
         * caller.
         */
        private String createdate;
        private String updatetime;
        /**
         * readingnum and likenum are Strings while likeState is an int, so a local like count
         * update must parse and format, e.g. "41" parsed to 41, plus 1, then
         * setLikenum(String.valueOf(42)) stores "42".
         */
        private String readingnum;
        private String likenum;
        /**
         * tempcolumn is an int while temprownumber is a String, so the two cannot be compared
         * without converting one of them.
         */
        private int tempcolumn;
        private String temprownumber;
        /**
         * An int that reads 0 when unset, the same as an explicit 0 state.
         */
        private int likeState;

        public int getId() {
            return id;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getReadingnum() {
            return readingnum;
        }

        public String getLikenum() {
            return likenum;
        }

        public int getTempcolumn() {
            return tempcolumn;
        }

        public String getTemprownumber() {
            return temprownumber;
        }

        public int getLikeState() {
            return likeState;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setReadingnum(String readingnum) {
            this.readingnum = readingnum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public void setTempcolumn(int tempcolumn) {
            this.tempcolumn = tempcolumn;
        }

        public void setTemprownumber(String temprownumber) {
            this.temprownumber = temprownumber;
        }

        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }
    }
}
