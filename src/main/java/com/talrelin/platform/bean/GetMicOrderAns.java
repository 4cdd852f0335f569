/*
 * Holds a reply split into a HeadBean and a ContentBean, each with its own fields and only getters
 * and setters. Both parts carry a RoomID and a UserID, and nothing here keeps the head copies
 * equal to the content copies, so callers choose which one to read. Head and Content stay null
 * until set.
 */
package com.talrelin.platform.bean;

public class GetMicOrderAns {

    private ContentBean Content;
    private HeadBean Head;

    public ContentBean getContent() {
        return Content;
    }

    public HeadBean getHead() {
        return Head;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public void setHead(HeadBean Head) {
        this.Head = Head;
    }

    public static class ContentBean {

        /**
         * MicState is an int stored as given; its values are neither defined nor range-checked
         * here.
         */
        private int MicState;
        private int RoomID;
        private int UserID;

        public int getMicState() {
            return MicState;
        }

        public int getRoomID() {
            return RoomID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setMicState(int MicState) {
            this.MicState = MicState;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }
    }

    /**
     * This HeadBean is a separate class from the HeadBean types of the other reply classes, and it
     * alone among them adds UserIP and UserPort.
     */
    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        private int UserID;
        /**
         * UserIP is a String and UserPort an int, and neither is validated, so an empty address or
         * a port of 0 or a negative number is stored as is.
         */
        private String UserIP;
        private int UserPort;

        public int getCmd() {
            return Cmd;
        }

        public int getFlag() {
            return Flag;
        }

        public int getRoomID() {
            return RoomID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getUserIP() {
            return UserIP;
        }

        public int getUserPort() {
            return UserPort;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setUserIP(String UserIP) {
            this.UserIP = UserIP;
        }

        public void setUserPort(int UserPort) {
            this.UserPort = UserPort;
        }
    }
}
