/*
 * Wraps a single public int position, read and written directly.
 */
package com.talrelin.platform.bean;

public class ViewPagerPosition {
    public int position;
}
