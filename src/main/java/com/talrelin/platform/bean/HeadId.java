/*
 * Holds two public ints, id and image, with no accessors or checks.
 */
package com.talrelin.platform.bean;

public class HeadId {
    public int id;
    public int image;
}
