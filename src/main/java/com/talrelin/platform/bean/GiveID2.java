/*
 * Same shape as GiveID, a lone public int type, but a distinct class, so the two are not
 * interchangeable.
 */
package com.talrelin.platform.bean;

public class GiveID2 {
    public int type;
}
