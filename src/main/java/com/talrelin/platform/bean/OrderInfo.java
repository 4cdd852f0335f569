/*
 * Carries the answer to a recharge order: an errorcode with its text codedes and, in data, the
 * fields a WeChat pay request is built from. Gson maps each field by its own name, except
 * packageX, whose key comes from the annotation. Check errorcode before reading data.
 */
package com.talrelin.platform.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat recharge order. errorcode 200 means data holds the fields of the pay request, all as
 * text.
 */
public class OrderInfo {
    private int errorcode;
    private String codedes;
    /**
     * Stays null when the answer has no data key, so reading it without the errorcode check can
     * throw.
     */
    private DataBean data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public DataBean getData() {
        return data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * In WeChat pay, appid and partnerid name the merchant's app and account, and prepayid is
         * the order created on the payment side.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text, so it reaches the pay request exactly as the answer spelled it, with no
         * rounding or reformatting.
         */
        private String timestamp;
        /**
         * The key is "package", a Java keyword, hence the field name packageX.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * The signature covers the other pay fields, so changing any of them before use would
         * leave it no longer matching.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        /**
         * The getter and setter keep the X suffix; only the key in the answer is package.
         */
        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
