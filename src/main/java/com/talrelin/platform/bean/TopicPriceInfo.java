/*
 * Holds a room's subscription offers: a status code and a list of DataBean entries, each with
 * subscription and room ids, an int price and a description. The select flag is state kept for the
 * screen and starts false.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * The subscriptions a room offers. select is not in the answer: the list screen marks the chosen
 * entry with it.
 */
public class TopicPriceInfo {
    /**
     * A raw int with no named values defined here; data may be null whatever its value.
     */
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int subscriptionId;
        private int roomId;
        /**
         * These two fields keep a capital first letter, unlike subscriptionId and roomId, and each
         * name must stay as spelled to match its key.
         */
        private int SubscriptionPrice;
        private String SubscriptionDescription;
        /**
         * A new DataBean has select set to false, Java's default. A screen that keeps one chosen
         * entry must clear the other entries' flags itself, since nothing here enforces a single
         * selection.
         */
        private boolean select;

        public int getSubscriptionId() {
            return subscriptionId;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getSubscriptionPrice() {
            return SubscriptionPrice;
        }

        public String getSubscriptionDescription() {
            return SubscriptionDescription;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSubscriptionId(int subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setSubscriptionPrice(int SubscriptionPrice) {
            this.SubscriptionPrice = SubscriptionPrice;
        }

        public void setSubscriptionDescription(String SubscriptionDescription) {
            this.SubscriptionDescription = SubscriptionDescription;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
