/*
 * Pairs the common frame head with a ContentBean that describes one gift event: the sender, the
 * receiver, which gift, and two counts. The fields keep the capitalized names of the frame,
 * because a parser that matches by field name, such as Gson, would not fill renamed ones.
 */
package com.talrelin.platform.bean;

/**
 * Gift broadcast frame (cmd 140): a gift sent in the room. Head is the common frame head of
 * SocketInfo.
 */
public class NomalBroadCastGiftNotify {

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

    /**
     * GfitCount keeps the spelling of GiveAns and RecvGiftNotify.
     */
    public static class ContentBean {

        private int AllCount;
        /**
         * Keep this spelling when editing, because a name-matching parser fills the field only
         * from a key spelled the same way.
         */
        private int GfitCount;
        /**
         * Only the gift's number is carried here, with no name or image for it.
         */
        private int GiftID;
        /**
         * These have the same field names as ReceiverID and SenderID in NormalChat.ContentBean.
         */
        private int ReceiverID;
        private int SenderID;

        public int getAllCount() {
            return AllCount;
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

        public void setAllCount(int AllCount) {
            this.AllCount = AllCount;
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
    }
}
