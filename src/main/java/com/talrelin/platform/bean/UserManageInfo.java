package com.talrelin.platform.bean;

/**
 * Event for the gift receiver list: type 0 adds the user, 1 removes it.
 */
public class UserManageInfo {
    public int userId;
    public String nickName;
    public int type;
}
