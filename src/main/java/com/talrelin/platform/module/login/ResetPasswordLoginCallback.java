/*
 * Handles the login response that xUtils delivers after a password reset. The JSON body is parsed
 * into LoginInfo and saved through AutoLoginPrefs before anything else, so the login is stored
 * whether or not the account is bound. An account with isbind 0 is sent to BindingActivity.
 * Otherwise a result of 0 connects SocketManager to the first proxy server and registers a
 * SocketConnectListener built from this callback, the manager and the user id, and any other
 * result shows an error toast. A transport failure shows a network-error toast, and cancel and
 * finish do nothing.
 */
package com.talrelin.platform.module.login;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;

class ResetPasswordLoginCallback implements Callback.CommonCallback<String>
{
    final ResetPasswordActivity activity;

    ResetPasswordLoginCallback(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    public void onCancelled(Callback.CancelledException cancelledException)
    {
    }

    public void onError(Throwable throwable, boolean flag)
    {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    public void onFinished()
    {
    }

    public void onSuccess(String s)
    {

        final Gson json = new Gson();
        LoginInfo loginInfo = json.fromJson(s, LoginInfo.class);
        AutoLoginPrefs autoLoginPrefs = new AutoLoginPrefs(activity);
        autoLoginPrefs.saveLoginInfo(loginInfo);
        final int isbind = loginInfo.getData().getIsbind();
        loginInfo.getData().getLogintype();
        if (isbind == 0)
        {
            Intent binding = new Intent(activity, BindingActivity.class);
            activity.startActivity(binding);
        } else
        {
            LoginInfo.DataBean data = loginInfo.getData();
            int result = data.getResult();
            final int userId = data.getUserid();
            LoginInfo.DataBean.ProxylistBean proxylistBean = loginInfo.getData().getProxylist().get(0);
            //获取消息服务器地址
            String host = proxylistBean.getIp();
            int port = proxylistBean.getPort();
            String IP_ADDRESS = String.format("http://%s:%s", host, port);

            if (result == 0)
            {
                // 进行socket连接
                SocketManager socketManager = SocketManager.getInstance();
                socketManager.connect(IP_ADDRESS);
                socketManager.setOnSocketConnectListener(new SocketConnectListener(this, socketManager, userId));
            } else
            {
                Toast.makeText(activity, "账号密码错误", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
