/*
 * Holds one public String, info, which is null until assigned.
 */
package com.talrelin.platform.bean;

public class Intro {
    public String info;   //显示信息内容
}
