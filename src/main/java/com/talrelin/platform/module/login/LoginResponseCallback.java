/*
 * Handles the reply to a login post and decides the next step. A reply with error_code 0 is saved
 * to AutoLoginPrefs and, except for WeChat logins (type 2), the account and its saved value go
 * into the activity's history. An unbound account (isbind 0) goes to authorizeAndOpenBinding; a
 * bound one with result 0 connects to the first listed proxy through SocketManager and leaves the
 * rest to SocketConnectCallback. Every other case shows a toast.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

import com.google.gson.Gson;

import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.bean.LoginInfo;
import com.talrelin.platform.socket.SocketManager;
import com.talrelin.platform.utils.AutoLoginPrefs;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Keeps the activity and the request's type, account and saved value so the reply, which arrives
 * later, can act on them.
 */
class LoginResponseCallback implements Callback.CommonCallback<String> {
    final LoginActivity activity;
    final int type;
    final String account;
    /**
     * For type 0 and 1 logins this is the MD5 hash also sent as the password; for WeChat it is
     * empty and never saved.
     */
    final String password;

    LoginResponseCallback(LoginActivity activity, int type, String account, String password) {
        this.activity = activity;
        this.type = type;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(String result) {
        Gson jsonParser = new Gson();
        LoginInfo loginInfo = jsonParser.fromJson(result, LoginInfo.class);
        if (loginInfo.getError_code()==0){
            //保存用户信息和登录状态
            new AutoLoginPrefs(activity).saveLoginInfo(loginInfo);
            if (type != 2) {
                activity.accountHistory.saveAccount(account, password);
            }

            int isBind = loginInfo.getData().getIsbind();
            loginInfo.getData().getLogintype();
            int result_data = 0;
            if (isBind==0){
                activity.authorizeAndOpenBinding(loginInfo);
            }else {
                LoginInfo.DataBean data = loginInfo.getData();
                result_data = data.getResult();
                int userId = data.getUserid();
                if (result_data==0){//允许登陆
                    List<LoginInfo.DataBean.ProxylistBean> proxylist = loginInfo.getData().getProxylist();
                    int proxylistSize = proxylist.size();
                    if (proxylistSize > 0){
                        LoginInfo.DataBean.ProxylistBean proxylistBean = proxylist.get(0);
                        String ipPortForm = String.format("http://%s:%s", proxylistBean.getIp(), proxylistBean.getPort());
                        SocketManager socket = SocketManager.getInstance();
                        socket.connect(ipPortForm);
                        // The listener carries the user id on so the socket reply can continue
                        // with loadUserProfile.
                        socket.setOnSocketConnectListener(new SocketConnectCallback(this, socket, userId));
                    }else {
                        ToastUtils.showShort("连接异常：proxylistSize:"+proxylistSize);
                    }
                }else {
                    String txt = "账号密码错误";
                    Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();

                }
            }
        }else {
            String txt = "账号密码错误";
            Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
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
