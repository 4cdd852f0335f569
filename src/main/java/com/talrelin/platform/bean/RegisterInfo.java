/*
 * Holds a registration reply: the status pair, a license string and a list of UserslistBean
 * account records. Values pass through unchanged, the list is held by reference, and every field
 * starts as 0 or null until set. Each record mixes numeric ints such as Grade, UserMoney and
 * HistoryCount with flag-like Strings such as IsBindMobile and the four Is* settings, so reading
 * those flags means comparing text.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class RegisterInfo {

    private String codedes;
    private int errorcode;
    /**
     * Stored as received; nothing here checks, parses or splits it.
     */
    private String license;
    /**
     * Null until setUserslist runs; a caller taking get(0) must first check for null and for an
     * empty list, or it gets NullPointerException or IndexOutOfBoundsException.
     */
    private List<UserslistBean> userslist;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getLicense() {
        return license;
    }

    public List<UserslistBean> getUserslist() {
        return userslist;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setUserslist(List<UserslistBean> userslist) {
        this.userslist = userslist;
    }

    /**
     * Carries the same four Is* settings as PersonInfo.SettinglistBean and the same FaceIndex,
     * UserID, UserPass, Sex and NickName as PersonInfo.InfolistBean, but nothing converts between
     * them; copying values across means doing it field by field.
     */
    public static class UserslistBean {

        private int CollectRoom;
        private String NickName;
        private int FaceIndex;
        private int UserID;
        private String UserPass;
        private int Grade;
        private String Sex;
        private String LoginType;
        /**
         * Setting and UserInfo are plain ints, not nested objects, and what their numbers encode
         * is not defined here.
         */
        private int Setting;
        private int UserMoney;
        private int UserInfo;
        private String IsBindMobile;
        private String LoginName;
        private String TokenID;
        private String type;
        /**
         * HistoryCount and CollectionCount are ints kept apart from CollectRoom; nothing links any
         * count to the others.
         */
        private int HistoryCount;
        private int CollectionCount;
        private String IsNotDisturb;
        private String IsOpenShock;
        private String IsOpenVoice;
        private String IsPushMsg;


        public int getCollectRoom() {
            return CollectRoom;
        }

        public String getNickName() {
            return NickName;
        }

        public int getFaceIndex() {
            return FaceIndex;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserPass() {
            return UserPass;
        }

        public int getGrade() {
            return Grade;
        }

        public String getSex() {
            return Sex;
        }

        public String getLoginType() {
            return LoginType;
        }

        public int getSetting() {
            return Setting;
        }

        public int getUserMoney() {
            return UserMoney;
        }

        public int getUserInfo() {
            return UserInfo;
        }

        public String getIsBindMobile() {
            return IsBindMobile;
        }

        public String getLoginName() {
            return LoginName;
        }

        public String getTokenID() {
            return TokenID;
        }

        public String getType() {
            return type;
        }

        public int getHistoryCount() {
            return HistoryCount;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public String getIsNotDisturb() {
            return IsNotDisturb;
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

        public void setCollectRoom(int CollectRoom) {
            this.CollectRoom = CollectRoom;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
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

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public void setLoginType(String LoginType) {
            this.LoginType = LoginType;
        }

        public void setSetting(int Setting) {
            this.Setting = Setting;
        }

        public void setUserMoney(int UserMoney) {
            this.UserMoney = UserMoney;
        }

        public void setUserInfo(int UserInfo) {
            this.UserInfo = UserInfo;
        }

        public void setIsBindMobile(String IsBindMobile) {
            this.IsBindMobile = IsBindMobile;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public void setTokenID(String TokenID) {
            this.TokenID = TokenID;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setHistoryCount(int HistoryCount) {
            this.HistoryCount = HistoryCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public void setIsNotDisturb(String IsNotDisturb) {

            this.IsNotDisturb = IsNotDisturb;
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
    }
}
