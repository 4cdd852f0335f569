/*
 * Holds a plain response with an integer error code, a description text and a license string, each
 * read and written without checks.
 */
package com.talrelin.platform.bean;

public class CodeInfo {
    private int errorcode;
    private String codedes;
    private String license;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public String getLicense() {
        return license;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
