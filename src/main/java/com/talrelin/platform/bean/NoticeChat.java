package com.talrelin.platform.bean;

/**
 * Notice frame (cmd 204): a room or system broadcast. Head is the common frame head of SocketInfo.
 */
public class NoticeChat {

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
     * MsgType 4 is a room broadcast and 5 a system broadcast; SenderID is who sent it.
     */
    public static class ContentBean {

        private String Msg;
        private int MsgType;
        private int SenderID;

        public String getMsg() {
            return Msg;
        }

        public int getMsgType() {
            return MsgType;
        }

        public int getSenderID() {
            return SenderID;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public void setSenderID(int SenderID) {
            this.SenderID = SenderID;
        }
    }
}
