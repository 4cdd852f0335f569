/*
 * Holds a room list response: codedes, an int errorcode and a roomlist of RoomlistBean entries
 * held directly, without the Data and responseData layers used by JSListBean. Each RoomlistBean
 * mixes int fields (RoomID, UserOnline, IsLock, StartShow, OnlineTick) with String ones, and all
 * values are only stored and returned. roomlist is null until set, so loops over getRoomlist()
 * must check it first.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class LiveListInfo {
    private String codedes;
    private int errorcode;
    /**
     * The getter returns this same list reference, so callers that sort or filter it in place
     * change the bean's contents.
     */
    private List<RoomlistBean> roomlist;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public List<RoomlistBean> getRoomlist() {
        return roomlist;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setRoomlist(List<RoomlistBean> roomlist) {
        this.roomlist = roomlist;
    }

    /**
     * Field capitalisation is mixed (nodeurl and roomlevel lower case, the rest capitalised), and
     * each accessor name follows its field, e.g. getRoomlevel and getRoomID.
     */
    public static class RoomlistBean {
        private String nodeurl;
        /**
         * Int fields such as RoomID and UserOnline read 0 when unset, so 0 cannot separate a
         * missing value from a real 0.
         */
        private int RoomID;
        private String RoomName;
        private int UserOnline;
        private String ShowTime;
        private String RoomPic;
        private String roomlevel;
        private String RoomIntro;
        /**
         * IsLock is an int while IsCollect is a String, so the two flags are tested differently:
         * IsLock by number, IsCollect by a text comparison such as equals.
         */
        private int IsLock;
        private String IsCollect;
        private int StartShow;
        private int OnlineTick;

        public String getNodeurl() {
            return nodeurl;
        }

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public int getUserOnline() {
            return UserOnline;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public String getRoomPic() {
            return RoomPic;
        }

        public String getRoomlevel() {
            return roomlevel;
        }

        public String getRoomIntro() {
            return RoomIntro;
        }

        public int getIsLock() {
            return IsLock;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public int getStartShow() {
            return StartShow;
        }

        public int getOnlineTick() {
            return OnlineTick;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        /**
         * this. is required because the parameter has the same name as the field and would
         * otherwise shadow it, leaving the field unchanged.
         */
        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setUserOnline(int UserOnline) {
            this.UserOnline = UserOnline;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public void setRoomPic(String RoomPic) {
            this.RoomPic = RoomPic;
        }

        public void setRoomlevel(String roomlevel) {
            this.roomlevel = roomlevel;
        }

        public void setRoomIntro(String RoomIntro) {
            this.RoomIntro = RoomIntro;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        public void setIsCollect(String IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setStartShow(int StartShow) {
            this.StartShow = StartShow;
        }

        public void setOnlineTick(int OnlineTick) {
            this.OnlineTick = OnlineTick;
        }
    }
}
