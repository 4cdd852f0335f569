package com.talrelin.platform.utils;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求的简单封装：HttpClient.with(context).get(url, callback)，请求交给 xUtils 的 x.http()。
 * The callback runs on the main thread, as xUtils posts it there. The context is not needed by
 * x.http(), which runs on the x.Ext application set up at start.
 */
public class HttpClient {

    public static HttpClient with(Context context) {
        return new HttpClient();
    }

    /**
     * GET 请求，结果以字符串交给 callback
     */
    public void get(String url, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, callback);
    }
}
