/*
 * Mutable holder for an int status plus a nested object of one String and two ints, read and
 * written only through plain accessors.
 */
package com.talrelin.platform.bean;

public class RoomMsgInfo {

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
     * Both int fields default to 0 and msg to null until set; nothing ties msgtype or result to a
     * fixed set of values.
     */
    public static class DataBean {

        private String msg;
        private int msgtype;
        private int result;

        public String getMsg() {
            return msg;
        }

        public int getMsgtype() {
            return msgtype;
        }

        public int getResult() {
            return result;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgtype(int msgtype) {
            this.msgtype = msgtype;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
