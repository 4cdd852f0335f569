/*
 * Mutable holder for an int status and a nested object of two String values, each passed through
 * its accessors unchanged.
 */
package com.talrelin.platform.bean;

public class RtmpurlInfo {

    private DataBean data;
    private int error_code;

    public DataBean getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Both fields start null, and getData itself returns null until setData is called, so callers
     * check each level before using a value.
     */
    public static class DataBean {

        private String roomid;
        private String rtmp;

        public String getRoomid() {
            return roomid;
        }

        public String getRtmp() {
            return rtmp;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }
    }
}
