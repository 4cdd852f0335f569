/*
 * Holds a reply to a gift send as a HeadBean and a ContentBean. The content reports an ErrorCode,
 * the gift id and count, sender and receiver ids and a UserMoney balance; the head carries Cmd,
 * Flag, RoomID and UserID. No method here checks ErrorCode, so every content field is returned
 * whatever ErrorCode holds.
 */
package com.talrelin.platform.bean;

public class GiveAns {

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

        private int ErrorCode;
        /**
         * The count is read and written through getGfitCount and setGfitCount, with that spelling.
         */
        private int GfitCount;
        private int GiftID;
        private int ReceiverID;
        private int SenderID;
        /**
         * UserMoney is a long, while SenderID, ReceiverID and GfitCount are ints, so the balance
         * is held at 64 bits and not narrowed by this class.
         */
        private long UserMoney;

        public int getErrorCode() {
            return ErrorCode;
        }

        public int getGfitCount() {
            return GfitCount;
        }

        public int getGiftID() {
            return GiftID;
        }

        public int getReceiverID() {
            return ReceiverID;
        }

        public int getSenderID() {
            return SenderID;
        }

        public long getUserMoney() {
            return UserMoney;
        }

        public void setErrorCode(int ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public void setGfitCount(int GfitCount) {
            this.GfitCount = GfitCount;
        }

        public void setGiftID(int GiftID) {
            this.GiftID = GiftID;
        }

        public void setReceiverID(int ReceiverID) {
            this.ReceiverID = ReceiverID;
        }

        public void setSenderID(int SenderID) {
            this.SenderID = SenderID;
        }

        public void setUserMoney(long UserMoney) {
            this.UserMoney = UserMoney;
        }
    }

    /**
     * A HeadBean of its own, distinct from the HeadBean classes of the other reply types.
     */
    public static class HeadBean {

        private int Cmd;
        private int Flag;
        private int RoomID;
        /**
         * UserID here is a long, whereas the content's SenderID and ReceiverID are ints, so
         * comparing them widens the int side and assigning the long back to an int needs an
         * explicit cast.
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
