/*
 * Holds the trade structure answer as nested holders. ChenjiaojiegouInfo wraps DataBean, which
 * wraps ResponseDataBean, whose dataList has one DataListBean per slice. Readers call getData,
 * getResponseData and getDataList in that order, and any level may be null when the answer lacks
 * it.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * 成交结构: the trade statistics (statTrade) as name and value pairs for the pie chart,
 * inside the same Data.responseData wrapping as the other chart answers.
 */
public class ChenjiaojiegouInfo {

    /**
     * The capital D matters here, because a parser that matches by field name, such as Gson, fills
     * this field only from a key spelled the same way.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private ResponseDataBean responseData;

        public ResponseDataBean getResponseData() {
            return responseData;
        }

        public void setResponseData(ResponseDataBean responseData) {
            this.responseData = responseData;
        }

        public static class ResponseDataBean {
            /**
             * Stays null, not empty, when nothing sets it, so check it before iterating.
             */
            private List<DataListBean> dataList;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            public static class DataListBean {
                private String name;
                /**
                 * The slice size for name is held as an int, so the chart gets whole numbers only.
                 */
                private int value;

                public String getName() {
                    return name;
                }

                public int getValue() {
                    return value;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setValue(int value) {
                    this.value = value;
                }
            }
        }
    }
}
