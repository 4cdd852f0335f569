/*
 * Holds a subscription list result: an int errorcode with a codedes string, plus two lists,
 * UserSubscriptionListindate and UserSubscriptionListoutdate, each of its own nested bean type.
 * The two nested beans declare the same twenty-three fields with the same types, yet they are
 * separate classes. An entry of one list therefore cannot be added to the other, and code handling
 * both must treat them separately or copy field by field. Each getter returns the stored field and
 * each setter overwrites it, so numbers default to 0 and strings and lists to null until set.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class DingyueListInfo {

    private String codedes;
    /**
     * Returned as stored; nothing here relates errorcode to whether the lists are filled, so
     * callers check both.
     */
    private int errorcode;
    /**
     * Stored by reference: setUserSubscriptionListindate keeps the caller's list, not a copy, and
     * a null list is kept as null.
     */
    private List<UserSubscriptionListindateBean> UserSubscriptionListindate;
    /**
     * Same rules as the other list, stored by reference and null kept as null, but its element
     * type is UserSubscriptionListoutdateBean, not the in-date bean.
     */
    private List<UserSubscriptionListoutdateBean> UserSubscriptionListoutdate;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public List<UserSubscriptionListindateBean> getUserSubscriptionListindate() {
        return UserSubscriptionListindate;
    }

    public List<UserSubscriptionListoutdateBean> getUserSubscriptionListoutdate() {
        return UserSubscriptionListoutdate;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setUserSubscriptionListindate(List<UserSubscriptionListindateBean> UserSubscriptionListindate) {
        this.UserSubscriptionListindate = UserSubscriptionListindate;
    }

    public void setUserSubscriptionListoutdate(List<UserSubscriptionListoutdateBean> UserSubscriptionListoutdate) {
        this.UserSubscriptionListoutdate = UserSubscriptionListoutdate;
    }

    /**
     * Entry type for UserSubscriptionListindate; it mixes int fields such as SubscribeAuthID,
     * UserID, SubscriptionID and id with String fields for times, prices and yields, none of which
     * are parsed or checked.
     */
    public static class UserSubscriptionListindateBean {

        private int SubscribeAuthID;
        private int UserID;
        /**
         * Start and end times are plain Strings, so this class cannot compare them or tell whether
         * an entry has lapsed; any ordering or expiry check would have to parse them first.
         */
        private String SubscriptionStartTime;
        private String SubscriptionEndTime;
        /**
         * SubscriptionID and id are two distinct int fields with no link enforced between them;
         * both read 0 when never set.
         */
        private int SubscriptionID;
        private int DeviceType;
        private int IsPush;
        private int Msgcount;
        private int id;
        private String title;
        private String name;
        private String subscribes;
        private String tag;
        /**
         * profit, monthPrice, totalYield, weekYield and quarter_price are Strings, so arithmetic
         * on them needs the caller to parse them, and a null or non-numeric value passes through
         * unchanged.
         */
        private String profit;
        private String monthPrice;
        /**
         * IsSubscribe is a String while the neighbouring IsPush, State and isFree are ints, so a
         * check on it compares text, not numbers.
         */
        private String IsSubscribe;
        private String avatar;
        private int State;
        private String totalYield;
        private String weekYield;
        /**
         * isFree and goodsType take any int, including negatives; their meanings and ranges are
         * not defined here.
         */
        private int isFree;
        private int goodsType;
        private String quarter_price;

        public int getSubscribeAuthID() {
            return SubscribeAuthID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getSubscriptionStartTime() {
            return SubscriptionStartTime;
        }

        public String getSubscriptionEndTime() {
            return SubscriptionEndTime;
        }

        public int getSubscriptionID() {
            return SubscriptionID;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public int getIsPush() {
            return IsPush;
        }

        public int getMsgcount() {
            return Msgcount;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getSubscribes() {
            return subscribes;
        }

        public String getTag() {
            return tag;
        }

        public String getProfit() {
            return profit;
        }

        public String getMonthPrice() {
            return monthPrice;
        }

        public String getIsSubscribe() {
            return IsSubscribe;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getState() {
            return State;
        }

        public String getTotalYield() {
            return totalYield;
        }

        public String getWeekYield() {
            return weekYield;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getGoodsType() {
            return goodsType;
        }

        /**
         * The accessors keep the underscore of quarter_price, giving getQuarter_price and
         * setQuarter_price.
         */
        public String getQuarter_price() {
            return quarter_price;
        }

        public void setSubscribeAuthID(int SubscribeAuthID) {
            this.SubscribeAuthID = SubscribeAuthID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setSubscriptionStartTime(String SubscriptionStartTime) {
            this.SubscriptionStartTime = SubscriptionStartTime;
        }

        public void setSubscriptionEndTime(String SubscriptionEndTime) {
            this.SubscriptionEndTime = SubscriptionEndTime;
        }

        public void setSubscriptionID(int SubscriptionID) {
            this.SubscriptionID = SubscriptionID;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setIsPush(int IsPush) {
            this.IsPush = IsPush;
        }

        public void setMsgcount(int Msgcount) {
            this.Msgcount = Msgcount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubscribes(String subscribes) {
            this.subscribes = subscribes;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setMonthPrice(String monthPrice) {
            this.monthPrice = monthPrice;
        }

        public void setIsSubscribe(String IsSubscribe) {
            this.IsSubscribe = IsSubscribe;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setState(int State) {
            this.State = State;
        }

        public void setTotalYield(String totalYield) {
            this.totalYield = totalYield;
        }

        public void setWeekYield(String weekYield) {
            this.weekYield = weekYield;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setQuarter_price(String quarter_price) {
            this.quarter_price = quarter_price;
        }
    }

    /**
     * Entry type for UserSubscriptionListoutdate with exactly the fields, types and accessors of
     * UserSubscriptionListindateBean; the two classes share nothing in code, so an edit to one
     * must be repeated by hand in the other to keep them matching.
     */
    public static class UserSubscriptionListoutdateBean {

        private int SubscribeAuthID;
        private int UserID;
        /**
         * As in the in-date bean, start and end times stay unparsed Strings.
         */
        private String SubscriptionStartTime;
        private String SubscriptionEndTime;
        private int SubscriptionID;
        private int DeviceType;
        private int IsPush;
        private int Msgcount;
        private int id;
        private String title;
        private String name;
        private String subscribes;
        private String tag;
        /**
         * Price and yield values are Strings here too; no parsing or rounding happens in this
         * class.
         */
        private String profit;
        private String monthPrice;
        /**
         * IsSubscribe is text while IsPush, State and isFree are ints.
         */
        private String IsSubscribe;
        private String avatar;
        private int State;
        private String totalYield;
        private String weekYield;
        /**
         * isFree and goodsType accept any int; nothing here limits their range.
         */
        private int isFree;
        private int goodsType;
        private String quarter_price;

        public int getSubscribeAuthID() {
            return SubscribeAuthID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getSubscriptionStartTime() {
            return SubscriptionStartTime;
        }

        public String getSubscriptionEndTime() {
            return SubscriptionEndTime;
        }

        public int getSubscriptionID() {
            return SubscriptionID;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public int getIsPush() {
            return IsPush;
        }

        public int getMsgcount() {
            return Msgcount;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getSubscribes() {
            return subscribes;
        }

        public String getTag() {
            return tag;
        }

        public String getProfit() {
            return profit;
        }

        public String getMonthPrice() {
            return monthPrice;
        }

        public String getIsSubscribe() {
            return IsSubscribe;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getState() {
            return State;
        }

        public String getTotalYield() {
            return totalYield;
        }

        public String getWeekYield() {
            return weekYield;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getQuarter_price() {
            return quarter_price;
        }

        public void setSubscribeAuthID(int SubscribeAuthID) {
            this.SubscribeAuthID = SubscribeAuthID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setSubscriptionStartTime(String SubscriptionStartTime) {
            this.SubscriptionStartTime = SubscriptionStartTime;
        }

        public void setSubscriptionEndTime(String SubscriptionEndTime) {
            this.SubscriptionEndTime = SubscriptionEndTime;
        }

        public void setSubscriptionID(int SubscriptionID) {
            this.SubscriptionID = SubscriptionID;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setIsPush(int IsPush) {
            this.IsPush = IsPush;
        }

        public void setMsgcount(int Msgcount) {
            this.Msgcount = Msgcount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubscribes(String subscribes) {
            this.subscribes = subscribes;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setMonthPrice(String monthPrice) {
            this.monthPrice = monthPrice;
        }

        public void setIsSubscribe(String IsSubscribe) {
            this.IsSubscribe = IsSubscribe;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setState(int State) {
            this.State = State;
        }

        public void setTotalYield(String totalYield) {
            this.totalYield = totalYield;
        }

        public void setWeekYield(String weekYield) {
            this.weekYield = weekYield;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setQuarter_price(String quarter_price) {
            this.quarter_price = quarter_price;
        }
    }
}
