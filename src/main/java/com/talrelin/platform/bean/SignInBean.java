/*
 * Mutable holder for a String, an int status and a nested object of five String values, each
 * passed through its accessors unchanged.
 */
package com.talrelin.platform.bean;

public class SignInBean {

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
     * Holds five Strings; compared with the nested type in SignInAward, it has SiginTipPic in
     * place of helppic and no list.
     */
    public static class DataBean {

        private String nextreward;
        /**
         * Under JavaBeans rules getSiginTipPic defines the property siginTipPic, so this field and
         * its property differ in the first letter.
         */
        private String SiginTipPic;
        /**
         * All five values are Strings that start null, so a caller treating sigindays as a number
         * must parse it and handle null itself.
         */
        private String sigindays;
        private String Signinstatus;
        private String today;

        public String getNextreward() {
            return nextreward;
        }

        public String getSiginTipPic() {
            return SiginTipPic;
        }

        public String getSigindays() {
            return sigindays;
        }

        public String getSigninstatus() {
            return Signinstatus;
        }

        public String getToday() {
            return today;
        }

        public void setNextreward(String nextreward) {
            this.nextreward = nextreward;
        }

        public void setSiginTipPic(String SiginTipPic) {
            this.SiginTipPic = SiginTipPic;
        }

        public void setSigindays(String sigindays) {
            this.sigindays = sigindays;
        }

        public void setSigninstatus(String Signinstatus) {
            this.Signinstatus = Signinstatus;
        }

        public void setToday(String today) {
            this.today = today;
        }
    }
}
