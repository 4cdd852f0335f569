/*
 * Asks the sign-in status service about a user, using the user id, token and Android ID. It
 * reduces the reply to 0 or 1. The constructor starts the request at once. On errorcode 200, a
 * signinstatus of "0" gives 0 and any other value gives 1. That value is stored in the field,
 * passed to the callback, and saved under "signInState" in the private "state" preferences. Other
 * codes and network failures produce no callback.
 */
package com.talrelin.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talrelin.platform.bean.SignInState;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SignInChecker {

    private int signInState;

    private SignInCallback listener;

    public SignInChecker(SignInCallback listener, Context context, int userID, String token) {
        requestSignInState(context, userID, token);
        this.listener = listener;
    }

    public void requestSignInState(final Context context, int userID, String token) {

        // %s formats a null id as the text "null" in the URL.
        String id = DeviceIdProvider.getDeviceId(context);

        if(id == null){
            id = null;
        }

        String url = String.format("https://api.streaming.example/services/getsigninstatue.ashx?Userid=%s&Devicetype=0&tokenID=%s&Device=%s", userID, token, id);

        RequestParams param = new RequestParams(url);

        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SignInState signInState = new com.google.gson.Gson().fromJson(result, SignInState.class);
                // The application context gives the same "state" file whichever context the caller
                // passed.
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("state", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();

                if (signInState.getErrorcode() == 200) {
                    // getData() and getSigninstatus() must be non-null here, or this line throws
                    // inside onSuccess.
                    if (!signInState.getData().getSigninstatus().equals("0")) {
                        SignInChecker.this.signInState = 1;
                    } else {
                        SignInChecker.this.signInState = 0;
                    }
                    // The callback runs before the value is saved, so a listener that reads the
                    // "state" preferences at this point sees the previous value.
                    listener.onSignInStateChanged(SignInChecker.this.signInState);
                    edit.putInt("signInState", SignInChecker.this.signInState);
                    // apply writes in the background and does not report failure.
                    edit.apply();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public interface SignInCallback {
        void onSignInStateChanged(int state);
    }
}
