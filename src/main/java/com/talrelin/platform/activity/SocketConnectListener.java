/*
 * Reposts SocketManager events onto the start page's UI thread through runOnUiThread. Only two
 * events lead anywhere: connect starts the socket login, and each message is checked for the login
 * reply. The other callbacks do nothing.
 */
package com.talrelin.platform.activity;

import com.talrelin.platform.socket.SocketManager;

class SocketConnectListener implements SocketManager.SocketListener {
    final LoginCallback loginCallback;
    final SocketManager socketManager;
    final int userid;

    SocketConnectListener(LoginCallback loginCallback, SocketManager socketManager, int userid) {
        this.loginCallback = loginCallback;
        this.socketManager = socketManager;
        this.userid = userid;
    }

    @Override
    public void onConnected() {
        // Passing this listener gives ConnectSuccessRunnable the socket manager, the user id and,
        // through loginCallback, the activity.
        loginCallback.activity.runOnUiThread(new ConnectSuccessRunnable(this));
    }

    @Override
    public void onConnectError() {
        loginCallback.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onReconnected() {

    }

    @Override
    public void onMessage(String message) {
        loginCallback.activity.runOnUiThread(new LoginReplyRunnable(this, message));
    }

    @Override
    public void onDisconnected() {

    }
}
