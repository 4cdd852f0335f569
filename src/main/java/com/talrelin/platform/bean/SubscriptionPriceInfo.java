/*
 * Mutable holder for a String, an int status, one nested record of six values and a list of price
 * records, each stored and returned by reference without checks.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class SubscriptionPriceInfo {

    private String codedes;
    private SubscriptionInfoBean SubscriptionInfo;
    private int errorcode;
    /**
     * Null until set and returned without copying, so edits made through getPriceList change the
     * list held here.
     */
    private List<PriceListBean> PriceList;

    public String getCodedes() {
        return codedes;
    }

    public SubscriptionInfoBean getSubscriptionInfo() {
        return SubscriptionInfo;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public List<PriceListBean> getPriceList() {
        return PriceList;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setSubscriptionInfo(SubscriptionInfoBean SubscriptionInfo) {
        this.SubscriptionInfo = SubscriptionInfo;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setPriceList(List<PriceListBean> PriceList) {
        this.PriceList = PriceList;
    }

    /**
     * Same simple name as the nested type in SubscriptionPayInfo but a separate class without
     * Msgcount, so values must be copied field by field to move between them.
     */
    public static class SubscriptionInfoBean {

        private int ID;
        private int SubscriptionID;
        private String SubscriptionEndTime;
        private String SubscriptionStartTime;
        /**
         * State and UserID default to 0; nothing restricts State to particular values.
         */
        private int State;
        private int UserID;

        public int getID() {
            return ID;
        }

        public int getSubscriptionID() {
            return SubscriptionID;
        }

        public String getSubscriptionEndTime() {
            return SubscriptionEndTime;
        }

        public String getSubscriptionStartTime() {
            return SubscriptionStartTime;
        }

        public int getState() {
            return State;
        }

        public int getUserID() {
            return UserID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setSubscriptionID(int SubscriptionID) {
            this.SubscriptionID = SubscriptionID;
        }

        public void setSubscriptionEndTime(String SubscriptionEndTime) {
            this.SubscriptionEndTime = SubscriptionEndTime;
        }

        public void setSubscriptionStartTime(String SubscriptionStartTime) {
            this.SubscriptionStartTime = SubscriptionStartTime;
        }

        public void setState(int State) {
            this.State = State;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }
    }

    /**
     * Unlike SubscriptionInfoBean, its fields are lowercase, so each getter defines a property
     * with the field's exact name, such as subscriptionID and benefit_price.
     */
    public static class PriceListBean {

        private int id;
        private int subscriptionID;
        /**
         * An unconstrained int; any value is stored, and an unset one reads 0.
         */
        private int type;
        /**
         * Null until set.
         */
        private String name;
        /**
         * price and benefit_price are ints with no check that either is non-negative or that one
         * is below the other. Summing large values can overflow and wrap: 2147483647 + 1 gives
         * -2147483648.
         */
        private int price;
        private int benefit_price;

        public int getId() {
            return id;
        }

        public int getSubscriptionID() {
            return subscriptionID;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getBenefit_price() {
            return benefit_price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSubscriptionID(int subscriptionID) {
            this.subscriptionID = subscriptionID;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setBenefit_price(int benefit_price) {
            this.benefit_price = benefit_price;
        }
    }
}
