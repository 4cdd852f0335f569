/*
 * Holds a status int and string together with one nested StateBean whose fields are an int state,
 * a string and an int grade, all stored and returned unchanged.
 */
package com.talrelin.platform.bean;

public class UsersVipInfo {

    /**
     * Null until setState runs, so getState().getGrade() on an unfilled instance throws
     * NullPointerException.
     */
    private StateBean state;
    private int errorcode;
    private String codedes;

    public StateBean getState() {
        return state;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    /**
     * Its state int is separate from the outer errorcode; setting one never changes the other.
     */
    public static class StateBean {

        private int state;
        private String Des;
        private int Grade;

        public int getState() {
            return state;
        }

        public String getDes() {
            return Des;
        }

        public int getGrade() {
            return Grade;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }
    }
}
