/*
 * Handles the loginhall response for BindingActivity. When error_code and the data result are both
 * 0, it connects the SocketManager singleton to the first proxy and registers a
 * LoginSocketListener. That listener drives the rest of the login. Any other outcome shows a
 * wrong-credentials toast, and a request error shows a network toast.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<String> {
    final BindingActivity activity;

    LoginCallback(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Gson parser = new Gson();
        LoginInfo loginInfo = parser.fromJson(result, LoginInfo.class);
        // The login info is saved before error_code is checked, so failed responses are stored as
        // well.
        new AutoLoginPrefs(activity).saveLoginInfo(loginInfo);
        int code = loginInfo.getError_code();

        if (code == 0) {
            LoginInfo.DataBean dataBean = loginInfo.getData();
            int sessionType = dataBean.getResult();
            final int userid = dataBean.getUserid();
            LoginInfo.DataBean.ProxylistBean proxyBean = loginInfo.getData().getProxylist().get(0);
            final String dstUrl = String.format("http://%s:%s", proxyBean.getIp(), proxyBean.getPort());

            // A non-zero result with error_code 0 is treated as bad credentials, the same as a
            // non-zero error_code.
            if (sessionType == 0) {
                SocketManager socketManager = SocketManager.getInstance();
                socketManager.connect(dstUrl);
                socketManager.setOnSocketConnectListener(new LoginSocketListener(this, socketManager, userid));
            } else {
                Toast.makeText(activity, "账号密码错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "账号密码错误", Toast.LENGTH_SHORT).show();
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
