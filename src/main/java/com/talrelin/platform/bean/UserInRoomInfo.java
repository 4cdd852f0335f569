/*
 * Mirrors a room user listing shaped as a data object that wraps a users array. DataBean carries
 * the list and each UsersBean carries one user. The id, nickname, level, face and management level
 * are strings, while micstate is an int, so any numeric use of the text fields needs a parse
 * first.
 */
package com.talrelin.platform.bean;

import java.util.List;

/**
 * The users of a room as the room server lists them. The ids and levels are text while micstate
 * is an int.
 */
public class UserInRoomInfo {

    /**
     * Stays null until set, and getData and getUsers return whatever was stored, so a missing data
     * or users value reads back as null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {
            private String userid;
            private String nickname;
            private String userlevel;
            private String faceid;
            private String mnglevel;
            /**
             * The only numeric field here, so a missing mic state reads back as 0 rather than
             * null.
             */
            private int micstate;

            public String getUserid() {
                return userid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUserlevel() {
                return userlevel;
            }

            public String getFaceid() {
                return faceid;
            }

            public String getMnglevel() {
                return mnglevel;
            }

            public int getMicstate() {
                return micstate;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUserlevel(String userlevel) {
                this.userlevel = userlevel;
            }

            public void setFaceid(String faceid) {
                this.faceid = faceid;
            }

            public void setMnglevel(String mnglevel) {
                this.mnglevel = mnglevel;
            }

            public void setMicstate(int micstate) {
                this.micstate = micstate;
            }
        }
    }
}
