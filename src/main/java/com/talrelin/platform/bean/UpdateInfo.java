package com.talrelin.platform.bean;

/**
 * Answer of the update check. isupdate is the text "1" when an update is offered.
 */
public class UpdateInfo {
    private String isupdate;
    private String appurl;
    private String reason;

    public String getIsupdate() {
        return isupdate;
    }

    public String getAppurl() {
        return appurl;
    }

    public String getReason() {
        return reason;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
