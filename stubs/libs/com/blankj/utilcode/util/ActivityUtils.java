// Stand-in for AndroidUtilCode's ActivityUtils (com.blankj:utilcode): a plain stand-in; the served 1.30.7 is built on AndroidX and does not run under Robolectric beside the support library.
// Works on the activities Utils.init(Application) tracks.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            activity.finish();
        }
    }

    public static Activity getTopActivity() {
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
