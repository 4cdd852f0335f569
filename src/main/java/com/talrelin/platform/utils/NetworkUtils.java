/*
 * Reports network state from the application context's ConnectivityManager, so callers pass no
 * Context. Both checks fetch the active network on each call and answer false when there is none,
 * since the manager returns null then. isNetworkAvailable tests availability, while isConnected
 * tests for an established connection.
 */
package com.talrelin.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrelin.platform.JinNiuApp;

/**
 * 网络状态判断，使用应用的 Context，不用传参。
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) JinNiuApp.getApplicationInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
