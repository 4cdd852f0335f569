/*
 * Holds room details: an outer error_code and a DataBean with a result code plus room identity,
 * access and address fields. Every room field except result is a String, including roomid and
 * roomport, so using them as numbers needs parsing. data stays null until set, so
 * getData().getRoomip() needs a null check first.
 */
package com.talrelin.platform.bean;

/**
 * 房间信息
 */

public class RoomBaseInfo {

    private DataBean data;
    /**
     * error_code and DataBean.result are separate ints that nothing links; each defaults to 0 when
     * never set.
     */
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

        private int result;
        private String roomid;
        private String roomname;
        /**
         * Kept as a plain String exactly as set, and compared only by whoever reads it.
         */
        private String roompassword;
        private String roomstate;
        private String roomtype;
        private String roomip;
        /**
         * A port held as text: Integer.parseInt(getRoomport()) turns "8080" into 8080 but throws
         * NumberFormatException for null or non-numeric text, and nothing checks the 0 to 65535
         * range.
         */
        private String roomport;
        private String roompath;

        public int getResult() {
            return result;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoompassword() {
            return roompassword;
        }

        public String getRoomstate() {
            return roomstate;
        }

        public String getRoomtype() {
            return roomtype;
        }

        public String getRoomip() {
            return roomip;
        }

        public String getRoomport() {
            return roomport;
        }

        public String getRoompath() {
            return roompath;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setRoompassword(String roompassword) {
            this.roompassword = roompassword;
        }

        public void setRoomstate(String roomstate) {
            this.roomstate = roomstate;
        }

        public void setRoomtype(String roomtype) {
            this.roomtype = roomtype;
        }

        public void setRoomip(String roomip) {
            this.roomip = roomip;
        }

        public void setRoomport(String roomport) {
            this.roomport = roomport;
        }

        public void setRoompath(String roompath) {
            this.roompath = roompath;
        }
    }
}
