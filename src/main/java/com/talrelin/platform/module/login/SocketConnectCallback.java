/*
 * Receives socket events for one login and moves the ones it handles onto the activity's UI
 * thread. Connect, connect error and each incoming message are wrapped in runnables given this
 * object; reconnect and disconnect are ignored. It keeps the socket and user id for those
 * runnables.
 */
package com.talrelin.platform.module.login;

import com.talrelin.platform.socket.SocketManager;

class SocketConnectCallback implements SocketManager.SocketListener {
    final LoginResponseCallback responseCallback;
    final SocketManager socket;
    final int userId;

    SocketConnectCallback(LoginResponseCallback responseCallback, SocketManager socket, int userId) {
        this.responseCallback = responseCallback;
        this.socket = socket;
        this.userId = userId;
    }

    @Override
    public void onConnected() {
        responseCallback.activity.runOnUiThread(new SocketConnectedRunnable(this));
    }

    @Override
    public void onReconnected() {
    }

    @Override
    public void onConnectError() {
        responseCallback.activity.runOnUiThread(new SocketConnectFailedRunnable(this));
    }

    @Override
    public void onMessage(String message) {
        // Each message gets its own runnable carrying its text.
        responseCallback.activity.runOnUiThread(new SocketMessageRunnable(this, message));
    }

    @Override
    public void onDisconnected() {
    }
}
