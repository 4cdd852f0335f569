/*
 * Holds a single public, mutable int that is read and written directly and starts at 0.
 */
package com.talrelin.platform.bean;

public class StrategyPosition {
    public int position;
}
