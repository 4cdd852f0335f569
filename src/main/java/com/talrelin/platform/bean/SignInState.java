/*
 * Mutable holder for a String, an int status and a nested object with a single String, each stored
 * as given.
 */
package com.talrelin.platform.bean;

public class SignInState {

    private String codedes;
    private DataBean data;
    private int errorcode;

    public String getCodedes() {
        return codedes;
    }

    public DataBean getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public static class DataBean {

        /**
         * The only nested value; it stays null until set, and its getter defines the property
         * signinstatus, not Signinstatus.
         */
        private String Signinstatus;

        public String getSigninstatus() {
            return Signinstatus;
        }

        public void setSigninstatus(String Signinstatus) {
            this.Signinstatus = Signinstatus;
        }
    }
}
