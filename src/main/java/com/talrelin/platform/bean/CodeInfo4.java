package com.talrelin.platform.bean;

/**
 * The status and msg every circle answer carries. status 0 is success and 2 asks for the request
 * to be queued.
 */
public class CodeInfo4 {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
