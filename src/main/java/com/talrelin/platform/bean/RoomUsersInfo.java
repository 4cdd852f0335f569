/*
 * Mutable holder for an int status and a nested object with one int and two String values, each
 * stored exactly as given.
 */
package com.talrelin.platform.bean;

public class RoomUsersInfo {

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

    public static class DataBean {

        /**
         * Defaults to 0 when never set.
         */
        private int result;
        /**
         * Both String fields start null, so a caller that reads them before they are set gets
         * null, not an empty string.
         */
        private String roomid;
        private String roomusers;

        public int getResult() {
            return result;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getRoomusers() {
            return roomusers;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setRoomusers(String roomusers) {
            this.roomusers = roomusers;
        }
    }
}
