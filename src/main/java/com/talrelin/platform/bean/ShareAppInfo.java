/*
 * Mutable holder for a String, an int status and a nested object of four String values, all passed
 * through plain accessors.
 */
package com.talrelin.platform.bean;

public class ShareAppInfo {

    private String codedes;
    private int errorcode;
    /**
     * Null until set, so getShareinfo can return null and callers must check it before reading the
     * nested values.
     */
    private ShareinfoBean shareinfo;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public ShareinfoBean getShareinfo() {
        return shareinfo;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setShareinfo(ShareinfoBean shareinfo) {
        this.shareinfo = shareinfo;
    }

    /**
     * All four fields start null; text built by concatenating an unset field gets the literal word
     * null in its place.
     */
    public static class ShareinfoBean {

        private String intro;
        private String pic;
        private String title;
        /**
         * Stored as a plain String with no format check, so any text, including an empty one, is
         * accepted.
         */
        private String url;

        public String getIntro() {
            return intro;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
