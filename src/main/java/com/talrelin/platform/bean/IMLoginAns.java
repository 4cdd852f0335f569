/*
 * Holds two parts, a HeadBean and a ContentBean, each a static nested class of plain fields
 * reached through getters and setters. Both parts carry their own user id, IP and port fields, and
 * no code here keeps those copies equal, so a reader must choose which part to read.
 */
package com.talrelin.platform.bean;

public class IMLoginAns {

    /**
     * Head and Content are null until their setters run, so getHead().getCmd() on a fresh object
     * throws NullPointerException.
     */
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

    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        /**
         * UserID is a long here but an int in ContentBean, so moving a value from this field into
         * ContentBean needs a narrowing cast that drops any bits above the int range.
         */
        private long UserID;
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

        public long getUserID() {
            return UserID;
        }

        public void setUserID(long UserID) {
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

    public static class ContentBean {

        /**
         * SessionID is a long and reads 0 until set.
         */
        private long SessionID;
        private int UserID;
        private String UserIP;
        private int UserPort;

        public long getSessionID() {
            return SessionID;
        }

        public void setSessionID(long SessionID) {
            this.SessionID = SessionID;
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
}
