/*
 * Handles each socket message on the UI thread and acts only on replies whose head cmd is 6. For
 * those it hides the tip dialog, stores the session id, requests the user profile and cancels the
 * login timeout. Any other message is parsed and then dropped.
 */
package com.talrelin.platform.activity;

import com.google.gson.Gson;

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
        Gson parser = new Gson();
        SocketInfo socketInfo = parser.fromJson(message, SocketInfo.class);
        if (6 == socketInfo.getHead().getCmd()) {
            //定位到登录返回的消息内容
            LoadingDialogHelper.getInstance().dismissTipDialog();
            // The same text is parsed twice: first as SocketInfo to read the command, then as
            // IMLoginAns to read the session id.
            IMLoginAns imLoginAns = parser.fromJson(message, IMLoginAns.class);
            long sessionId = imLoginAns.getContent().getSessionID();
            // The session id is saved before fetchUserProfile runs. Removing loginRunnable
            // afterwards stops the 5000 ms timeout from sending the user to LoginActivity.
            new AutoLoginPrefs(listener.loginCallback.activity).setSessionId(sessionId);
            //获取用户信息
            listener.loginCallback.activity.fetchUserProfile(listener.userid, sessionId);
            //清除定时器
            listener.loginCallback.activity.handler.removeCallbacks(listener.loginCallback.activity.loginRunnable);
        }
    }
}
