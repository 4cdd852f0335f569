// Stand-in for AndroidUtilCode's SPUtils (com.blankj:utilcode): a plain stand-in; the served 1.30.7 is built on AndroidX and does not run under Robolectric beside the support library.
// getInstance() is the application's SharedPreferences file "spUtils".
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
