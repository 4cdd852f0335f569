/*
 * Holds a message reply as a HeadBean of int fields Cmd, Flag, RoomID and UserID, and a
 * ContentBean with the message text and an int MsgType. Only getters and setters exist; both parts
 * start null and ints start at 0.
 */
package com.talrelin.platform.bean;

public class GetSysMessageAns {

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

        private String Msg;
        /**
         * MsgType is not checked against Msg; any int is kept, and a null Msg stays null.
         */
        private int MsgType;

        public String getMsg() {
            return Msg;
        }

        public int getMsgType() {
            return MsgType;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }
    }

    /**
     * This HeadBean is its own class, separate from the HeadBean types in the other reply classes
     * even where fields match, so one cannot be assigned to another.
     */
    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        private int UserID;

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
    }
}
