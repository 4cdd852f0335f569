/*
 * Handles the xUtils login response for the enrollment screen, taking the same steps as the
 * reset-password path. The JSON is parsed into LoginInfo and saved to AutoLoginPrefs first. An
 * account with isbind 0 opens BindingActivity; otherwise the first proxy entry gives the socket
 * address. A result of 0 connects SocketManager to that address and registers a SocketEventHandler
 * built from this callback, the manager and the user id, while other results show an error toast.
 * A transport error shows a network-error toast.
 */
package com.talrelin.platform.module.login;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;

class SubEnrollLoginCallback implements Callback.CommonCallback<String> {

    final SubEnrollActivity activity;

    SubEnrollLoginCallback(SubEnrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
        new AutoLoginPrefs(activity).saveLoginInfo(info);
        int isbind = info.getData().getIsbind();
        int logintype = info.getData().getLogintype();
        if (isbind == 0) {
            Intent it = new Intent(activity, BindingActivity.class);
            activity.startActivity(it);
        } else {
            final LoginInfo.DataBean data = info.getData();
            int result2 = data.getResult();
            int userId = data.getUserid();
            LoginInfo.DataBean.ProxylistBean proxylistBean = info.getData().getProxylist().get(0);
            String ip = proxylistBean.getIp();
            int port = proxylistBean.getPort();
            String target = String.format("http://%s:%s", ip, port);

            // 0成功
            if (result2 == 0) {
                SocketManager socketManager = SocketManager.getInstance();
                socketManager.connect(target);
                socketManager.setOnSocketConnectListener(new SocketEventHandler(this, socketManager, userId));
            } else {
                Toast.makeText(activity, "账号密码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
