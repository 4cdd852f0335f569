/*
 * Receives socket events for the login that follows a reset and moves each one onto the activity's
 * UI thread by wrapping it in a small Runnable. A successful connect triggers the message-server
 * login, a failure shows a toast, and incoming messages go to OnMessageRunnable. Disconnects and
 * reconnects are ignored.
 */
package com.talrelin.platform.module.login;

import com.talrelin.platform.socket.SocketManager;

class SocketConnectListener implements SocketManager.SocketListener {
    final ResetPasswordLoginCallback loginCallback;
    final SocketManager socketManager;
    final int userId;

    SocketConnectListener(ResetPasswordLoginCallback loginCallback, SocketManager socketManager, int userId) {
        this.loginCallback = loginCallback;
        this.socketManager = socketManager;
        this.userId = userId;
    }

    public void onConnected() {
        loginCallback.activity.runOnUiThread(new OnConnectedRunnable(this));
    }

    public void onConnectError() {
        loginCallback.activity.runOnUiThread(new OnConnectFailedRunnable(this));
    }

    public void onDisconnected() {
    }

    public void onMessage(String message) {
        loginCallback.activity.runOnUiThread(new OnMessageRunnable(this, message));
    }

    public void onReconnected() {
    }
}
