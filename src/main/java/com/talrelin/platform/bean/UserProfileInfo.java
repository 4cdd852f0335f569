/*
 * Holds a user profile wrapped in a data object: face index and user group as ints, and login
 * name, nickname and sex as strings, each with a getter and a setter.
 */
package com.talrelin.platform.bean;

/**
 * Answer of getuserprofile. userGroup is the user's grade.
 */
public class UserProfileInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int faceIndex;
        private String loginName;
        private String nickName;
        /**
         * An int, so a group that was never set reads back as 0 rather than null, unlike the
         * string fields beside it.
         */
        private int userGroup;
        private String sex;

        public int getFaceIndex() {
            return faceIndex;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserGroup() {
            return userGroup;
        }

        public String getSex() {
            return sex;
        }

        public void setFaceIndex(int faceIndex) {
            this.faceIndex = faceIndex;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserGroup(int userGroup) {
            this.userGroup = userGroup;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
