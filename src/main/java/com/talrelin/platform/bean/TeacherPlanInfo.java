/*
 * Holds a room's lesson list as DataListBean entries. Each entry has an id, title, content and
 * info text, a price type and price, a subscription flag, and the subscription's end date as text.
 * The class only carries these values, and any choice between free and paid, or subscribed and
 * not, is left to readers.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * A room's lessons (getLesson). The entries carry the fields of ClassScheduleInfo.DataListBean that
 * TeacherPlanDetailsActivity reads, plus content.
 */
public class TeacherPlanInfo {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        private int id;
        /**
         * pricetype and price come as separate ints, and nothing here checks that they agree.
         */
        private int pricetype;
        private int price;
        /**
         * A raw int flag. In MasterStrategyInfo, the same name uses 0 for not subscribed and 1 for
         * subscribed.
         */
        private int subscript;
        private String title;
        private String content;
        /**
         * Stays as text, unparsed, in whatever format the answer gives.
         */
        private String subscriptenddate;
        /**
         * info and content are both free text, and nothing here limits their length or format.
         */
        private String info;

        public int getId() {
            return id;
        }

        public int getPricetype() {
            return pricetype;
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

        public String getContent() {
            return content;
        }

        public String getSubscriptenddate() {
            return subscriptenddate;
        }

        public String getInfo() {
            return info;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPricetype(int pricetype) {
            this.pricetype = pricetype;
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

        public void setContent(String content) {
            this.content = content;
        }

        public void setSubscriptenddate(String subscriptenddate) {
            this.subscriptenddate = subscriptenddate;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
