/*
 * Mutable holder for a String, an int status and a nested object of five String values plus a list
 * of Strings, all stored and returned as given.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class SignInAward {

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

    /**
     * Shares four String fields with the nested type in SignInBean (Signinstatus, nextreward,
     * sigindays, today) but is a separate class, so neither can be assigned to the other.
     */
    public static class DataBean {

        /**
         * Under JavaBeans rules getSigninstatus defines the property signinstatus, so this
         * capitalised field and its property have different names.
         */
        private String Signinstatus;
        private String helppic;
        private String nextreward;
        /**
         * A String, so any counting needs the caller to parse it; Integer.parseInt fails on null
         * or on non-digit text.
         */
        private String sigindays;
        private String today;
        /**
         * The list is kept by reference, so getSiginrules returns the very object passed to
         * setSiginrules, and edits through either reference are shared.
         */
        private List<String> siginrules;

        public String getHelppic() {
            return helppic;
        }

        public String getNextreward() {
            return nextreward;
        }

        public String getSigindays() {
            return sigindays;
        }

        public List<String> getSiginrules() {
            return siginrules;
        }

        public String getSigninstatus() {
            return Signinstatus;
        }

        public String getToday() {
            return today;
        }

        public void setHelppic(String helppic) {
            this.helppic = helppic;
        }

        public void setNextreward(String nextreward) {
            this.nextreward = nextreward;
        }

        public void setSigindays(String sigindays) {
            this.sigindays = sigindays;
        }

        public void setSiginrules(List<String> siginrules) {
            this.siginrules = siginrules;
        }

        public void setSigninstatus(String Signinstatus) {
            this.Signinstatus = Signinstatus;
        }

        public void setToday(String today) {
            this.today = today;
        }
    }
}
