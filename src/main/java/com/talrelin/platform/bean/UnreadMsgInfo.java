package com.talrelin.platform.bean;

/**
 * Event carrying the number of unread push messages; 0 clears the badges.
 */
public class UnreadMsgInfo {
    public int mContent;
}
