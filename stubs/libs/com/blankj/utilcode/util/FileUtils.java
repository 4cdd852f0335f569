// Stand-in for AndroidUtilCode's FileUtils (com.blankj:utilcode): a plain stand-in; the served 1.30.7 is built on AndroidX and does not run under Robolectric beside the support library.
package com.blankj.utilcode.util;

public final class FileUtils {

    private FileUtils() {
    }

    // 路径最后一个 '/' 之后的部分
    public static String getFileName(String filePath) {
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }
}
