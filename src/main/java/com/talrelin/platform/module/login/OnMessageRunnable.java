/*
 * Handles one raw socket message on the UI thread. The JSON is first parsed into a generic wrapper
 * only to read the command number. Only a login reply is parsed again into its full type. Its
 * session ID is then saved to auto-login preferences and passed to fetchUserProfile. All other
 * commands are ignored.
 */
package com.talrelin.platform.module.login;

import com.google.gson.Gson;

import com.talrelin.platform.bean.IMLoginAns;
import com.talrelin.platform.bean.SocketInfo;
import com.talrelin.platform.utils.AutoLoginPrefs;

class OnMessageRunnable implements Runnable
{
    final SocketConnectListener listener;
    final String message;

    OnMessageRunnable(SocketConnectListener listener, String s)
    {
        this.listener = listener;
        message = s;
    }

    public void run()
    {
        Gson jsonParser = new Gson();
        SocketInfo socketInfo = jsonParser.fromJson(message, SocketInfo.class);
        int cmd = socketInfo.getHead().getCmd();
        // cmd为6时是登录应答
        if (cmd == 6)
        {
            IMLoginAns imLoginAns = jsonParser.fromJson(message, IMLoginAns.class);
            final long sessionID = imLoginAns.getContent().getSessionID();
            AutoLoginPrefs autoLoginPrefs1 = new AutoLoginPrefs(listener.loginCallback.activity);
            autoLoginPrefs1.setSessionId(sessionID);

            listener.loginCallback.activity.fetchUserProfile(listener.userId, sessionID);
        }
    }
}
