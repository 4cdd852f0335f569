/*
 * Plain holder for one room user: an int id, nickname, int level, face index, management level and
 * mic state, each stored by its own setter. Only the id and nickname can be read back through
 * getters.
 */
package com.talrelin.platform.bean;

/**
 * A room user kept by UserCache.
 */
public class UserBean {
    private int userId;
    private String nickName;
    private int userLevel;
    private int faceIndex;
    private int mngLevel;
    private int micState;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public void setMngLevel(int mngLevel) {
        this.mngLevel = mngLevel;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }
}
