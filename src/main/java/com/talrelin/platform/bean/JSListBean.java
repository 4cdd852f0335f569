/*
 * Holds a paged list response in three nested layers: an outer holder with codedes, an int
 * errorcode and a Data object; DataBean with its own responseCode, responseMessage and a
 * ResponseDataBean; and ResponseDataBean with paging values and the list of DataListBean rows.
 * Every class only stores values through its setters and hands them back through its getters, so
 * nothing is checked, copied or computed. A reader walks getData(), then getResponseData(), then
 * getDataList(), and each link is null until something sets it, so every step needs a null check.
 * Int fields read 0 when never set.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class JSListBean {
    private String codedes;
    /**
     * The field is spelled Data with a capital letter while its accessors are getData and setData;
     * anything that reads this class by field name rather than by accessor depends on that exact
     * spelling.
     */
    private DataBean Data;
    /**
     * Stays 0 unless set, so a 0 here cannot tell an explicit 0 from a response that never
     * supplied the code.
     */
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public DataBean getData() {
        return Data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Middle layer between the outer holder and the rows; it repeats a status pair of its own,
     * independent of the outer codedes and errorcode.
     */
    public static class DataBean {
        /**
         * This code is kept apart from the outer errorcode and the two are never compared here, so
         * a caller that needs both must check each one.
         */
        private int responseCode;
        private String responseMessage;
        private ResponseDataBean responseData;

        public int getResponseCode() {
            return responseCode;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public ResponseDataBean getResponseData() {
            return responseData;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        public void setResponseData(ResponseDataBean responseData) {
            this.responseData = responseData;
        }

        /**
         * total, totalPage and page are Strings, not numbers, so paging arithmetic needs parsing
         * first: Integer.parseInt("3") gives 3, while null or non-numeric text throws
         * NumberFormatException.
         */
        public static class ResponseDataBean {
            private String total;
            private String totalPage;
            private String page;
            private List<DataListBean> dataList;

            public String getTotal() {
                return total;
            }

            public String getTotalPage() {
                return totalPage;
            }

            public String getPage() {
                return page;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes made through the
             * returned list show up in this bean; it is null until setDataList is called.
             */
            public List<DataListBean> getDataList() {
                return dataList;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setTotalPage(String totalPage) {
                this.totalPage = totalPage;
            }

            public void setPage(String page) {
                this.page = page;
            }

            /**
             * Keeps the caller's list reference as is, so later changes the caller makes to that
             * list are seen through getDataList.
             */
            public void setDataList(List<DataListBean> dataList) {
                this.dataList = dataList;
            }

            /**
             * One row of the list; every field, including prices, yields, flags and times, is a
             * String, so checks such as a free flag must compare text rather than numbers.
             */
            public static class DataListBean {
                /**
                 * JSheadInfo.SubscriptioninfoBean has the same field names but types id and isFree
                 * as int, so copying a row into that class needs a conversion for those two.
                 */
                private String id;
                private String name;
                /**
                 * quarter_price keeps an underscore, in the field and in getQuarter_price and
                 * setQuarter_price, while its neighbour monthPrice is camel case, so any lookup by
                 * name must use each spelling as written.
                 */
                private String quarter_price;
                private String monthPrice;
                private String tag;
                private String avatar;
                private String weekYield;
                private String totalYield;
                private String profit;
                private String isFree;
                /**
                 * IsFreeWeek, IsSubscribe and the two subscription time fields start with a
                 * capital letter, unlike the rest; their setters assign without this because the
                 * lower-case parameter names differ from the field names.
                 */
                private String IsFreeWeek;
                private String subscribes;
                private String IsSubscribe;
                private String SubscriptionStartTime;
                private String SubscriptionEndTime;

                public String getId() {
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

                public String getIsFree() {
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

                public void setId(String id) {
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

                public void setIsFree(String isFree) {
                    this.isFree = isFree;
                }

                public void setIsFreeWeek(String isFreeWeek) {
                    // Legal without this because Java names are case-sensitive, so isFreeWeek and
                    // IsFreeWeek are different identifiers.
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
    }
}
