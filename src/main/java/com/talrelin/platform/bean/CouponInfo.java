/*
 * Carries a coupon id string and an int discount as public fields, with no accessors or checks.
 */
package com.talrelin.platform.bean;

public class CouponInfo {
    public String id;
    public int discount;
}
