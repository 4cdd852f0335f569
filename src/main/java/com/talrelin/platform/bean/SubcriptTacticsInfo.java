/*
 * Mutable holder for an int response code, a String message and a nested object with one String,
 * all passed through plain accessors.
 */
package com.talrelin.platform.bean;

public class SubcriptTacticsInfo {

    /**
     * Starts at 0, so an unset code reads the same as a code of 0.
     */
    private int responseCode;
    private ResponseDataBean responseData;
    private String responseMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public static class ResponseDataBean {

        /**
         * Null until set, and kept as a String rather than a number.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
