/*
 * Holds one reply about a person as plain mutable state: a status pair, errorcode and codedes,
 * plus three lists of nested records for profile entries, real-time figures with their own display
 * list, and settings. No method validates or converts anything; each setter stores the value it is
 * given and each getter hands it back. Every field starts as 0 or null, so a getter called before
 * its setter returns that default. The nested static classes hold no reference to the outer object
 * and can be built and filled on their own.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class PersonInfo {

    private String codedes;
    /**
     * Because an unset int stays 0, a 0 here cannot be told apart from a reply that never set it.
     */
    private int errorcode;
    /**
     * infolist, realtimedata and settinglist can each be null, not just empty; no empty list is
     * created here, so loops over them need a null check first.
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

    /**
     * Returns the held list itself, not a copy: adding or removing elements through it changes
     * this bean, and the same holds for the other two list getters.
     */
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

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getInfolist.
     */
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
     * One profile entry; UserID and version are ints that default to 0, while Sex and NickName are
     * Strings, so comparing them needs equals rather than ==.
     */
    public static class InfolistBean {

        private int FaceIndex;
        private int UserID;
        private String UserPass;
        private String Sex;
        private int version;
        private String NickName;


        public int getFaceIndex() {
            return FaceIndex;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserPass() {
            return UserPass;
        }

        public String getSex() {
            return Sex;
        }

        public int getVersion() {
            return version;
        }

        public String getNickName() {
            return NickName;
        }

        public void setFaceIndex(int FaceIndex) {
            this.FaceIndex = FaceIndex;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserPass(String UserPass) {
            this.UserPass = UserPass;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }

    /**
     * The four Is* switches are Strings, not booleans: any text or null can be stored, and reading
     * one as a flag means comparing its text with equals.
     */
    public static class SettinglistBean {

        /**
         * This UserID is separate from InfolistBean's UserID; nothing ties a settings entry to a
         * profile entry except a caller comparing the two ints.
         */
        private int UserID;
        private int version;
        private String IsOpenShock;
        private String IsOpenVoice;
        private String IsPushMsg;
        private String IsNotDisturb;

        public int getUserID() {
            return UserID;
        }

        public int getVersion() {
            return version;
        }

        public String getIsOpenShock() {
            return IsOpenShock;
        }

        public String getIsOpenVoice() {
            return IsOpenVoice;
        }

        public String getIsPushMsg() {
            return IsPushMsg;
        }

        public String getIsNotDisturb() {
            return IsNotDisturb;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setIsOpenShock(String IsOpenShock) {
            this.IsOpenShock = IsOpenShock;
        }

        public void setIsOpenVoice(String IsOpenVoice) {
            this.IsOpenVoice = IsOpenVoice;
        }

        public void setIsPushMsg(String IsPushMsg) {
            this.IsPushMsg = IsPushMsg;
        }

        public void setIsNotDisturb(String IsNotDisturb) {
            this.IsNotDisturb = IsNotDisturb;
        }
    }

    /**
     * Counts, level, money and end time are all Strings; using one as a number means parsing, e.g.
     * Integer.parseInt(getUsermoney()), which throws NumberFormatException for null or non-numeric
     * text.
     */
    public static class RealtimedataBean {

        private String subscribecount;
        private String collectioncount;
        private String focuscount;
        private String currentlevel;
        private String currentleveldes;
        private String usermoney;
        private String vipendtime;
        /**
         * A list nested inside each RealtimedataBean, reached as
         * getRealtimedata().get(i).getShowlist(); it may be null even when the outer list is
         * filled.
         */
        private List<ShowlistBean> showlist;
        public String getSubscribecount() {
            return subscribecount;
        }

        public String getCollectioncount() {
            return collectioncount;
        }

        public String getFocuscount() {
            return focuscount;
        }

        public String getCurrentlevel() {
            return currentlevel;
        }

        public String getCurrentleveldes() {
            return currentleveldes;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public String getVipendtime() {
            return vipendtime;
        }

        public List<ShowlistBean> getShowlist() {
            return showlist;
        }

        public void setSubscribecount(String subscribecount) {
            this.subscribecount = subscribecount;
        }

        public void setCollectioncount(String collectioncount) {
            this.collectioncount = collectioncount;
        }

        public void setFocuscount(String focuscount) {
            this.focuscount = focuscount;
        }

        public void setCurrentlevel(String currentlevel) {
            this.currentlevel = currentlevel;
        }

        public void setCurrentleveldes(String currentleveldes) {
            this.currentleveldes = currentleveldes;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public void setVipendtime(String vipendtime) {
            this.vipendtime = vipendtime;
        }

        public void setShowlist(List<ShowlistBean> showlist) {
            this.showlist = showlist;
        }

        /**
         * One display entry whose isshow is text rather than a boolean, so whether an entry is
         * shown is decided by whoever reads and compares that text.
         */
        public static class ShowlistBean {

            private String isshow;
            private String type;
            private String url;

            public String getIsshow() {
                return isshow;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setIsshow(String isshow) {
                this.isshow = isshow;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

}
