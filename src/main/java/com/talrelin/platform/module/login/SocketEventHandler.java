/*
 * Adapts socket manager events to the activity's UI thread. Connect, connect-error and message
 * events are each wrapped in a task and posted with runOnUiThread; reconnect and disconnect do
 * nothing. The tasks read the login callback, socket manager and user ID held here, so these
 * fields must be set before any event arrives.
 */
package com.talrelin.platform.module.login;

import com.talrelin.platform.socket.SocketManager;

class SocketEventHandler implements SocketManager.SocketListener {

    final SubEnrollLoginCallback loginCallback;
    final SocketManager socketManager;
    final int userId;

    SocketEventHandler(SubEnrollLoginCallback loginCallback, SocketManager socketManager, int userId) {
        this.loginCallback = loginCallback;
        this.socketManager = socketManager;
        this.userId = userId;
    }

    @Override
    public void onConnected() {
        loginCallback.activity.runOnUiThread(new ConnectedTask(this));
    }

    @Override
    public void onReconnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectError() {
        loginCallback.activity.runOnUiThread(new ConnectFailedTask(this));
    }

    @Override
    public void onMessage(String obj) {
        loginCallback.activity.runOnUiThread(new LoginReplyTask(this, obj));
    }

}
