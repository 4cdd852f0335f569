package com.talrelin.platform.bean;

/**
 * User status frame (cmd 2013): MsgType 1 is a user entering the room and 2 a user leaving it,
 * Param is that user's id. Head is the common frame head of SocketInfo.
 */
public class UserLoginNotify {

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

        private int MsgType;
        private int Param;

        public int getMsgType() {
            return MsgType;
        }

        public int getParam() {
            return Param;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public void setParam(int Param) {
            this.Param = Param;
        }
    }
}
