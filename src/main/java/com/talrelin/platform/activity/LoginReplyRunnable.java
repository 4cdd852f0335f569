package com.talrelin.platform.activity;

import b.c.a.f_2;

import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;
import com.talrelin.platform.utils.LoadingDialogHelper;

class LoginReplyRunnable implements Runnable {
    final SocketConnectListener listener;
    final String message;

    LoginReplyRunnable(SocketConnectListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        //登录返回内容
        f_2 parser = new f_2();
        SocketInfo socketInfo = parser.a(message, SocketInfo.class);
        if (6 == socketInfo.getHead().getCmd()) {
            //定位到登录返回的消息内容
            LoadingDialogHelper.getInstance().dismissTipDialog();
            IMLoginAns imLoginAns = parser.a(message, IMLoginAns.class);
            long sessionId = imLoginAns.getContent().getSessionID();
            new AutoLoginPrefs(listener.loginCallback.activity).setSessionId(sessionId);
            //获取用户信息
            listener.loginCallback.activity.fetchUserProfile(listener.userid, sessionId);
            //清除定时器
            listener.loginCallback.activity.handler.removeCallbacks(listener.loginCallback.activity.loginRunnable);
        }
    }
}
