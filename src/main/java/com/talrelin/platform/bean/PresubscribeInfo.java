/*
 * Holds a reply with a status pair, errorcode and codedes, and one nested ProductinfoBean of
 * amounts. Setters store what they receive and getters return it without checks; productinfo stays
 * null until set, so getProductinfo().getPaymoney() throws NullPointerException on a bean that
 * never received one.
 */
package com.talrelin.platform.bean;

public class PresubscribeInfo {

    private ProductinfoBean productinfo;
    private int errorcode;
    private String codedes;

    public ProductinfoBean getProductinfo() {
        return productinfo;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setProductinfo(ProductinfoBean productinfo) {
        this.productinfo = productinfo;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    /**
     * All five fields are ints that default to 0; nothing here relates paymoney, needmoney and
     * usermoney to each other, so any check that one covers another is left to the caller.
     */
    public static class ProductinfoBean {

        private int code;
        private int benefitcount;
        private int paymoney;
        private int needmoney;
        private int usermoney;

        public int getCode() {
            return code;
        }

        public int getBenefitcount() {
            return benefitcount;
        }

        public int getPaymoney() {
            return paymoney;
        }

        public int getNeedmoney() {
            return needmoney;
        }

        public int getUsermoney() {
            return usermoney;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setBenefitcount(int benefitcount) {
            this.benefitcount = benefitcount;
        }

        public void setPaymoney(int paymoney) {
            this.paymoney = paymoney;
        }

        public void setNeedmoney(int needmoney) {
            this.needmoney = needmoney;
        }

        public void setUsermoney(int usermoney) {
            this.usermoney = usermoney;
        }
    }
}
