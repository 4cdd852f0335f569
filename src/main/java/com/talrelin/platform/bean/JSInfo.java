/*
 * Wraps a response in three layers: an outer errorcode and codedes, a DataBean with its own
 * responseCode and responseMessage, and a ResponseDataBean holding one record of mostly String
 * fields. Reaching a value means calling getData, then getResponseData, then the field getter, and
 * either of the first two can return null when its setter was never called. Every method only gets
 * or sets one field; nothing here computes, validates or converts values.
 */
package com.talrelin.platform.bean;

public class JSInfo {

    /**
     * The outer errorcode and the inner responseCode are separate ints with no code linking them,
     * so each must be checked on its own.
     */
    private int errorcode;
    private String codedes;
    /**
     * The field is named Data with a capital D while its accessors are getData and setData; the
     * setter's parameter has the field's name, hence this.Data.
     */
    private DataBean Data;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so a DataBean can be built on its own and attached with setData.
     */
    public static class DataBean {

        private int responseCode;
        private String responseMessage;
        /**
         * responseData is null until setResponseData runs, so
         * getData().getResponseData().getName() fails on a partly filled object.
         */
        private ResponseDataBean responseData;

        public int getResponseCode() {
            return responseCode;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        public ResponseDataBean getResponseData() {
            return responseData;
        }

        public void setResponseData(ResponseDataBean responseData) {
            this.responseData = responseData;
        }

        /**
         * Every field is a String except yearYield and win, which are doubles; String figures such
         * as maxLost, equity and tradeNum must be parsed by the caller, who must also handle null
         * and non-numeric text.
         */
        public static class ResponseDataBean {

            private String id;
            private String name;
            private String tag;
            private String avatar;
            private String maxLost;
            private String maxDayLost;
            private String lostDays;
            private String maxDayWin;
            private String winDays;
            private String dateline;
            private String monthPrice;
            private String quartPrice;
            private String equity;
            private String tradeNum;
            private String yield;
            private String winLost;
            /**
             * yearYield and win read 0.0 when never set, which cannot be told apart from a real
             * zero.
             */
            private double yearYield;
            private double win;
            private String firstDate;
            private String firstEquity;
            private String totalWin;
            private String totalFee;
            private String oneAvgLost;
            private String oneAvgWin;
            private String oneAvgFee;
            private String weekYield;
            /**
             * montyYield keeps this spelling in the field and in getMontyYield and setMontyYield,
             * so any code looking up this value must use that exact name.
             */
            private String montyYield;
            private String tradeDays;
            private String totalNav;
            private String totalLost;
            /**
             * FeeRate is the only upper-case field here; the parameter of setFeeRate has the same
             * name, so this. is needed for the assignment to reach the field.
             */
            private String FeeRate;
            private String profitRate;

            /**
             * id is a String in this class, unlike the int id of HomeArticleInfo.DataListBean, so
             * comparing the two needs parsing.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getMaxLost() {
                return maxLost;
            }

            public void setMaxLost(String maxLost) {
                this.maxLost = maxLost;
            }

            public String getMaxDayLost() {
                return maxDayLost;
            }

            public void setMaxDayLost(String maxDayLost) {
                this.maxDayLost = maxDayLost;
            }

            public String getLostDays() {
                return lostDays;
            }

            public void setLostDays(String lostDays) {
                this.lostDays = lostDays;
            }

            public String getMaxDayWin() {
                return maxDayWin;
            }

            public void setMaxDayWin(String maxDayWin) {
                this.maxDayWin = maxDayWin;
            }

            public String getWinDays() {
                return winDays;
            }

            public void setWinDays(String winDays) {
                this.winDays = winDays;
            }

            /**
             * dateline and firstDate are kept as raw text; no date parsing or format check happens
             * here.
             */
            public String getDateline() {
                return dateline;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            /**
             * monthPrice and quartPrice are plain Strings; these accessors apply no currency or
             * rounding rule.
             */
            public String getMonthPrice() {
                return monthPrice;
            }

            public void setMonthPrice(String monthPrice) {
                this.monthPrice = monthPrice;
            }

            public String getQuartPrice() {
                return quartPrice;
            }

            public void setQuartPrice(String quartPrice) {
                this.quartPrice = quartPrice;
            }

            public String getEquity() {
                return equity;
            }

            public void setEquity(String equity) {
                this.equity = equity;
            }

            public String getTradeNum() {
                return tradeNum;
            }

            public void setTradeNum(String tradeNum) {
                this.tradeNum = tradeNum;
            }

            public String getYield() {
                return yield;
            }

            public void setYield(String yield) {
                this.yield = yield;
            }

            public String getWinLost() {
                return winLost;
            }

            public void setWinLost(String winLost) {
                this.winLost = winLost;
            }

            /**
             * getYearYield returns the stored double directly, so NaN or infinite values given to
             * setYearYield come back unchanged.
             */
            public double getYearYield() {
                return yearYield;
            }

            public void setYearYield(double yearYield) {
                this.yearYield = yearYield;
            }

            public double getWin() {
                return win;
            }

            public void setWin(double win) {
                this.win = win;
            }

            public String getFirstDate() {
                return firstDate;
            }

            public void setFirstDate(String firstDate) {
                this.firstDate = firstDate;
            }

            public String getFirstEquity() {
                return firstEquity;
            }

            public void setFirstEquity(String firstEquity) {
                this.firstEquity = firstEquity;
            }

            public String getTotalWin() {
                return totalWin;
            }

            public void setTotalWin(String totalWin) {
                this.totalWin = totalWin;
            }

            public String getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(String totalFee) {
                this.totalFee = totalFee;
            }

            public String getOneAvgLost() {
                return oneAvgLost;
            }

            public void setOneAvgLost(String oneAvgLost) {
                this.oneAvgLost = oneAvgLost;
            }

            public String getOneAvgWin() {
                return oneAvgWin;
            }

            public void setOneAvgWin(String oneAvgWin) {
                this.oneAvgWin = oneAvgWin;
            }

            public String getOneAvgFee() {
                return oneAvgFee;
            }

            public void setOneAvgFee(String oneAvgFee) {
                this.oneAvgFee = oneAvgFee;
            }

            public String getWeekYield() {
                return weekYield;
            }

            public void setWeekYield(String weekYield) {
                this.weekYield = weekYield;
            }

            public String getMontyYield() {
                return montyYield;
            }

            public void setMontyYield(String montyYield) {
                this.montyYield = montyYield;
            }

            public String getTradeDays() {
                return tradeDays;
            }

            public void setTradeDays(String tradeDays) {
                this.tradeDays = tradeDays;
            }

            public String getTotalNav() {
                return totalNav;
            }

            public void setTotalNav(String totalNav) {
                this.totalNav = totalNav;
            }

            public String getTotalLost() {
                return totalLost;
            }

            public void setTotalLost(String totalLost) {
                this.totalLost = totalLost;
            }

            public String getFeeRate() {
                return FeeRate;
            }

            public void setFeeRate(String FeeRate) {
                this.FeeRate = FeeRate;
            }

            /**
             * Like every setter here, setProfitRate stores the value as given, null included, and
             * the getter returns that same reference.
             */
            public String getProfitRate() {
                return profitRate;
            }

            public void setProfitRate(String profitRate) {
                this.profitRate = profitRate;
            }
        }
    }
}
