/*
 * Holds an errorcode, codedes text, an untyped rooms value and a list of HotRoomsBean entries,
 * each only a room id and a name; accessors get or set one field without checks.
 */
package com.talrelin.platform.bean;

import java.util.List;

public class HotSearchBean {
    private int errorcode;
    private String codedes;
    /**
     * rooms is declared Object, so it accepts any value and callers must check its type before
     * casting.
     */
    private Object rooms;
    private List<HotRoomsBean> hotRooms;

    public int getErrorcode() {
        return errorcode;
    }

    public String getCodedes() {
        return codedes;
    }

    public Object getRooms() {
        return rooms;
    }

    public List<HotRoomsBean> getHotRooms() {
        return hotRooms;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setRooms(Object rooms) {
        this.rooms = rooms;
    }

    public void setHotRooms(List<HotRoomsBean> hotRooms) {
        this.hotRooms = hotRooms;
    }

    public static class HotRoomsBean {

        /**
         * RoomID reads 0 until set.
         */
        private int RoomID;
        private String RoomName;

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }
    }
}
