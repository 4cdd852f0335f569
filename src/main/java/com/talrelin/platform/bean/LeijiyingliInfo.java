/*
 * Holds a response with the same wrapper as LeijijingzhiInfo, codedes and errorcode outside, then
 * Data with responseCode, responseMessage and responseData, but the inner y is a list of YBean
 * objects, each a title plus a list of Float values. Values are only stored and returned; every
 * nested object and list is null until set, so callers need null checks at each level.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LeijiyingliInfo {

    private String codedes;
    private DataBean Data;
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

        public static class ResponseDataBean {
            private List<String> x;
            /**
             * Each YBean carries its own data list, so one x list sits beside several titled Float
             * lists; no code here makes the data lists match x in length.
             */
            private List<YBean> y;

            public List<String> getX() {
                return x;
            }

            public List<YBean> getY() {
                return y;
            }

            public void setX(List<String> x) {
                this.x = x;
            }

            public void setY(List<YBean> y) {
                this.y = y;
            }

            /**
             * Each entry pairs a title with its own values list; the title is not checked for
             * duplicates or null.
             */
            public static class YBean {
                private String title;
                /**
                 * Elements are boxed Float, so a null entry is allowed, and unboxing it, as in
                 * float v = data.get(0), throws NullPointerException.
                 */
                private List<Float> data;

                public String getTitle() {
                    return title;
                }

                /**
                 * Returns the stored list itself, not a copy.
                 */
                public List<Float> getData() {
                    return data;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setData(List<Float> data) {
                    this.data = data;
                }
            }
        }
    }
}
