// Stand-in for Umeng push's ACCSManager (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// Holds the application context; PushAgent.getInstance(Context) sets it.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {

    public static Context mContext;

    private ACCSManager() {
    }
}
