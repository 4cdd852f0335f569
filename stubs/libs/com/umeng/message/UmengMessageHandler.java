// Stand-in for Umeng push's UmengMessageHandler (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// A custom message is left to subclasses.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
