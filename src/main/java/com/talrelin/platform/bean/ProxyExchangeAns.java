/*
 * Pairs a HeadBean with a ContentBean, each a flat set of values with one getter and one setter
 * per field. Both parts carry a UserID and a RoomID, and nothing keeps the two copies equal, so a
 * caller must pick which one it reads. Head and Content are null until set, so chained calls such
 * as getContent().getRoomID() need a null check.
 */
package com.talrelin.platform.bean;

public class ProxyExchangeAns {

    private HeadBean Head;
    private ContentBean Content;

    public HeadBean getHead() {
        return Head;
    }

    public void setHead(HeadBean Head) {
        this.Head = Head;
    }

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    /**
     * Cmd and Flag are plain ints with no constants defined here, so their meaning lives with the
     * code that sets and reads them; UserIP is text and UserPort an int, neither checked for
     * format or range.
     */
    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        private int UserID;
        private String UserIP;
        private int UserPort;

        public int getCmd() {
            return Cmd;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public int getRoomID() {
            return RoomID;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getUserIP() {
            return UserIP;
        }

        public void setUserIP(String UserIP) {
            this.UserIP = UserIP;
        }

        public int getUserPort() {
            return UserPort;
        }

        public void setUserPort(int UserPort) {
            this.UserPort = UserPort;
        }
    }

    /**
     * IsNeedLogin is an int rather than a boolean: any int is accepted, and it reads 0 when never
     * set.
     */
    public static class ContentBean {

        private int UserID;
        private int RoomID;
        private int IsNeedLogin;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getRoomID() {
            return RoomID;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public int getIsNeedLogin() {
            return IsNeedLogin;
        }

        public void setIsNeedLogin(int IsNeedLogin) {
            this.IsNeedLogin = IsNeedLogin;
        }
    }
}
