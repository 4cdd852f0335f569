/*
 * Shows a short connection-failure toast on the login callback's activity; SocketEventHandler
 * posts it to the UI thread.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

class ConnectFailedTask implements Runnable {

    final SocketEventHandler handler;

    ConnectFailedTask(SocketEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.loginCallback.activity, "连接失败", Toast.LENGTH_SHORT).show();
    }

}
