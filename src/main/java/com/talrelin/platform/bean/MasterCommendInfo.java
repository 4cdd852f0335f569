/*
 * Holds a flat list response: responseCode, responseMessage and a dataList of DataListBean
 * entries, with no outer codedes or errorcode wrapper. Each entry mixes ints (ids, states, sex,
 * counts) with Strings (names, texts, URLs, iscollect), and all values are only stored and
 * returned. dataList is null until set, and the getter hands back that same list.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class MasterCommendInfo {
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

    /**
     * The accessor order differs from the field order, with setIscollect placed first; this has no
     * effect on behaviour.
     */
    public static class DataListBean {
        private int lecturerid;
        /**
         * roomid is an int, as is RoomID in LiveListInfo.RoomlistBean, so the two can be matched
         * without conversion.
         */
        private int roomid;
        private String name;
        private String head;
        private String roomname;
        private String mainlines;
        private String introduce;
        /**
         * nodeurl is also a String field of LiveListInfo.RoomlistBean; nothing here checks its
         * format.
         */
        private String nodeurl;
        /**
         * livestate and focusstate are ints that read 0 when unset, so 0 is also what a missing
         * state looks like.
         */
        private int livestate;
        private int focusstate;
        private String qrcodeurl;
        /**
         * Stored as a plain int; nothing in this class maps its numbers to meanings.
         */
        private int sex;
        private int focusnum;
        /**
         * useronline is an int like UserOnline in LiveListInfo, but spelled in lower case, so its
         * accessor is getUseronline.
         */
        private int useronline;
        /**
         * iscollect is a String here, as IsCollect is in LiveListInfo, while the state fields
         * above are ints, so it must be compared as text.
         */
        private String iscollect;

        public int getLecturerid() {
            return lecturerid;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getMainlines() {
            return mainlines;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getNodeurl() {
            return nodeurl;
        }

        public int getLivestate() {
            return livestate;
        }

        public int getFocusstate() {
            return focusstate;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        public int getSex() {
            return sex;
        }

        public int getFocusnum() {
            return focusnum;
        }

        public int getUseronline() {
            return useronline;
        }

        public String getIscollect() {
            return iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public void setLecturerid(int lecturerid) {
            this.lecturerid = lecturerid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setMainlines(String mainlines) {
            this.mainlines = mainlines;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        public void setLivestate(int livestate) {
            this.livestate = livestate;
        }

        public void setFocusstate(int focusstate) {
            this.focusstate = focusstate;
        }

        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setFocusnum(int focusnum) {
            this.focusnum = focusnum;
        }

        public void setUseronline(int useronline) {
            this.useronline = useronline;
        }
    }
}
