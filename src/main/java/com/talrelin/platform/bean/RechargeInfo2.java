/*
 * Holds a status pair with two typed lists, vipList and existsvips, and one untyped emoneyList.
 * Setters store references and getters return them unchanged, so each list is shared with whoever
 * passed it in rather than copied.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class RechargeInfo2 {

    /**
     * Declared as Object, so any value can be stored here; a reader must check its runtime type
     * before casting, or a wrong cast throws ClassCastException.
     */
    private Object emoneyList;
    private int errorcode;
    private String codedes;
    private List<VipListBean> vipList;
    private List<ExistsvipsBean> existsvips;

    public Object getEmoneyList() {
        return emoneyList;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public List<VipListBean> getVipList() {
        return vipList;
    }

    public List<ExistsvipsBean> getExistsvips() {
        return existsvips;
    }

    public void setEmoneyList(Object emoneyList) {
        this.emoneyList = emoneyList;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setVipList(List<VipListBean> vipList) {
        this.vipList = vipList;
    }

    public void setExistsvips(List<ExistsvipsBean> existsvips) {
        this.existsvips = existsvips;
    }

    /**
     * id is an int while price is a String, so summing or comparing prices needs parsing first.
     */
    public static class VipListBean {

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

    /**
     * Shares only an int id with VipListBean; matching an existing entry to an offer means
     * comparing those ids, which nothing here does, and endtime stays unparsed text.
     */
    public static class ExistsvipsBean {

        private int id;
        private String endtime;

        public int getId() {
            return id;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
