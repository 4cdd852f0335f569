package com.talrelin.platform.bean;

import java.util.List;

/**
 * User list frame (cmd 74): the users in the room. Head is the common frame head of SocketInfo.
 */
public class UserListAns {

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

        private List<UserListBean> UserList;

        public List<UserListBean> getUserList() {
            return UserList;
        }

        public void setUserList(List<UserListBean> UserList) {
            this.UserList = UserList;
        }

        /** One user of the list: the same fields as the user of a login notice (cmd 268). */
        public static class UserListBean extends NotifyLiveUserLogin.ContentBean {
        }
    }
}
