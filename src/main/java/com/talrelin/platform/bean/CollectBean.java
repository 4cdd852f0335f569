/*
 * Holds a response with an error code, a description, an untyped room log value and a list of
 * rooms, each described by its id, texts, online and maximum user counts, show details, collect
 * and lock markers, node address and level.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class CollectBean {
    private int errorcode;
    private String codedes;
    /**
     * RoomLogList is typed Object, so its content is kept as given and callers must check its
     * runtime type.
     */
    private Object RoomLogList;

    /**
     * Null until set; getCollectRoomsList returns this same list, not a copy.
     */
    private List<CollectRoomsListBean> CollectRoomsList;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public Object getRoomLogList() {
        return RoomLogList;
    }

    public List<CollectRoomsListBean> getCollectRoomsList() {
        return CollectRoomsList;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setRoomLogList(Object RoomLogList) {
        this.RoomLogList = RoomLogList;
    }

    public void setCollectRoomsList(List<CollectRoomsListBean> CollectRoomsList) {
        this.CollectRoomsList = CollectRoomsList;
    }

    /**
     * One room entry; its fields keep capitalised names such as RoomID, which a field-name mapper
     * like Gson matches exactly, so renaming them changes which keys fill them.
     */
    public static class CollectRoomsListBean {
        private int RoomID;
        private String RoomIntro;
        /**
         * ToHot is a String, not a number, so any ranking by it needs parsing first.
         */
        private String ToHot;
        /**
         * UserOnline and MaxUserCount are separate ints; nothing here keeps the first at or below
         * the second.
         */
        private int UserOnline;
        private int MaxUserCount;
        private String RoomName;
        private String RoomPic;
        /**
         * ShowTime is text with no parsed format.
         */
        private String ShowTime;
        /**
         * StartShow and IsLock are int flags, while IsCollect is a String, so each must be
         * compared in its own type.
         */
        private int StartShow;
        private String IsCollect;
        private int IsLock;
        /**
         * nodeurl and roomlevel are lower-case strings passed through unchanged.
         */
        private String nodeurl;
        private String roomlevel;

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomIntro() {
            return RoomIntro;
        }

        public String getToHot() {
            return ToHot;
        }

        public int getUserOnline() {
            return UserOnline;
        }

        public int getMaxUserCount() {
            return MaxUserCount;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getRoomPic() {
            return RoomPic;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public int getStartShow() {
            return StartShow;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public int getIsLock() {
            return IsLock;
        }

        public String getNodeurl() {
            return nodeurl;
        }

        public String getRoomlevel() {
            return roomlevel;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomIntro(String RoomIntro) {
            this.RoomIntro = RoomIntro;
        }

        public void setToHot(String ToHot) {
            this.ToHot = ToHot;
        }

        public void setUserOnline(int UserOnline) {
            this.UserOnline = UserOnline;
        }

        public void setMaxUserCount(int MaxUserCount) {
            this.MaxUserCount = MaxUserCount;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setRoomPic(String RoomPic) {
            this.RoomPic = RoomPic;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public void setStartShow(int StartShow) {
            this.StartShow = StartShow;
        }

        public void setIsCollect(String IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        public void setRoomlevel(String roomlevel) {
            this.roomlevel = roomlevel;
        }
    }
}
