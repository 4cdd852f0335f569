/*
 * Handles one socket message on the UI thread. When the header command is 6, it reads the session
 * ID from the login answer and saves it to auto-login preferences. It then passes that session ID
 * and the handler's user ID to the activity's fetchUserProfile; messages with other commands are
 * ignored.
 */
package com.talrelin.platform.module.login;

import com.google.gson.Gson;

import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

class LoginReplyTask implements Runnable {

    final SocketEventHandler handler;
    final String reply;

    LoginReplyTask(SocketEventHandler handler, String reply) {
        this.handler = handler;
        this.reply = reply;
    }

    @Override
    public void run() {
        Gson parser = new Gson();
        // The reply is parsed twice: first as SocketInfo just to read the header command, then as
        // the full IMLoginAns.
        SocketInfo socketInfo = parser.fromJson(reply, SocketInfo.class);
        if (socketInfo.getHead().getCmd() == 6) {
            IMLoginAns loginAns = parser.fromJson(reply, IMLoginAns.class);
            long sessionId = loginAns.getContent().getSessionID();
            new AutoLoginPrefs(handler.loginCallback.activity).setSessionId(sessionId);
            handler.loginCallback.activity.fetchUserProfile(handler.userId, sessionId);
        }
    }

}
