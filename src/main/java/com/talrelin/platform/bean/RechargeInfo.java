package com.talrelin.platform.bean;

import java.util.List;

/**
 * The coin (nb) price list of RechargeConfig. RechargeInfo2 is the vip list of the same answer.
 */
public class RechargeInfo {

    private List<EmoneyListBean> emoneyList;

    public List<EmoneyListBean> getEmoneyList() {
        return emoneyList;
    }

    public void setEmoneyList(List<EmoneyListBean> emoneyList) {
        this.emoneyList = emoneyList;
    }

    /**
     * price is a String, as in RechargeInfo2.VipListBean.
     */
    public static class EmoneyListBean {

        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
