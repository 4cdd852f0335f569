/*
 * Holds a response that carries one subscription record rather than a list: the outer class has
 * codedes, an int errorcode and one SubscriptioninfoBean, with no responseCode layer in between.
 * Both classes only store and return values. subscriptioninfo is null until set, so callers must
 * check it before reading its fields.
 */
package com.talrelin.platform.bean;

public class JSheadInfo {
    private String codedes;
    private SubscriptioninfoBean subscriptioninfo;
    /**
     * Reads 0 when never set, so 0 cannot separate a reported 0 from an absent value.
     */
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public SubscriptioninfoBean getSubscriptioninfo() {
        return subscriptioninfo;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setSubscriptioninfo(SubscriptioninfoBean subscriptioninfo) {
        this.subscriptioninfo = subscriptioninfo;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * The record has the same field names as the row type JSListBean.DataListBean, but id and
     * isFree are int here and String there.
     */
    public static class SubscriptioninfoBean {
        /**
         * As an int, an unset id reads 0 rather than null, so 0 is the only "missing" signal
         * callers can test for.
         */
        private int id;
        private String name;
        /**
         * The underscore spelling is carried through to getQuarter_price and setQuarter_price, so
         * callers must use that exact name.
         */
        private String quarter_price;
        private String monthPrice;
        private String tag;
        private String avatar;
        private String weekYield;
        private String totalYield;
        private String profit;
        /**
         * An unset isFree reads 0, the same as an explicit 0, whereas the String isFree in
         * JSListBean reads null when unset; code handling both types must treat these cases
         * separately.
         */
        private int isFree;
        private String IsFreeWeek;
        private String subscribes;
        private String IsSubscribe;
        private String SubscriptionStartTime;
        private String SubscriptionEndTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getQuarter_price() {
            return quarter_price;
        }

        public String getMonthPrice() {
            return monthPrice;
        }

        public String getTag() {
            return tag;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getWeekYield() {
            return weekYield;
        }

        public String getTotalYield() {
            return totalYield;
        }

        public String getProfit() {
            return profit;
        }

        public int getIsFree() {
            return isFree;
        }

        public String getIsFreeWeek() {
            return IsFreeWeek;
        }

        public String getSubscribes() {
            return subscribes;
        }

        public String getIsSubscribe() {
            return IsSubscribe;
        }

        public String getSubscriptionStartTime() {
            return SubscriptionStartTime;
        }

        public String getSubscriptionEndTime() {
            return SubscriptionEndTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuarter_price(String quarter_price) {
            this.quarter_price = quarter_price;
        }

        public void setMonthPrice(String monthPrice) {
            this.monthPrice = monthPrice;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setWeekYield(String weekYield) {
            this.weekYield = weekYield;
        }

        public void setTotalYield(String totalYield) {
            this.totalYield = totalYield;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsFreeWeek(String isFreeWeek) {
            // The plain assignment works because the parameter isFreeWeek and the field IsFreeWeek
            // differ in case and so do not shadow each other.
            IsFreeWeek = isFreeWeek;
        }

        public void setSubscribes(String subscribes) {
            this.subscribes = subscribes;
        }

        public void setIsSubscribe(String isSubscribe) {
            IsSubscribe = isSubscribe;
        }

        public void setSubscriptionStartTime(String subscriptionStartTime) {
            SubscriptionStartTime = subscriptionStartTime;
        }

        public void setSubscriptionEndTime(String subscriptionEndTime) {
            SubscriptionEndTime = subscriptionEndTime;
        }
    }
}
