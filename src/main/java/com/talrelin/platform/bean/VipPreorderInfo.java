/*
 * Holds a preorder reply: an int status, a status string, one nested OrderinfoBean with two money
 * values, and three fields typed as plain Object that accept any value.
 */
package com.talrelin.platform.bean;

public class VipPreorderInfo {

    /**
     * Typed Object, so anything can be stored; readers must test with instanceof before casting or
     * a ClassCastException follows.
     */
    private Object emoneyList;
    private OrderinfoBean orderinfo;
    private int errorcode;
    private Object existsvips;
    private Object vipList;
    private String codedes;

    public Object getEmoneyList() {
        return emoneyList;
    }

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public Object getExistsvips() {
        return existsvips;
    }

    public Object getVipList() {
        return vipList;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setEmoneyList(Object emoneyList) {
        this.emoneyList = emoneyList;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setExistsvips(Object existsvips) {
        this.existsvips = existsvips;
    }

    public void setVipList(Object vipList) {
        this.vipList = vipList;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public static class OrderinfoBean {

        /**
         * Amounts are Strings; as text "100".compareTo("20") is negative, so both must be parsed
         * before deciding which is larger.
         */
        private String needmoney;
        private String usermoney;

        public String getNeedmoney() {
            return needmoney;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public void setNeedmoney(String needmoney) {
            this.needmoney = needmoney;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }
    }
}
