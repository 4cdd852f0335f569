/*
 * Holds a status int and string plus a nested StatusBean with an int state and two day counts kept
 * as Strings. Setters store and getters return values with no checks.
 */
package com.talrelin.platform.bean;

public class VipExperienceInfo {

    private StatusBean status;
    private String codedes;
    private int errorcode;

    public StatusBean getStatus() {
        return status;
    }

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public static class StatusBean {

        /**
         * Both day fields are Strings, so comparing them as text misorders numbers:
         * "9".compareTo("10") is positive because '9' sorts after '1'; parse both first.
         */
        private String experiencedays;
        private int state;
        private String sumdays;

        public String getExperiencedays() {
            return experiencedays;
        }

        public int getState() {
            return state;
        }

        public String getSumdays() {
            return sumdays;
        }

        public void setExperiencedays(String experiencedays) {
            this.experiencedays = experiencedays;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSumdays(String sumdays) {
            this.sumdays = sumdays;
        }
    }
}
