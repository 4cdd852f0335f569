/*
 * Wraps a single public int type field with no methods.
 */
package com.talrelin.platform.bean;

public class GiveID {
    public int type;
}
