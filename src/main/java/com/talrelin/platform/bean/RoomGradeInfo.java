/*
 * Mutable holder that pairs a String and an int status with one nested object of two String
 * values; every value is set and read through plain accessors with no checks.
 */
package com.talrelin.platform.bean;

public class RoomGradeInfo {

    private String codedes;
    /**
     * Stays 0 until set, so an unset value reads the same as an explicit 0.
     */
    private int errorcode;
    private LeveinfoBean leveinfo;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public LeveinfoBean getLeveinfo() {
        return leveinfo;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setLeveinfo(LeveinfoBean leveinfo) {
        this.leveinfo = leveinfo;
    }

    /**
     * Static nested type, so it can be built without an outer instance; both fields stay null
     * until set.
     */
    public static class LeveinfoBean {

        private String mnglevel;
        private String roomlevel;

        public String getMnglevel() {
            return mnglevel;
        }

        public String getRoomlevel() {
            return roomlevel;
        }

        public void setMnglevel(String mnglevel) {
            this.mnglevel = mnglevel;
        }

        public void setRoomlevel(String roomlevel) {
            this.roomlevel = roomlevel;
        }
    }
}
