package com.talrelin.platform.bean;

/**
 * Mic notice (cmd 213): a user's mic state changed. Its Content has the MicState, RoomID and UserID
 * of GetMicOrderAns; Head is the common frame head of SocketInfo.
 */
public class UserDownMicNotify {

    private GetMicOrderAns.ContentBean Content;
    private SocketInfo.HeadBean Head;

    public GetMicOrderAns.ContentBean getContent() {
        return Content;
    }

    public SocketInfo.HeadBean getHead() {
        return Head;
    }

    public void setContent(GetMicOrderAns.ContentBean Content) {
        this.Content = Content;
    }

    public void setHead(SocketInfo.HeadBean Head) {
        this.Head = Head;
    }
}
