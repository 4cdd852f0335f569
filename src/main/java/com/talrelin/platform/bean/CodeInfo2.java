package com.talrelin.platform.bean;

/**
 * Answer of the article and lecturer actions (like, focus, read count): only responseCode is read.
 */
public class CodeInfo2 {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
