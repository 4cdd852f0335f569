package com.talrelin.platform.utils;

import android.content.Context;

import com.blankj.utilcode.util.e_2;

public class DeviceIdProvider {
    /**
     * The context is ignored; the result is whatever e_2.a() returns.
     */
    public static String getDeviceId(Context context){
        return e_2.a();
    }
}
