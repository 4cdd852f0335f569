/*
 * Holds a single public, mutable int that is read and written directly and is 0 until assigned.
 */
package com.talrelin.platform.bean;

public class TeacherID {
    public int id;
}
