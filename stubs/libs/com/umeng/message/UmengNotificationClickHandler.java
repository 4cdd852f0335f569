// Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// A custom action is left to subclasses.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
