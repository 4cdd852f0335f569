/*
 * Holds a list of areas, each an int AreaID and a String AreaName, next to codedes and an int
 * errorcode; values are only stored and returned, and arealist is null until set.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LiveTypeInfo {
    private String codedes;
    private int errorcode;
    private List<ArealistBean> arealist;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    /**
     * Returns the stored list reference itself.
     */
    public List<ArealistBean> getArealist() {
        return arealist;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setArealist(List<ArealistBean> arealist) {
        this.arealist = arealist;
    }

    public static class ArealistBean {
        /**
         * Reads 0 when unset, so an entry with no id cannot be told apart from one whose id is 0.
         */
        private int AreaID;
        private String AreaName;

        public int getAreaID() {
            return AreaID;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaID(int AreaID) {
            this.AreaID = AreaID;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }
    }
}
