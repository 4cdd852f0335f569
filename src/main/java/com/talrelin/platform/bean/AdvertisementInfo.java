/*
 * Carries a response made of an integer error code, a description text and one nested
 * advertisement, with plain getters and setters and no checks.
 */
package com.talrelin.platform.bean;

public class AdvertisementInfo {
    private AdvertisementBean advertisement;
    private String codedes;
    private int errorcode;

    public AdvertisementBean getAdvertisement() {
        return advertisement;
    }

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setAdvertisement(AdvertisementBean advertisement) {
        this.advertisement = advertisement;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * Describes one advertisement: an id, a picture, a show time kept as text, a show flag and a
     * link.
     */
    public static class AdvertisementBean {
        private int ID;
        /**
         * Names such as Pictrue stay as spelled, capitals included; a field-name mapper like Gson
         * binds JSON keys by these exact names.
         */
        private String Pictrue;
        private String ShowTime;
        /**
         * IsShow is an int rather than a boolean and reads 0 when never set.
         */
        private int IsShow;
        private String Url;

        public int getID() {
            return ID;
        }

        public String getPictrue() {
            return Pictrue;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public int getIsShow() {
            return IsShow;
        }

        public String getUrl() {
            return Url;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setPictrue(String Pictrue) {
            this.Pictrue = Pictrue;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
