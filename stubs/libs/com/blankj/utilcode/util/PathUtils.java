// Stand-in for AndroidUtilCode's PathUtils (com.blankj:utilcode): a plain stand-in; the served 1.30.7 is built on AndroidX and does not run under Robolectric beside the support library.
package com.blankj.utilcode.util;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    // 应用外部存储的 Download 目录，不可用时为 ""
    public static String getExternalAppDownloadPath() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
