/*
 * Runs on the UI thread after the socket connects and asks the handler's socket manager to log in
 * with the handler's user ID.
 */
package com.talrelin.platform.module.login;

class ConnectedTask implements Runnable {

    final SocketEventHandler handler;

    ConnectedTask(SocketEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.socketManager.login(handler.userId);
    }

}
