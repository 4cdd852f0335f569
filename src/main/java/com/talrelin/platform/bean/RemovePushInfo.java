package com.talrelin.platform.bean;

import java.util.List;

/**
 * Status pair plus focuslist, which is null until set.
 */
public class RemovePushInfo {

    private String codedes;
    private int errorcode;
    private List<FocuslistBean> focuslist;


    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public List<FocuslistBean> getFocuslist() {
        return focuslist;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setFocuslist(List<FocuslistBean> focuslist) {
        this.focuslist = focuslist;
    }

    /**
     * SubscriptionID is a String. Compared as text, "01" and "1" differ, so parse both sides
     * before any numeric match.
     */
    public static class FocuslistBean {

        private String SubscriptionID;
        private String goodstype;

        public String getSubscriptionID() {
            return SubscriptionID;
        }

        public String getGoodstype() {
            return goodstype;
        }

        public void setSubscriptionID(String SubscriptionID) {
            this.SubscriptionID = SubscriptionID;
        }

        public void setGoodstype(String goodstype) {
            this.goodstype = goodstype;
        }
    }
}
