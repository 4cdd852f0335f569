/*
 * Mutable holder that wraps an int status and one nested object of twelve values, four int and
 * eight String; each accessor stores or returns its value unchanged.
 */
package com.talrelin.platform.bean;

public class RoomMicstateInfo {

    private DataBean data;
    /**
     * The field name has an underscore, so under JavaBeans rules getError_code and setError_code
     * define the property error_code; renaming the field or the accessors changes the name that
     * field-based or property-based access sees.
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

    /**
     * Every int here defaults to 0 and every String to null, so nothing in this type tells a value
     * that was never set from one set to 0 or null.
     */
    public static class DataBean {

        /**
         * closeaudio, closed and closevideo are plain ints with no range check; any int, including
         * a negative one, is stored as given.
         */
        private int closeaudio;
        private int closed;
        private int closevideo;
        private String liveroomid;
        private String liveuserid;
        private String micuser;
        private int result;
        private String roomid;
        private String roomip;
        /**
         * Kept as a String, so code that needs a number must convert it itself; Integer.parseInt
         * throws NumberFormatException on null or on non-digit text.
         */
        private String roomport;
        private String rtmpurl;
        private String waitmic;

        public int getCloseaudio() {
            return closeaudio;
        }

        public int getClosed() {
            return closed;
        }

        public int getClosevideo() {
            return closevideo;
        }

        public String getLiveroomid() {
            return liveroomid;
        }

        public String getLiveuserid() {
            return liveuserid;
        }

        public String getMicuser() {
            return micuser;
        }

        public int getResult() {
            return result;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getRoomip() {
            return roomip;
        }

        public String getRoomport() {
            return roomport;
        }

        public String getRtmpurl() {
            return rtmpurl;
        }

        public String getWaitmic() {
            return waitmic;
        }

        /**
         * Each setter assigns directly with no validation, so it accepts null Strings and any int
         * and overwrites the previous value.
         */
        public void setCloseaudio(int closeaudio) {
            this.closeaudio = closeaudio;
        }

        public void setClosed(int closed) {
            this.closed = closed;
        }

        public void setClosevideo(int closevideo) {
            this.closevideo = closevideo;
        }

        public void setLiveroomid(String liveroomid) {
            this.liveroomid = liveroomid;
        }

        public void setLiveuserid(String liveuserid) {
            this.liveuserid = liveuserid;
        }

        public void setMicuser(String micuser) {
            this.micuser = micuser;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public void setRoomip(String roomip) {
            this.roomip = roomip;
        }

        public void setRoomport(String roomport) {
            this.roomport = roomport;
        }

        public void setRtmpurl(String rtmpurl) {
            this.rtmpurl = rtmpurl;
        }

        public void setWaitmic(String waitmic) {
            this.waitmic = waitmic;
        }
    }
}
