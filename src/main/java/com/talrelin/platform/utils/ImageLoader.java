/*
 * Downloads images on a pool of worker threads and reports each result to a Handler supplied by
 * the caller. On success the message has what = 1, the bitmap in obj and the caller's position in
 * arg1. On failure the message has what = 0. loadBitmap only queues the download and returns null
 * straight away, so callers must take the image from the handler message. A decoded bitmap is also
 * put into an in-memory LRU cache keyed by URL and written as a PNG to the app cache directory.
 */
package com.talrelin.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private Handler handler;
    private File cacheDir;
    private ExecutorService executor;
    private LruCache<String, Bitmap> bitmapCache;

    public ImageLoader(Context context, Handler handler) {
        this.handler = handler;
        this.cacheDir = context.getCacheDir();
        // At most five downloads run at once. Further tasks wait in the executor's queue.
        executor = Executors.newFixedThreadPool(5);
        // The cache budget is one eighth of the maximum heap in bytes, e.g. 32 MB for a 256 MB
        // heap. sizeOf below reports bytes so the units match.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
        bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Bytes per row times rows gives the pixel buffer size, e.g. a 100×100 ARGB_8888
                // bitmap is 400 × 100 = 40,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    private void submitDownload(String url, int position) {
        executor.execute(new DownloadTask(url, position));
    }

    public Bitmap loadBitmap(final String url, final int position) {
        Log.i("-->", "从网络中获得图片" + url);
        submitDownload(url, position);
        return null;
    }

    private void saveBitmap(final String url, Bitmap bitmap) {
        try {
            String[] split = url.split("/");
            // The file name is the last path segment, query string included. So ".../a/b.png?x=1"
            // becomes "b.png?x=1", and two URLs ending alike write the same file.
            String bitmapFileName = split[split.length - 1];
            Log.v("-->", "bitmapFileName" + bitmapFileName);
            File file = new File(cacheDir, bitmapFileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DownloadTask implements Runnable {
        private String url;
        private int position;
        private HttpURLConnection connection;

        public DownloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void run() {
            try {
                URL image = new URL(url);
                connection = (HttpURLConnection) image.openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5 * 1000);
                connection.setConnectTimeout(5 * 1000);
                // Only status 200 counts as success. Every other code goes to the failure message.
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();

                    // decodeStream returns null when the body is not a decodable image, and that
                    // case is reported as a failure.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap == null) {
                        handler.obtainMessage(0).sendToTarget();
                        return;
                    }
                    Message message = Message.obtain();
                    message.obj = bitmap;
                    message.arg1 = position;
                    message.what = 1;
                    // The message is sent before caching and saving, so the handler may run before
                    // the PNG file exists.
                    handler.sendMessage(message);

                    bitmapCache.put(url, bitmap);
                    saveBitmap(url, bitmap);

                } else {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    handler.obtainMessage(0).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (connection != null) {
                    connection.disconnect();
                }
                handler.obtainMessage(0).sendToTarget();
            } finally {
                // Runs on every path, so the connection is closed after success, failure or
                // exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
