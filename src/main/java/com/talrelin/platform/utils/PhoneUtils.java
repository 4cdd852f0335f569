/*
 * Checks a string against 1 followed by ten digits. matches needs the whole string to fit, so
 * 12345678901 passes and 123456789012 fails.
 */
package com.talrelin.platform.utils;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * 是否大陆手机号：11位数字，以1开头
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("1\\d{10}", phone);
    }
}
