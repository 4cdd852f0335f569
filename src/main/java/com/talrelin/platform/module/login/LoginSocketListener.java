/*
 * Moves SocketManager events onto the UI thread through the activity. A connect sends the login,
 * each message goes to LoginAnswerRunnable, and a connect error shows a toast. Disconnect and
 * reconnect events are ignored.
 */
package com.talrelin.platform.module.login;

import com.talrelin.platform.socket.SocketManager;

class LoginSocketListener implements SocketManager.SocketListener {
    /**
     * Gives the runnables access to the activity through callback.activity.
     */
    final LoginCallback callback;
    final SocketManager socketManager;
    final int userId;

    LoginSocketListener(LoginCallback callback, SocketManager socketManager, int userId) {
        this.callback = callback;
        this.socketManager = socketManager;
        this.userId = userId;
    }

    @Override
    public void onConnected() {
        callback.activity.runOnUiThread(new ConnectedRunnable(this));
    }

    @Override
    public void onMessage(final String data) {
        callback.activity.runOnUiThread(new LoginAnswerRunnable(this, data));
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReconnected() {

    }

    @Override
    public void onConnectError() {
        callback.activity.runOnUiThread(new ConnectFailedRunnable(this));
    }
}
