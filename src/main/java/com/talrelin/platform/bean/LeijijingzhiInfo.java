/*
 * Holds a response of two String lists under the same wrapper as JSListBean: codedes and errorcode
 * outside, then Data with responseCode and responseMessage, then a ResponseDataBean holding x and
 * y. Every level only stores and returns values, and each nested object is null until set, so
 * reaching x or y needs null checks on Data and on responseData first.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LeijijingzhiInfo {

    private String codedes;
    private DataBean Data;
    /**
     * Reads 0 when never set.
     */
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public DataBean getData() {
        return Data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataBean {
        private int responseCode;
        private String responseMessage;
        private ResponseDataBean responseData;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public ResponseDataBean getResponseData() {
            return responseData;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        public void setResponseData(ResponseDataBean responseData) {
            this.responseData = responseData;
        }

        /**
         * Nothing ties the sizes of x and y together; a caller indexing both with one counter must
         * stop at the shorter list, e.g. sizes 5 and 4 allow indexes 0 to 3.
         */
        public static class ResponseDataBean {
            private List<String> x;
            private List<String> y;

            /**
             * Returns the stored list itself, so edits through the result change this bean.
             */
            public List<String> getX() {
                return x;
            }

            public List<String> getY() {
                return y;
            }

            public void setX(List<String> x) {
                this.x = x;
            }

            public void setY(List<String> y) {
                this.y = y;
            }
        }
    }
}
