/*
 * Pairs HTML text with an int message type in public fields.
 */
package com.talrelin.platform.bean;

public class HtmlMsg {
    public String htmlMsg;
    public int msgType;
}
