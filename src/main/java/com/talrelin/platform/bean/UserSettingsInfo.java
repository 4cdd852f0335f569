/*
 * Holds one settings reply: an int status, a status string, and three lists whose elements are the
 * nested classes RealtimedataBean, InfolistBean and SettinglistBean. Every class is a plain
 * mutable holder with the implicit no-argument constructor, private fields, and get/set pairs that
 * store and return values without checks or conversion. A caller fills an instance through the
 * setters and reads it back through the getters. Nothing links the three lists, so rows relate
 * only through whatever code compares their values. Fields that are never set keep Java defaults:
 * 0 for ints and null for Strings and lists.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class UserSettingsInfo {

    private String codedes;
    /**
     * Defaults to 0 when never set, so an explicit 0 and a missing value look the same through
     * this field alone.
     */
    private int errorcode;
    /**
     * The getter hands back this same List reference, not a copy, so adding or removing elements
     * through it changes this object; it is null until setInfolist runs.
     */
    private List<InfolistBean> infolist;
    private List<RealtimedataBean> realtimedata;
    private List<SettinglistBean> settinglist;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public List<InfolistBean> getInfolist() {
        return infolist;
    }

    public List<RealtimedataBean> getRealtimedata() {
        return realtimedata;
    }

    public List<SettinglistBean> getSettinglist() {
        return settinglist;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setInfolist(List<InfolistBean> infolist) {
        this.infolist = infolist;
    }

    public void setRealtimedata(List<RealtimedataBean> realtimedata) {
        this.realtimedata = realtimedata;
    }

    public void setSettinglist(List<SettinglistBean> settinglist) {
        this.settinglist = settinglist;
    }

    /**
     * Static nested, so it can be built with new UserSettingsInfo.RealtimedataBean() without an
     * outer instance. Every field is a String, collectioncount, historycount and usermoney
     * included, so any arithmetic must parse first: Integer.parseInt("12") gives 12, while null or
     * "abc" throws NumberFormatException.
     */
    public static class RealtimedataBean {

        private String hasrrecharge;
        private String needrrecharge;
        private String currentlevel;
        private String currentleveldes;
        private String collectioncount;
        private String historycount;
        private String usermoney;

        public String getHasrrecharge() {
            return hasrrecharge;
        }

        public String getNeedrrecharge() {
            return needrrecharge;
        }

        public String getCurrentlevel() {
            return currentlevel;
        }

        public String getCurrentleveldes() {
            return currentleveldes;
        }

        public String getCollectioncount() {
            return collectioncount;
        }

        public String getHistorycount() {
            return historycount;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public void setHasrrecharge(String hasrrecharge) {
            this.hasrrecharge = hasrrecharge;
        }

        public void setNeedrrecharge(String needrrecharge) {
            this.needrrecharge = needrrecharge;
        }

        public void setCurrentlevel(String currentlevel) {
            this.currentlevel = currentlevel;
        }

        public void setCurrentleveldes(String currentleveldes) {
            this.currentleveldes = currentleveldes;
        }

        public void setCollectioncount(String collectioncount) {
            this.collectioncount = collectioncount;
        }

        public void setHistorycount(String historycount) {
            this.historycount = historycount;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }
    }

    /**
     * Mixes int and String fields; UserID is an int here as in SettinglistBean, so the two can be
     * compared with == directly.
     */
    public static class InfolistBean {

        private int FaceIndex;
        private String UserPass;
        private String NickName;
        private String Sex;
        private int UserID;
        private int version;

        public int getFaceIndex() {
            return FaceIndex;
        }

        public String getUserPass() {
            return UserPass;
        }

        public String getNickName() {
            return NickName;
        }

        public String getSex() {
            return Sex;
        }

        public int getUserID() {
            return UserID;
        }

        public int getVersion() {
            return version;
        }

        public void setFaceIndex(int FaceIndex) {
            // this. is needed because the parameter has the field's name; without it the parameter
            // would be assigned to itself and the field would stay unchanged.
            this.FaceIndex = FaceIndex;
        }

        public void setUserPass(String UserPass) {
            this.UserPass = UserPass;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * The four Is... values are Strings, not booleans, so any string, null included, is accepted,
     * and tests against a literal need equals because == compares references.
     */
    public static class SettinglistBean {

        private String IsPushMsg;
        private String IsNotDisturb;
        private String IsOpenVoice;
        private String IsOpenShock;
        private int UserID;
        private int version;

        public String getIsPushMsg() {
            return IsPushMsg;
        }

        public String getIsNotDisturb() {
            return IsNotDisturb;
        }

        public String getIsOpenVoice() {
            return IsOpenVoice;
        }

        public String getIsOpenShock() {
            return IsOpenShock;
        }

        public int getUserID() {
            return UserID;
        }

        public int getVersion() {
            return version;
        }

        public void setIsPushMsg(String IsPushMsg) {
            this.IsPushMsg = IsPushMsg;
        }

        public void setIsNotDisturb(String IsNotDisturb) {
            this.IsNotDisturb = IsNotDisturb;
        }

        public void setIsOpenVoice(String IsOpenVoice) {
            this.IsOpenVoice = IsOpenVoice;
        }

        public void setIsOpenShock(String IsOpenShock) {
            this.IsOpenShock = IsOpenShock;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
