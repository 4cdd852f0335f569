/*
 * Pairs a HeadBean of routing values with a ContentBean describing a gift, both flat holders with
 * one getter and one setter per field. Head and Content are null until set, and nothing checks any
 * value passed in.
 */
package com.talrelin.platform.bean;

public class RecvGiftNotify {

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
         * UserID is a long here while ContentBean.SenderID is an int, so comparing them widens
         * SenderID to long; the int field tops out at 2147483647.
         */
        private long UserID;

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
    }

    public static class ContentBean {

        private int GiftID;
        /**
         * Accessors follow this field's spelling as getGfitCount and setGfitCount, so code must
         * use those exact names.
         */
        private int GfitCount;
        /**
         * An int that reads 0 when never set, the same as an explicit zero balance.
         */
        private int UserMoney;
        private int SenderID;

        public int getGiftID() {
            return GiftID;
        }

        public void setGiftID(int GiftID) {
            this.GiftID = GiftID;
        }

        public int getGfitCount() {
            return GfitCount;
        }

        public void setGfitCount(int GfitCount) {
            this.GfitCount = GfitCount;
        }

        public int getUserMoney() {
            return UserMoney;
        }

        public void setUserMoney(int UserMoney) {
            this.UserMoney = UserMoney;
        }

        public int getSenderID() {
            return SenderID;
        }

        public void setSenderID(int SenderID) {
            this.SenderID = SenderID;
        }
    }
}
