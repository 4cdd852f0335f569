/*
 * Holds a two-part login reply: a HeadBean with command, flag, user and room ids, and a
 * ContentBean with user, room, session and level values plus its own ErrorCode. Both nested
 * classes are plain holders, filled through setters and read through getters, with no checks or
 * conversion. The outer class only groups the two parts; it starts with both null and never builds
 * or fills them itself.
 */
package com.talrelin.platform.bean;

public class loginAns {

    /**
     * Both parts start null, so getContent() and getHead() return null until their setters run.
     */
    private ContentBean Content;
    private HeadBean Head;

    public ContentBean getContent() {
        return Content;
    }

    public HeadBean getHead() {
        return Head;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public void setHead(HeadBean Head) {
        this.Head = Head;
    }

    /**
     * ErrorCode here is an int of its own; nothing in HeadBean holds or mirrors it.
     */
    public static class ContentBean {

        private int FaceIndex;
        private int ErrorCode;
        private String RoomName;
        private int RoomID;
        /**
         * An int here but a long in HeadBean; comparing them widens the int, so 5 == 5L is true,
         * yet a head value above 2147483647 has no equal int here.
         */
        private int UserID;
        private String NickName;
        private int SessionID;
        private int UserLevel;
        private String RoomPassword;
        private int MngLevel;
        private int MicState;

        public int getFaceIndex() {
            return FaceIndex;
        }

        public int getErrorCode() {
            return ErrorCode;
        }

        public String getRoomName() {
            return RoomName;
        }

        public int getRoomID() {
            return RoomID;
        }

        public int getUserID() {
            return UserID;
        }

        public String getNickName() {
            return NickName;
        }

        public int getSessionID() {
            return SessionID;
        }

        public int getUserLevel() {
            return UserLevel;
        }

        public String getRoomPassword() {
            return RoomPassword;
        }

        public int getMngLevel() {
            return MngLevel;
        }

        public int getMicState() {
            return MicState;
        }

        /**
         * The parameter shadows the field of the same name, so this. is what makes the assignment
         * reach the field.
         */
        public void setFaceIndex(int FaceIndex) {
            this.FaceIndex = FaceIndex;
        }

        public void setErrorCode(int ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setSessionID(int SessionID) {
            this.SessionID = SessionID;
        }

        public void setUserLevel(int UserLevel) {
            this.UserLevel = UserLevel;
        }

        public void setRoomPassword(String RoomPassword) {
            this.RoomPassword = RoomPassword;
        }

        public void setMngLevel(int MngLevel) {
            this.MngLevel = MngLevel;
        }

        public void setMicState(int MicState) {
            this.MicState = MicState;
        }
    }

    /**
     * RoomID is an int both here and in ContentBean, so the two compare directly, while UserID
     * differs in type between them.
     */
    public static class HeadBean {

        private int Cmd;
        private long UserID;
        private int Flag;
        private int RoomID;

        public int getCmd() {
            return Cmd;
        }

        public long getUserID() {
            return UserID;
        }

        public int getFlag() {
            return Flag;
        }

        public int getRoomID() {
            return RoomID;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        /**
         * Takes a long, so an int argument widens automatically; the reverse, storing this value
         * into ContentBean, needs an explicit cast that drops high bits.
         */
        public void setUserID(long UserID) {
            this.UserID = UserID;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }
    }
}
