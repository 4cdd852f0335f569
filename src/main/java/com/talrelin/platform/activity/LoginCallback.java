/*
 * Parses the hall-login HTTP reply and chooses the next step. An unbound account goes to
 * BindingActivity. A good login connects the shared SocketManager to the first proxy and registers
 * a SocketConnectListener, whose connect event starts the socket login and its timeout. Failures
 * reported by error_code, by result or through onError call showState(1) on the activity's status
 * view.
 */
package com.talrelin.platform.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.module.login.BindingActivity;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.utils.AutoLoginPrefs;

import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<String> {
    final StartPageActivity activity;

    LoginCallback(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        LoginInfo loginInfo = jsonParser.fromJson(result, LoginInfo.class);
        // error_code 0 is the only server success. The login info is saved for auto-login before
        // any branch, so it is stored even when the account then goes to binding.
        if (loginInfo.getError_code() == 0) {
            new AutoLoginPrefs(activity).saveLoginInfo(loginInfo);
            // 登录成功
            int bind = loginInfo.getData().getIsbind();
            loginInfo.getData().getLogintype();
            // isbind 0 opens BindingActivity without finishing the start page.
            if (bind == 0) {
                Intent intent = new Intent(activity, BindingActivity.class);
                activity.startActivity(intent);
            } else {
                LoginInfo.DataBean dataBean = loginInfo.getData();
                int result1 = dataBean.getResult();
                int userid = dataBean.getUserid();
                LoginInfo.DataBean.ProxylistBean proxylistBean =
                        loginInfo.getData().getProxylist().get(0);
                String url =
                        String.format("http://%s:%s", proxylistBean.getIp(), proxylistBean.getPort());
                if (result1 == 0) {
                    SocketManager socketManager = SocketManager.getInstance();
                    socketManager.connect(url);
                    // The listener carries this callback, the shared SocketManager and the user
                    // id, so later socket events can reach the activity and log in as this user.
                    socketManager.setOnSocketConnectListener(new SocketConnectListener(this, socketManager, userid));
                } else {
                    // A non-zero result under error_code 0 is reported as a wrong account or
                    // password.
                    Toast.makeText(activity, "账号密码错误", Toast.LENGTH_SHORT).show();
                    activity.statusView.showState(1);
                }
            }
        } else {
            activity.statusView.showState(1);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        activity.statusView.showState(1);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
