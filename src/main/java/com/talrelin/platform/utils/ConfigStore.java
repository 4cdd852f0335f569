/*
 * Stores strings as files in a named directory under the app cache, one ConfigStore per directory
 * and process id. put writes the text, then DiskCacheStore records it and evicts the least
 * recently used files until the file count and total byte size fit the limits. get refreshes the
 * file's use time, reads it whole and, if it starts with a time-expiry header, returns the text
 * after it or deletes the entry once expired. Totals for pre-existing files are added by a
 * background scan started in the constructor, so they can lag right after creation.
 */
package com.talrelin.platform.utils;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ConfigStore {
    private DiskCacheStore store;
    /**
     * Keyed by absolute directory path plus "_" and the process id, so each process gets its own
     * instance for the same directory.
     */
    private static Map<String, ConfigStore> instances = new HashMap<String, ConfigStore>();

    private ConfigStore(File directory, long maxSize, int maxFileCount) {
        // Creation fails with a RuntimeException when the directory is absent and cannot be made.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + directory.getAbsolutePath());
        }
        store = new DiskCacheStore(directory, maxSize, maxFileCount);
    }

    public static ConfigStore get(Context context) {
        return getInstance(context, "expert");
    }

    public boolean remove(String key) {
        return store.deleteEntry(key);
    }

    /**
     * Get instance of the cache data storage.
     *
     * @param ctx
     *            The context
     * @param uniqueName
     *            Sub directory name for store
     * @return ConfigStore instance
     */
    public static ConfigStore getInstance(Context ctx, String uniqueName) {
        File f = new File(ctx.getCacheDir(), uniqueName);
        // Default limits: 1,000,000,000 bytes and Integer.MAX_VALUE files.
        return getInstance(f, 1000000000L, Integer.MAX_VALUE);
    }

    /**
     * Get instance of the cache data storage.
     *
     * @param directory
     *            The instance path
     * @param maxSize
     *            The maximum size of the storage
     * @param maxFileCount
     *            The maximum count of files in the storage
     * @return ConfigStore instance
     */
    public static ConfigStore getInstance(File directory, long maxSize,
                                    int maxFileCount) {
        // Concatenating the absolute File uses its path string, which equals getAbsolutePath(), so
        // lookup and insert use the same key.
        ConfigStore manager = instances.get(directory.getAbsoluteFile()
                + processKey());
        if (manager == null) {
            manager = new ConfigStore(directory, maxSize, maxFileCount);
            instances.put(directory.getAbsolutePath() + processKey(), manager);
        }
        return manager;
    }

    private static String processKey() {
        return "_" + Process.myPid();
    }

    public class DiskCacheStore {
        protected File directory;

        /**
         * Atomic because the scan thread adds to these totals while the store may already be in
         * use.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger entryCount;
        private final long maxSize;
        private final int maxCount;

        /**
         * Maps each entry file to its last-use time in milliseconds; eviction picks the smallest
         * value.
         */
        private final Map<File, Long> sizes = Collections
                .synchronizedMap(new HashMap<File, Long>());

        private DiskCacheStore(File directory, long maxSize, int maxFileCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            maxCount = maxFileCount;
            totalSize = new AtomicLong();
            entryCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * Forgetting before deleting matters: forgetEntry only subtracts the size while the file
         * still exists.
         */
        private boolean deleteEntry(String key) {
            File entryFile = fileFor(key);
            forgetEntry(entryFile);
            return entryFile.delete();
        }

        private void forgetEntry(File file) {
            if (file.exists()) {
                totalSize.addAndGet(-sizeOf(file));
                entryCount.addAndGet(-1);
            }
            sizes.remove(file);
        }


        /**
         * Runs on a new thread, so the constructor returns before existing files are counted;
         * every listed file is counted and stamped with its on-disk modification time.
         */
        private void scanExisting() {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    int totalSize = 0;
                    int entryCount = 0;
                    final File[] existingFiles = directory.listFiles();
                    if (existingFiles != null) {
                        for (File file : existingFiles) {
                            totalSize += sizeOf(file);
                            entryCount++;
                            sizes.put(file, file.lastModified());
                        }
                        DiskCacheStore.this.totalSize.addAndGet(totalSize);
                        DiskCacheStore.this.entryCount.addAndGet(entryCount);
                    }
                }
            });
            t.start();
        }

        /**
         * First evicts until one more entry fits the count (at maxCount 3 with 3 entries, one
         * eviction leaves 2, then the new one makes 3), then evicts until current bytes plus the
         * new file fit maxSize.
         */
        private void recordEntry(File file) {
            int curCount = entryCount.get();
            while (curCount + 1 > maxCount) {
                long size = evictOldest();
                totalSize.addAndGet(-size);
                curCount = entryCount.addAndGet(-1);
            }
            entryCount.addAndGet(1);

            final long fileSize = sizeOf(file);
            long curSize = totalSize.get();
            while (curSize + fileSize > maxSize) {
                long size = evictOldest();
                curSize = totalSize.addAndGet(-size);
            }
            totalSize.addAndGet(fileSize);

            // The time goes to both the file and the map, so a later scan rebuilds the same
            // eviction order from disk.
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            sizes.put(file, now);
        }

        /**
         * Refreshes the use time so a read keeps the entry from being evicted first.
         */
        private File touchEntry(String key) {
            File entryFile = fileFor(key);
            Long now = System.currentTimeMillis();
            entryFile.setLastModified(now);
            sizes.put(entryFile, now);
            return entryFile;
        }

        /**
         * Get the size in bytes of a file.
         */
        private long sizeOf(File file) {
            return file.length();
        }

        private File fileFor(String key) {
            // The file name is the key's hashCode in decimal, e.g. "a" maps to file "97"; keys
            // with equal hash codes share one file.
            return new File(directory, key.hashCode() + "");
        }

        /**
         * Returns the victim's byte size measured before deletion; if delete fails the entry stays
         * in the map.
         */
        private long evictOldest() {
            if (sizes.isEmpty()) {
                return 0;
            }
            final Set<Map.Entry<File, Long>> entries = sizes.entrySet();
            Map.Entry<File, Long> oldest = null;
            // Iterating a synchronized map needs an explicit lock on it to avoid concurrent
            // modification during the scan.
            synchronized (sizes) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry;
                    } else {
                        final Long lastValue = entry.getValue();
                        if (lastValue < oldest.getValue()) {
                            oldest = entry;
                        }
                    }
                }
            }

            long size = sizeOf(oldest.getKey());
            if (oldest.getKey().delete()) {
                sizes.remove(oldest.getKey());
            }
            return size;
        }
    }

    public void put(String key, String str) {

        File file = store.fileFor(key);
        // Dropping the old entry first keeps an overwrite from counting the same key twice.
        store.forgetEntry(file);

        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file), 1024);
            writer.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // In finally so the file is recorded even when writing threw, using whatever length it
            // has on disk.
            store.recordEntry(file);
        }
    }

    public String get(String key) {
        File file = store.fileFor(key);
        if (!file.exists())
            return null;
        // The use time is refreshed before reading, even when the entry then proves expired and is
        // removed.
        store.touchEntry(key);

        BufferedReader reader = null;
        String ret = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String readString = "";
            char[] buf = new char[1024];
            int n;
            while ((n = reader.read(buf)) != -1) {
                readString += new String(buf, 0, n);
            }

            // Text without a valid header never counts as expired and is returned unchanged by
            // stripHeader.
            if (!CacheHeader.isExpired(readString)) {
                ret = CacheHeader.stripHeader(readString);
            } else {
                this.remove(key);
                ret = null;
            }
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static class CacheHeader {

        /**
         * Header is a 13-character millisecond save time, '-', and a lifetime in seconds up to the
         * first space; an entry saved at T with lifetime 60 is expired once the clock passes T +
         * 60000. Leading zeros are stripped from the time before parsing.
         */
        private static boolean isExpired(byte[] header) {
            String[] timeAndExpire = CacheHeader.splitHeader(header);
            if (timeAndExpire != null && timeAndExpire.length == 2) {
                String offset = timeAndExpire[0];
                while (offset.startsWith("0")) {
                    offset = offset.substring(1, offset.length());
                }
                long time = Long.valueOf(offset);
                long expire = Long.valueOf(timeAndExpire[1]);
                long now = System.currentTimeMillis();
                if (now > time + expire * 1000)
                    return true;
            }
            return false;
        }

        private static boolean isExpired(String headerStr) {
            return isExpired(headerStr.getBytes());
        }

        private static String[] splitHeader(byte[] header) {
            if (CacheHeader.hasValidHeader(header)) {
                // Splits into bytes [0,13) for the time and [14, first space) for the lifetime.
                return new String[]{
                        new String(copyRange(header, 0, 13)),
                        new String(copyRange(header, 14, indexOfChar(header, ' ')))};
            }
            return null;
        }

        /**
         * Utility function for detecting if a full header is present.
         */
        private static boolean hasValidHeader(byte[] bytes) {
            // Valid only when longer than 15 bytes, '-' sits at index 13 and the first space comes
            // after index 14, so the lifetime has at least one digit.
            return bytes != null && bytes.length > 15 && bytes[13] == '-'
                    && indexOfChar(bytes, ' ') > 14;
        }

        /**
         * Find the index of the first occurrence of a character.
         */
        private static int indexOfChar(byte[] bytes, char c) {
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Throws when to is before from; a range past the end is zero-padded.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0)
                throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }

        /**
         * For "0001234567890-60 hello" the text after the first space, "hello", is returned;
         * strings without a valid header come back unchanged.
         */
        private static String stripHeader(String headerString) {
            if (headerString != null
                    && CacheHeader.hasValidHeader(headerString.getBytes())) {
                int firstSpace = headerString.indexOf(' ');
                return headerString.substring(firstSpace + 1,
                        headerString.length());
            }
            return headerString;
        }

    }


}
