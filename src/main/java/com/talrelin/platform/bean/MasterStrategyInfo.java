/*
 * Wraps a list of priced strategy entries. Each DataListBean carries an id, a title and an intro,
 * the plain and discounted prices as whole numbers, a subscription flag, and start and end dates
 * kept as unparsed text.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class MasterStrategyInfo {

    /**
     * Null until it is set; no empty list is created by default.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * subscript 0 means not subscribed and 1 subscribed. discountprice reads 0 when there is no
     * discount.
     */
    public static class DataListBean {

        private int id;
        private int subscript;
        private String title;
        /**
         * Choose the price to show with discountprice > 0 ? discountprice : price. For example, 0
         * and 98 gives 98, while 68 and 98 gives 68.
         */
        private int discountprice;
        private int price;
        private String intro;
        /**
         * startdate and enddate stay as text in whatever format the answer uses, and nothing here
         * parses or compares them.
         */
        private String startdate;
        private String enddate;

        public int getId() {
            return id;
        }

        public int getSubscript() {
            return subscript;
        }

        public String getTitle() {
            return title;
        }

        public int getDiscountprice() {
            return discountprice;
        }

        public int getPrice() {
            return price;
        }

        public String getIntro() {
            return intro;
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

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDiscountprice(int discountprice) {
            this.discountprice = discountprice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }
    }
}
