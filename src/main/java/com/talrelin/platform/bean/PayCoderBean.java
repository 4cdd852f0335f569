/*
 * Wraps the pay log as a list of PaylogBean entries, each describing one payment: what was bought,
 * its details, time, pay method, amount and vip level. Nothing here parses, sums or sorts the
 * entries.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * A page of the pay log (getPayLog). Every entry field is text, paymoney and viplevel included.
 */
public class PayCoderBean {

    /**
     * Null when nothing fills it, so check it before showing the log.
     */
    private List<PaylogBean> paylog;

    public List<PaylogBean> getPaylog() {
        return paylog;
    }

    public void setPaylog(List<PaylogBean> paylog) {
        this.paylog = paylog;
    }

    public static class PaylogBean {

        private String buytype;
        private String paydetail;
        private String paytime;
        private String paytype;
        /**
         * The amount is text, so summing needs parsing: Double.parseDouble("30.00") gives 30.0,
         * and a non-numeric value throws NumberFormatException.
         */
        private String paymoney;
        /**
         * Also text, so compare it as a string or parse it with Integer.parseInt before any
         * numeric check.
         */
        private String viplevel;

        public String getBuytype() {
            return buytype;
        }

        public String getPaydetail() {
            return paydetail;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getPaymoney() {
            return paymoney;
        }

        public String getViplevel() {
            return viplevel;
        }

        public void setBuytype(String buytype) {
            this.buytype = buytype;
        }

        public void setPaydetail(String paydetail) {
            this.paydetail = paydetail;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setPaymoney(String paymoney) {
            this.paymoney = paymoney;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
        }
    }
}
