package com.talrelin.platform.bean;

/**
 * Event carrying the user's new balance. A long, like GiveAns' UserMoney.
 */
public class UserMoney {
    public long money;
}
