package com.talrelin.platform.bean;

import java.util.List;

/**
 * User list frame (cmd 74): the users in the room. Head is the common frame head of SocketInfo.
 */
public class UserListAns {

    private ContentBean Content;
    private SocketInfo.HeadBean Head;

    public ContentBean getContent() {
        return Content;
    }

    public SocketInfo.HeadBean getHead() {
        return Head;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public void setHead(SocketInfo.HeadBean Head) {
        this.Head = Head;
    }

    public static class ContentBean {

        private List<UserListBean> UserList;

        public List<UserListBean> getUserList() {
            return UserList;
        }

        public void setUserList(List<UserListBean> UserList) {
            this.UserList = UserList;
        }

        public static class UserListBean {

            private int UserID;
            private String NickName;
            private int UserLevel;
            private int FaceIndex;
            private int MngLevel;
            private int MicState;

            public int getUserID() {
                return UserID;
            }

            public String getNickName() {
                return NickName;
            }

            public int getUserLevel() {
                return UserLevel;
            }

            public int getFaceIndex() {
                return FaceIndex;
            }

            public int getMngLevel() {
                return MngLevel;
            }

            public int getMicState() {
                return MicState;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public void setUserLevel(int UserLevel) {
                this.UserLevel = UserLevel;
            }

            public void setFaceIndex(int FaceIndex) {
                this.FaceIndex = FaceIndex;
            }

            public void setMngLevel(int MngLevel) {
                this.MngLevel = MngLevel;
            }

            public void setMicState(int MicState) {
                this.MicState = MicState;
            }
        }
    }
}
