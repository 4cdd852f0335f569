/*
 * Holds one page of subscription records: a status code, a total page count and a list of entries,
 * each giving the ids involved, the price and duration, a paid flag, and start, end and deadline
 * dates as text. Nothing is computed here; callers read the fields as stored.
 */
package com.talrelin.platform.bean;

import java.util.List;

//交易记录
public class CircleRecordInfo {
    private DataBean data;

    /**
     * status is a plain int whose meaning is left to callers.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        /**
         * Counts pages, not entries, so it can differ from list.size(); it reads 0 if never set.
         */
        private int totalPageCount;

        /**
         * Null until set, and returned as the same list, not a copy.
         */
        private List<ListBean> list;

        public int getTotalPageCount() {
            return totalPageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The ids for the record, the user, the subscription and the room are separate ints;
             * none is checked against the others here.
             */
            private int subscriptionLogId;
            private int userId;
            private int subscriptionId;
            /**
             * Price and duration are plain ints with no unit attached, so a duration of 30 is
             * passed on as 30 with no conversion.
             */
            private int SubscriptionPrice;
            private int SubscriptionDuration;
            private String createDate;
            private int roomId;
            /**
             * paid is an int flag, not a boolean, and reads 0 when unset.
             */
            private int paid;
            /**
             * startDate, endDate and deadlineAdd are kept as text, so comparing or sorting them
             * needs parsing elsewhere.
             */
            private String startDate;
            private String endDate;
            private String deadlineAdd;
            /**
             * SubscriptionDescription keeps its capital S, which is the key a field-name mapper
             * such as Gson matches.
             */
            private String SubscriptionDescription;

            public int getSubscriptionLogId() {
                return subscriptionLogId;
            }

            public int getUserId() {
                return userId;
            }

            public int getSubscriptionId() {
                return subscriptionId;
            }

            public int getSubscriptionPrice() {
                return SubscriptionPrice;
            }

            public int getSubscriptionDuration() {
                return SubscriptionDuration;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getRoomId() {
                return roomId;
            }

            public int getPaid() {
                return paid;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getDeadlineAdd() {
                return deadlineAdd;
            }

            public String getSubscriptionDescription() {
                return SubscriptionDescription;
            }

            public void setSubscriptionLogId(int subscriptionLogId) {
                this.subscriptionLogId = subscriptionLogId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setSubscriptionId(int subscriptionId) {
                this.subscriptionId = subscriptionId;
            }

            public void setSubscriptionPrice(int SubscriptionPrice) {
                this.SubscriptionPrice = SubscriptionPrice;
            }

            public void setSubscriptionDuration(int SubscriptionDuration) {
                this.SubscriptionDuration = SubscriptionDuration;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setPaid(int paid) {
                this.paid = paid;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setDeadlineAdd(String deadlineAdd) {
                this.deadlineAdd = deadlineAdd;
            }

            public void setSubscriptionDescription(String SubscriptionDescription) {
                this.SubscriptionDescription = SubscriptionDescription;
            }
        }
    }
}
