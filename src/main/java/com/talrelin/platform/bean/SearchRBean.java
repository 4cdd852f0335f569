/*
 * Mutable holder for a String, an int status and a list of nested records with thirteen values
 * each, five int and eight String; the list is stored and returned by reference, never copied.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class SearchRBean {

    private String codedes;
    private int errorcode;
    /**
     * Null until set; an absent list and an empty one are different states here, and the class
     * never turns one into the other.
     */
    private List<RoomsBean> rooms;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    /**
     * Returns the stored list itself, not a copy, so any change made through the returned list is
     * seen by every holder of this object.
     */
    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * Does not override equals or hashCode, so two records with identical values are still
     * separate list entries and compare by identity.
     */
    public static class RoomsBean {

        /**
         * These fields start with a capital letter, while JavaBeans rules take the property name
         * from the getter: getRoomID gives roomID and getRoomName gives roomName. Field-based and
         * property-based access therefore see different names for the same value.
         */
        private int RoomID;
        private String RoomName;
        private String RoomPic;
        private int OnlineTick;
        private int UserOnline;
        private String ShowTime;
        private int StartShow;
        private String RoomIntro;
        private int IsLock;
        /**
         * roomlevel and nodeurl are the only lowercase fields in this type, so their names match
         * the properties their getters define.
         */
        private String roomlevel;
        private String nodeurl;
        /**
         * IsCollect and ToHot are Strings while IsLock is an int. Code testing them must compare
         * the Strings with equals and handle null, and compare IsLock as a number.
         */
        private String IsCollect;
        private String ToHot;

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public String getRoomPic() {
            return RoomPic;
        }

        public int getOnlineTick() {
            return OnlineTick;
        }

        public int getUserOnline() {
            return UserOnline;
        }

        public String getShowTime() {
            return ShowTime;
        }

        public int getStartShow() {
            return StartShow;
        }

        public String getRoomIntro() {
            return RoomIntro;
        }

        public int getIsLock() {
            return IsLock;
        }

        public String getRoomlevel() {
            return roomlevel;
        }

        public String getNodeurl() {
            return nodeurl;
        }

        public String getIsCollect() {
            return IsCollect;
        }

        public String getToHot() {
            return ToHot;
        }

        /**
         * Each setter stores its argument as given, with no range or null check.
         */
        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setRoomPic(String RoomPic) {
            this.RoomPic = RoomPic;
        }

        public void setOnlineTick(int OnlineTick) {
            this.OnlineTick = OnlineTick;
        }

        public void setUserOnline(int UserOnline) {
            this.UserOnline = UserOnline;
        }

        public void setShowTime(String ShowTime) {
            this.ShowTime = ShowTime;
        }

        public void setStartShow(int StartShow) {
            this.StartShow = StartShow;
        }

        public void setRoomIntro(String RoomIntro) {
            this.RoomIntro = RoomIntro;
        }

        public void setIsLock(int IsLock) {
            this.IsLock = IsLock;
        }

        public void setRoomlevel(String roomlevel) {
            this.roomlevel = roomlevel;
        }

        public void setNodeurl(String nodeurl) {
            this.nodeurl = nodeurl;
        }

        public void setIsCollect(String IsCollect) {
            this.IsCollect = IsCollect;
        }

        public void setToHot(String ToHot) {
            this.ToHot = ToHot;
        }
    }
}
