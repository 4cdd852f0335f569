/*
 * Holds a reply in responseCode, responseData and responseMessage form, the same shape as
 * RealTimeInfo.DataBean but with one record instead of a page of rows. Values pass through setters
 * and getters unchanged, and responseData is null until set.
 */
package com.talrelin.platform.bean;

public class PresubscriptInfo {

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

    /**
     * id and price are ints, while usermoney, startdate and enddate are Strings; nothing parses
     * the dates or keeps startdate before enddate, so a caller comparing them must parse first,
     * since text order is not date order in every format.
     */
    public static class ResponseDataBean {

        private int id;
        private int price;
        private String usermoney;
        private String startdate;
        private String enddate;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }
    }
}
