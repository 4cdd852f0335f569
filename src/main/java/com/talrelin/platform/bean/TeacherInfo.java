/*
 * Mutable holder for a String, an int status and a nested object of one int, seven Strings and one
 * boolean, each stored and returned unchanged.
 */
package com.talrelin.platform.bean;

public class TeacherInfo {

    private String codedes;
    private int errorcode;
    /**
     * Null until set, so getInfo can return null and callers must check it before reading the
     * nested values.
     */
    private InfoBean info;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * The one numeric value; an unset lecturerid reads 0.
         */
        private int lecturerid;
        private String name;
        /**
         * The seven String fields from here on are all null until set, and none gets a format
         * check.
         */
        private String head;
        private String introduce;
        private String mainlines;
        private String wechat;
        private String qq;
        private String qrcodeurl;
        /**
         * Defaults to false, so an unset value cannot be told apart from an explicit false.
         */
        private boolean isinside;

        public int getLecturerid() {
            return lecturerid;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMainlines() {
            return mainlines;
        }

        public String getWechat() {
            return wechat;
        }

        public String getQq() {
            return qq;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        /**
         * This boolean getter uses the is prefix, so under JavaBeans rules it defines the property
         * isinside, which matches the field name.
         */
        public boolean isIsinside() {
            return isinside;
        }

        public void setLecturerid(int lecturerid) {
            this.lecturerid = lecturerid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setMainlines(String mainlines) {
            this.mainlines = mainlines;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }

        /**
         * Pairs with isIsinside; together they form the read-write property isinside.
         */
        public void setIsinside(boolean isinside) {
            this.isinside = isinside;
        }
    }
}
