/*
 * Runs on the UI thread once the chat socket connects: it shows the tip dialog, sends the socket
 * login for the stored user id, and arms the login timeout.
 */
package com.talrelin.platform.activity;

import com.talrelin.platform.utils.LoadingDialogHelper;

class ConnectSuccessRunnable implements Runnable {
    final SocketConnectListener listener;

    ConnectSuccessRunnable(SocketConnectListener listener) {
        this.listener = listener;
    }

    /**
     * If no login reply arrives within 5000 ms, the activity's loginRunnable opens LoginActivity
     * and finishes the activity. LoginReplyRunnable removes that callback when a reply arrives.
     */
    @Override
    public void run() {
        //链接聊天服务器成功，开始通信
        LoadingDialogHelper.getInstance().showTipDialog();
        //发起登录
        listener.socketManager.login(listener.userid);
        //设置登录超时定时器
        listener.loginCallback.activity.handler.postDelayed(listener.loginCallback.activity.loginRunnable, 5000);
    }
}
