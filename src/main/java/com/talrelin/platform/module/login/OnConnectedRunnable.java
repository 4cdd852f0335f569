/*
 * SocketConnectListener posts this after a successful connection, and it passes the listener's
 * user ID to the socket manager's login call.
 */
package com.talrelin.platform.module.login;

class OnConnectedRunnable implements Runnable
{
    final SocketConnectListener listener;

    OnConnectedRunnable(SocketConnectListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        // 连接成功后登录消息服务器
        listener.socketManager.login(listener.userId);
    }
}
