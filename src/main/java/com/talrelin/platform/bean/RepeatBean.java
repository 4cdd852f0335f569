/*
 * Pairs a HeadBean with a ContentBean, both flat holders passing values through unchanged. Each
 * part carries its own UserID with a different type, and nothing keeps them equal.
 */
package com.talrelin.platform.bean;

public class RepeatBean {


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
         * An int here while ContentBean.UserID is a long; moving a value from Content into this
         * field needs a cast that keeps only the low 32 bits, so 4294967297L becomes 1.
         */
        private int UserID;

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
    }

    public static class ContentBean {
        private long UserID;
        /**
         * UserIP and UserPort are stored without any format or range check.
         */
        private String UserIP;
        private int UserPort;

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
}
