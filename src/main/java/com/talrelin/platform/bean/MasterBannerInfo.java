/*
 * Holds a flat response whose top level is responseCode, responseMessage and dataList, without the
 * codedes and errorcode wrapper most other holders in this package use. Each DataListBean stores
 * content, name and an int lecturerid, and values are only stored and returned.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class MasterBannerInfo {

    private int responseCode;
    private String responseMessage;
    /**
     * Null until setDataList runs; the getter returns this reference itself.
     */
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
        private String content;
        private String name;
        /**
         * Also an int in MasterCommendInfo.DataListBean, so ids from the two lists can be compared
         * with == directly; an unset id reads 0.
         */
        private int lecturerid;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public int getLecturerid() {
            return lecturerid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLecturerid(int lecturerid) {
            this.lecturerid = lecturerid;
        }
    }
}
