// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics): a plain stand-in; the served analytics 7.5.4 jar fails under Robolectric (VerifyError), and analytics reports to a remote service.
// Every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
