/*
 * Runs the same checks as the context-free variant but with a Context supplied by the caller, and
 * adds a WiFi test and a one-time registration of NetStateReceiver. Each check fetches the active
 * network and returns false when it is null.
 */
package com.talrelin.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrelin.platform.recevier.NetStateReceiver;

/**
 * 网络状态判断（传入 Context），以及网络变化广播的注册。
 */
public class NetworkUtils2 {

    /**
     * 网络类型
     */
    public enum NetState {
        NET_NO, NET_MOBILE, NET_WIFI
    }

    /**
     * Process-wide flag: after the first init, later calls skip registration, so the receiver
     * stays registered with whichever context came first.
     */
    private static boolean registered = false;

    /**
     * 注册网络变化广播 NetStateReceiver，只注册一次。
     */
    public static void init(Context context) {
        if (!registered) {
            NetStateReceiver.register(context);
            registered = true;
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 是否连着 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // True only for a connected network of type WiFi; a connected mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
