/*
 * Keeps a list of recently used emoji between app restarts by writing it with Java serialization
 * to one file per key under the app's cache folder "emoji". The store is created once through
 * getInstance. Reads go through getList and writes through putList, and both use the same folder.
 */
package com.talrelin.platform.utils.emoji;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 最近使用表情的存储：每个 key 一个文件，放在应用缓存目录的 emoji 文件夹里，
 * 内容是 ArrayList 的 Java 序列化，应用重启后还在。
 */
public class RecentEmojiStore {

    /**
     * Shared by every caller. The first Context passed in fixes the folder.
     */
    private static RecentEmojiStore instance;
    private File dir;

    private RecentEmojiStore(Context context) {
        // The application context is used, so the store does not hold on to the activity it was
        // first asked from.
        dir = new File(context.getApplicationContext().getCacheDir(), "emoji");
    }

    public static RecentEmojiStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecentEmojiStore(context);
        }
        return instance;
    }

    /**
     * @return 存过的列表；没有存过返回 null
     */
    public Object getList(String key) throws IOException, ClassNotFoundException {
        // The key is used as the file name inside the folder.
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInputStream in = new ObjectInputStream(fis);
            // Returns whatever object was written. Callers cast it themselves, and a corrupt file
            // makes this throw.
            return in.readObject();
        } finally {
            fis.close();
        }
    }

    public void putList(String key, ArrayList<EmojiBean> list) throws IOException {
        if (!dir.exists()) {
            // The folder is created lazily on the first write.
            dir.mkdirs();
        }
        // An existing file for the key is overwritten.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
        try {
            out.writeObject(list);
        } finally {
            out.close();
        }
    }
}
