package com.talrelin.platform.utils;

import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;

public class DeviceIdProvider {
    /**
     * The context is ignored; the result is whatever DeviceUtils.getAndroidID() returns.
     */
    public static String getDeviceId(Context context){
        return DeviceUtils.getAndroidID();
    }
}
