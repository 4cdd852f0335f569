/*
 * Mutable holder for a String, an int status and one nested record of seven values, five int and
 * two String, each stored and returned unchanged.
 */
package com.talrelin.platform.bean;

public class SubscriptionPayInfo {

    private String codedes;
    /**
     * A capitalised field: getSubscriptionInfo defines the property subscriptionInfo, so
     * field-based and property-based access see different names.
     */
    private SubscriptionInfoBean SubscriptionInfo;
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public SubscriptionInfoBean getSubscriptionInfo() {
        return SubscriptionInfo;
    }

    public int getErrorcode() {
        return errorcode;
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

    /**
     * Has the same simple name as the nested type in SubscriptionPriceInfo but is a separate class
     * with an extra Msgcount field, so an instance of one cannot be passed where the other is
     * expected.
     */
    public static class SubscriptionInfoBean {

        private int ID;
        private int SubscriptionID;
        /**
         * Both times are plain Strings with no parsing; String.compareTo orders them as text,
         * which matches time order only if their format happens to sort that way.
         */
        private String SubscriptionEndTime;
        private String SubscriptionStartTime;
        /**
         * Accepts any int, including a negative one, and defaults to 0 when unset.
         */
        private int Msgcount;
        private int State;
        /**
         * An int, so values above 2147483647 do not fit, unlike the long user value in
         * SocketInfo.HeadBean.
         */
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

        public int getMsgcount() {
            return Msgcount;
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

        public void setMsgcount(int Msgcount) {
            this.Msgcount = Msgcount;
        }

        public void setState(int State) {
            this.State = State;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }
    }
}
