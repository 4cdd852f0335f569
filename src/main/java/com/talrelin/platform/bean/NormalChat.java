/*
 * Pairs the common frame head with a ContentBean that holds one chat message: its text, a message
 * type, and the sender and receiver ids. The class only carries these values and does not check
 * the ids or the type.
 */
package com.talrelin.platform.bean;

/**
 * Chat frame (cmd 166): a text message from SenderID to ReceiverID. Head is the common frame head
 * of SocketInfo.
 */
public class NormalChat {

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

        /**
         * The message body as it arrived; it stays null if the frame has no ChatMsg key.
         */
        private String ChatMsg;
        /**
         * Kept as a raw int, with no named values defined in this class.
         */
        private int MsgType;
        private int ReceiverID;
        private int SenderID;

        public String getChatMsg() {
            return ChatMsg;
        }

        public int getMsgType() {
            return MsgType;
        }

        public int getReceiverID() {
            return ReceiverID;
        }

        public int getSenderID() {
            return SenderID;
        }

        public void setChatMsg(String ChatMsg) {
            this.ChatMsg = ChatMsg;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public void setReceiverID(int ReceiverID) {
            this.ReceiverID = ReceiverID;
        }

        public void setSenderID(int SenderID) {
            this.SenderID = SenderID;
        }
    }
}
