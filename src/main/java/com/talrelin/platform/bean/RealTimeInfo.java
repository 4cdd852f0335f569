/*
 * Holds a paged result wrapped three levels deep: an outer status pair and a DataBean, which has
 * its own responseCode and responseMessage plus a ResponseDataBean with paging counts and a list
 * of DataListBean rows. Reaching a row goes getData().getResponseData().getDataList().get(i), and
 * each of the first three calls returns null if its setter never ran, so every level needs a null
 * check. Nothing validates or copies values on the way in or out.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class RealTimeInfo {

    private DataBean Data;
    private String codedes;
    /**
     * Outer code, independent of DataBean.responseCode; checking one says nothing about the other,
     * and the two can disagree.
     */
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

        /**
         * Inner status that travels with responseData; it stays 0 and responseMessage stays null
         * when the inner part was never set.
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
             * page, total and totalPage are Strings, so compare them only after parsing: as text
             * "10".compareTo("9") is negative, while Integer.parseInt gives 10 > 9, and parsing
             * throws NumberFormatException for null or non-numeric text.
             */
            private String page;
            private String total;
            private String totalPage;
            /**
             * May be null; nothing ensures its size matches total or the page figures above.
             */
            private List<DataListBean> dataList;

            public String getPage() {
                return page;
            }

            public String getTotal() {
                return total;
            }

            public String getTotalPage() {
                return totalPage;
            }

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setTotalPage(String totalPage) {
                this.totalPage = totalPage;
            }

            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            /**
             * One row whose fields are all text except profit, the only int; a row that never had
             * setProfit called also reads 0, the same as an explicit zero.
             */
            public static class DataListBean {

                private String contract;
                private String dateline;
                private String number;
                private String openDate;
                private String positionId;
                /**
                 * price is text while profit is an int, so any calculation mixing them must parse
                 * price first.
                 */
                private String price;
                private int profit;
                private String teacherId;
                private String type;

                public String getContract() {
                    return contract;
                }

                public String getDateline() {
                    return dateline;
                }

                public String getNumber() {
                    return number;
                }

                public String getOpenDate() {
                    return openDate;
                }

                public String getPositionId() {
                    return positionId;
                }

                public String getPrice() {
                    return price;
                }

                public int getProfit() {
                    return profit;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                public String getType() {
                    return type;
                }

                public void setContract(String contract) {
                    this.contract = contract;
                }

                public void setDateline(String dateline) {
                    this.dateline = dateline;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setOpenDate(String openDate) {
                    this.openDate = openDate;
                }

                public void setPositionId(String positionId) {
                    this.positionId = positionId;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProfit(int profit) {
                    this.profit = profit;
                }

                public void setTeacherId(String teacherId) {
                    this.teacherId = teacherId;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }


    }
}
