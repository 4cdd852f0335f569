/*
 * Same nesting as YueyingkuiInfo: an outer int status and string wrapping a DataBean with its own
 * code, message and a two-list payload. Neither class extends the other, so an instance of one
 * can't be passed where the other is expected.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class ZhouyinghuiInfo {

    /**
     * Null until setData runs; getData().getResponseData() needs both levels checked for null
     * before use.
     */
    private DataBean Data;
    private String codedes;
    private int errorcode;

    public DataBean getData() {
        return Data;
    }

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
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

        public static class ResponseDataBean {
            /**
             * Floats are boxed, so a null element throws NullPointerException on unboxing; nothing
             * here keeps x and y the same length, so check both sizes before pairing by index.
             */
            private List<Float> x;
            private List<String> y;

            public List<Float> getX() {
                return x;
            }

            public List<String> getY() {
                return y;
            }

            public void setX(List<Float> x) {
                this.x = x;
            }

            public void setY(List<String> y) {
                this.y = y;
            }
        }
    }
}
