/*
 * Measures and empties the app's internal and external cache directories, fetching both from the
 * application context on every call. getCacheSize adds up file lengths recursively and formats the
 * total in binary units. clear removes each entry under the directories depth first and reports
 * whether every top-level entry went away. A directory that is null, missing or unlistable adds
 * nothing to the size and is skipped by clear.
 */
package com.talrelin.platform.utils;

import android.content.Context;

import com.talrelin.platform.JinNiuApp;

import java.io.File;
import java.util.Locale;

/**
 * 缓存管理：统计和清除应用的缓存目录（内部缓存和外部缓存）。
 */
public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File[] getCacheDirs() {
        Context context = JinNiuApp.getApplicationInstance();
        // The external cache dir is null when no external storage is mounted.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /**
     * 缓存大小，如 "0B"、"12.50KB"、"3.20MB"
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : getCacheDirs()) {
            size += getSize(dir);
        }
        return formatSize(size);
    }

    /**
     * 清除缓存目录里的所有内容，目录本身保留。
     *
     * @return 全部删除成功返回true
     */
    public boolean clear() {
        boolean success = true;
        for (File dir : getCacheDirs()) {
            if (dir == null || !dir.exists()) {
                continue;
            }
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // &= calls delete every time, so one failure makes the result false without
                // stopping the remaining entries from being removed.
                success &= delete(child);
            }
        }
        return success;
    }

    private long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private boolean delete(File file) {
        // Children are removed first because File.delete fails on a directory that is not empty.
        // Their own results are not checked, but any child left behind makes the parent's delete
        // return false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * For example, 512 gives 512B, 1536 gives 1.50KB and 3355443 gives 3.20MB. Locale.CHINA keeps
     * the decimal point a dot whatever the device locale is.
     */
    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
