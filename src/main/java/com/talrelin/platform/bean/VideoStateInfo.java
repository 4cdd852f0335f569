/*
 * Holds one response made of an int code, a message string and a nested DataBean describing a
 * room: its id, name, an online count, a live state int, a node URL string and a collect flag. The
 * status pair here is named responseCode and responseMessage rather than errorcode and codedes.
 */
package com.talrelin.platform.bean;

public class VideoStateInfo {

    /**
     * Null until setData runs, so getData() must be checked before reading roomid or the other
     * values.
     */
    private DataBean data;
    private int responseCode;
    private String responseMessage;

    public DataBean getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public static class DataBean {

        /**
         * iscollect is a String while livestate, useronline and roomid are ints, so only iscollect
         * needs equals or parsing before it is tested.
         */
        private String iscollect;
        private int livestate;
        private String nodeurl;
        private String roomname;
        private int useronline;
        private int roomid;

        public String getIscollect() {
            return iscollect;
        }

        public int getLivestate() {
            return livestate;
        }

        public String getNodeurl() {
            return nodeurl;
        }

        public String getRoomname() {
            return roomname;
        }

        public int getUseronline() {
            return useronline;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public void setLivestate(int livestate) {
            this.livestate = livestate;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setUseronline(int useronline) {
            this.useronline = useronline;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }
    }
}
