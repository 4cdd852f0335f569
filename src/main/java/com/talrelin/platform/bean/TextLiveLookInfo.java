package com.talrelin.platform.bean;

/**
 * Answer of getTeacherLog: how many people are watching the text live.
 */
public class TextLiveLookInfo {
    private int personNum;

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }
}
