/*
 * Holds a room history result: an int errorcode with a codedes string, a CollectRoomsList typed
 * only as Object, and a RoomLogList of RoomLogListBean entries, one per room log record. These
 * classes only store and return values. Every getter hands back the field as set, ints default to
 * 0 and references to null.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class HistoryBean {

    /**
     * Typed as Object, so it accepts any value and callers must test its runtime type before
     * casting; null is kept as null.
     */
    private Object CollectRoomsList;
    private int errorcode;
    private String codedes;
    /**
     * setRoomLogList keeps the given list reference, not a copy, so later changes to that list
     * show through getRoomLogList.
     */
    private List<RoomLogListBean> RoomLogList;

    public Object getCollectRoomsList() {
        return CollectRoomsList;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public List<RoomLogListBean> getRoomLogList() {
        return RoomLogList;
    }

    public void setCollectRoomsList(Object CollectRoomsList) {
        this.CollectRoomsList = CollectRoomsList;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setRoomLogList(List<RoomLogListBean> RoomLogList) {
        this.RoomLogList = RoomLogList;
    }

    public static class RoomLogListBean {

        /**
         * ActionTime and ShowTime are unparsed Strings; ordering the log by time needs them parsed
         * first, since text order need not match time order.
         */
        private String ActionTime;
        private String ShowTime;
        private int RoomID;
        private String RoomName;
        private String RoomPic;
        /**
         * MaxUserCount and UserOnline are separate ints, and nothing keeps UserOnline at or below
         * MaxUserCount.
         */
        private int MaxUserCount;
        private String RoomIntro;
        private int UserOnline;
        /**
         * IsLock and StartShow are ints while ToHot and IsCollect are Strings, so checks differ by
         * field: a numeric compare for the first two, a text compare for the others.
         */
        private int IsLock;
        private String ToHot;
        private int StartShow;
        private String IsCollect;
        /**
         * nodeurl is stored as a raw String with no format check.
         */
        private String nodeurl;
        /**
         * roomlevel is a String, so levels compare as text, where "10" sorts before "9" unless
         * parsed.
         */
        private String roomlevel;

        public String getActionTime() {
            return ActionTime;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getRoomPic() {
            return RoomPic;
        }

        public int getMaxUserCount() {
            return MaxUserCount;
        }

        public String getRoomIntro() {
            return RoomIntro;
        }

        public int getUserOnline() {
            return UserOnline;
        }

        public int getIsLock() {
            return IsLock;
        }

        public String getToHot() {
            return ToHot;
        }

        public int getStartShow() {
            return StartShow;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public String getNodeurl() {
            return nodeurl;
        }

        public String getRoomlevel() {
            return roomlevel;
        }

        public void setActionTime(String ActionTime) {
            this.ActionTime = ActionTime;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setRoomPic(String RoomPic) {
            this.RoomPic = RoomPic;
        }

        public void setMaxUserCount(int MaxUserCount) {
            this.MaxUserCount = MaxUserCount;
        }

        public void setRoomIntro(String RoomIntro) {
            this.RoomIntro = RoomIntro;
        }

        public void setUserOnline(int UserOnline) {
            this.UserOnline = UserOnline;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        public void setToHot(String ToHot) {
            this.ToHot = ToHot;
        }

        public void setStartShow(int StartShow) {
            this.StartShow = StartShow;
        }

        public void setIsCollect(String IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        public void setRoomlevel(String roomlevel) {
            this.roomlevel = roomlevel;
        }
    }
}
