/*
 * Keeps a process-wide in-memory list of users keyed by user id. saveUser adds a user only when
 * the id is absent, so the first save wins and later calls never update fields. getNickName scans
 * the list and returns null for unknown ids.
 */
package com.talrelin.platform.utils;

import com.talrelin.platform.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserCache {
    private static List<UserBean> users = new ArrayList<UserBean>();

    /**
     * Creating an instance replaces the shared static list, discarding every saved user.
     */
    public UserCache () {
        users = new ArrayList<UserBean>();
    }

    public static void saveUser(int userId, String nickName, int userLevel, int faceIndex, int mngLevel, int micState) {
        // Linear search; a repeated id returns early without touching the stored bean.
        for (int i = 0; i < users.size(); i++) {
            int iUserId = users.get(i).getUserId();
            if (iUserId == userId) {
                return;
            }
        }
        UserBean usr = new UserBean();
        usr.setFaceIndex(faceIndex);
        usr.setMicState(micState);
        usr.setMngLevel(mngLevel);
        usr.setNickName(nickName);
        usr.setUserId(userId);
        usr.setUserLevel(userLevel);
        users.add(usr);
    }

    public static String getNickName(int userId) {
        for (int i = 0; i < users.size(); i++) {
            int iUserId = users.get(i).getUserId();
            if (iUserId == userId) {
                return users.get(i).getNickName();
            }
        }
        return null;
    }
}
