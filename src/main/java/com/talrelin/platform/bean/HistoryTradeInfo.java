/*
 * Holds a history result in three layers: the outer errorcode and codedes wrap a DataBean, whose
 * responseCode and responseMessage wrap a ResponseDataBean. That bean's dataList holds one
 * DataListBean per record. Reaching the records takes getData, getResponseData, then getDataList,
 * and any step can return null since nothing initialises these references. The outer errorcode and
 * inner responseCode are two separate status values, and no code here relates them.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class HistoryTradeInfo {

    /**
     * Null until setData is called, and getData returns the same reference that was set.
     */
    private DataBean Data;
    private int errorcode;
    private String codedes;

    public DataBean getData() {
        return Data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public static class DataBean {

        /**
         * A second status pair inside the payload; its value does not affect errorcode above, and
         * both read 0 when never set.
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
             * setDataList keeps the caller's list itself; changes made to it afterwards are
             * visible through getDataList, and a null list is kept.
             */
            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            public static class DataListBean {

                /**
                 * id is the only int field of a record; the others, including number, value and
                 * price, are Strings, so totals or comparisons need the caller to parse them.
                 */
                private int id;
                /**
                 * dateline and time are separate unparsed Strings; this class neither joins nor
                 * validates them.
                 */
                private String dateline;
                private String time;
                private String contract;
                private String code;
                private String scale;
                private String number;
                private String type;
                /**
                 * oc, type, scale and code are stored as raw Strings, with no set of allowed
                 * values enforced.
                 */
                private String oc;
                private String value;
                private String price;

                public int getId() {
                    return id;
                }

                public String getDateline() {
                    return dateline;
                }

                public String getTime() {
                    return time;
                }

                public String getContract() {
                    return contract;
                }

                public String getCode() {
                    return code;
                }

                public String getScale() {
                    return scale;
                }

                public String getNumber() {
                    return number;
                }

                public String getType() {
                    return type;
                }

                public String getOc() {
                    return oc;
                }

                public String getValue() {
                    return value;
                }

                public String getPrice() {
                    return price;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setDateline(String dateline) {
                    this.dateline = dateline;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setContract(String contract) {
                    this.contract = contract;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setScale(String scale) {
                    this.scale = scale;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setOc(String oc) {
                    this.oc = oc;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
