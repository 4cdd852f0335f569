/*
 * Runs on the UI thread once the socket connects and sends the login for the listener's userId
 * through SocketManager.
 */
package com.talrelin.platform.module.login;

class ConnectedRunnable implements Runnable {
    final LoginSocketListener socketListener;

    ConnectedRunnable(LoginSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void run() {
        socketListener.socketManager.login(socketListener.userId);
    }
}
