/*
 * Nests the nickname inside a userinfo object, so readers go through getUserinfo before
 * getNickname.
 */
package com.talrelin.platform.bean;

/**
 * Answer of getNickName: the nickname of one user id.
 */
public class NickNameInfo {
    /**
     * Null when the answer has no userinfo, so check it before reading the nickname.
     */
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public static class UserinfoBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
