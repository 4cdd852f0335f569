/*
 * Mutable holder for one nested object of three int values and one long, reached through a single
 * getter that returns null until set.
 */
package com.talrelin.platform.bean;

public class SocketInfo {

    /**
     * A capitalised field; getHead defines the JavaBeans property head.
     */
    private HeadBean Head;

    public HeadBean getHead() {
        return Head;
    }

    public void setHead(HeadBean Head) {
        this.Head = Head;
    }

    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        /**
         * A long while the other three are int, so it holds values above Integer.MAX_VALUE
         * (2147483647) that the int fields cannot.
         */
        private long UserID;

        public int getCmd() {
            return Cmd;
        }

        public int getFlag() {
            return Flag;
        }

        public int getRoomID() {
            return RoomID;
        }

        public long getUserID() {
            return UserID;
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

        public void setUserID(long UserID) {
            this.UserID = UserID;
        }
    }
}
