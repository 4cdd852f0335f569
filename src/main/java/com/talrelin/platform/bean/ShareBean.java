/*
 * Mutable holder for a String, an int status and one nested object of an int and four Strings,
 * each stored and returned unchanged.
 */
package com.talrelin.platform.bean;

public class ShareBean {

    private String codedes;
    private int errorcode;
    /**
     * Null until set; getRoom then returns null, so callers must check it before reading the
     * nested values.
     */
    private RoomBean room;

    public String getCodedes() {
        return codedes;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setCodedes(String codedes) {
        this.codedes = codedes;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * roomid is an int while the other four are Strings, so an unset roomid reads 0 and an unset
     * String reads null.
     */
    public static class RoomBean {

        /**
         * Holds any int; nothing checks that it is positive or that it matches another value.
         */
        private int roomid;
        private String roomname;
        private String roomdes;
        private String roompic;
        /**
         * Kept as an unchecked String, so any text is accepted, including an empty one.
         */
        private String roomweburl;

        public int getRoomid() {
            return roomid;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomdes() {
            return roomdes;
        }

        public String getRoompic() {
            return roompic;
        }

        public String getRoomweburl() {
            return roomweburl;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public void setRoomdes(String roomdes) {
            this.roomdes = roomdes;
        }

        public void setRoompic(String roompic) {
            this.roompic = roompic;
        }

        public void setRoomweburl(String roomweburl) {
            this.roomweburl = roomweburl;
        }
    }
}
