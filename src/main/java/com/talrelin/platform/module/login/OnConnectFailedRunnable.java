/*
 * Shows a short "connection failed" toast on the reset screen; SocketConnectListener posts it to
 * the UI thread when the socket connection fails.
 */
package com.talrelin.platform.module.login;

import android.widget.Toast;

class OnConnectFailedRunnable implements Runnable
{
    final SocketConnectListener listener;

    OnConnectFailedRunnable(SocketConnectListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        Toast.makeText(listener.loginCallback.activity, "连接失败", Toast.LENGTH_SHORT).show();
    }
}
