/*
 * Holds a list response: a response code, a message and a list of priced entries, each with a
 * title, prices, a subscription end date, flags and info text. The class only stores and returns
 * values.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class ClassScheduleInfo {

    /**
     * responseCode and responseMessage are stored as received; no code is treated as success here.
     */
    private int responseCode;
    private String responseMessage;

    /**
     * Null until set; getDataList returns this same list.
     */
    private List<DataListBean> dataList;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One entry of the list, with its own id and a separate subscriptionid.
     */
    public static class DataListBean {
        private int id;
        /**
         * pricetype, money and price are separate ints; nothing here picks which of money or price
         * applies for a given pricetype.
         */
        private int pricetype;
        private int money;
        private int price;
        /**
         * subscript, timeout and isundercarriage are int flags or counts that read 0 when unset;
         * none is limited to 0 or 1 here.
         */
        private int subscript;
        private String title;
        /**
         * subscriptenddate and createdate are text, so an entry's expiry is not checked against
         * the clock in this class.
         */
        private String subscriptenddate;
        private int timeout;
        private int isundercarriage;
        private int subscriptionid;
        /**
         * info is free text passed through unchanged.
         */
        private String info;
        private String createdate;

        public int getId() {
            return id;
        }

        public int getPricetype() {
            return pricetype;
        }

        public int getMoney() {
            return money;
        }

        public int getPrice() {
            return price;
        }

        public int getSubscript() {
            return subscript;
        }

        public String getTitle() {
            return title;
        }

        public String getSubscriptenddate() {
            return subscriptenddate;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getIsundercarriage() {
            return isundercarriage;
        }

        public int getSubscriptionid() {
            return subscriptionid;
        }

        public String getInfo() {
            return info;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPricetype(int pricetype) {
            this.pricetype = pricetype;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubscriptenddate(String subscriptenddate) {
            this.subscriptenddate = subscriptenddate;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setIsundercarriage(int isundercarriage) {
            this.isundercarriage = isundercarriage;
        }

        public void setSubscriptionid(int subscriptionid) {
            this.subscriptionid = subscriptionid;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }
    }
}
