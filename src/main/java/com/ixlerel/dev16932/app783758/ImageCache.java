/*
 * Serves decoded photo assets from one process-wide LRU cache whose size is counted in kilobytes.
 * A hit returns the drawable at once. A miss queues a decode on a single background thread and
 * returns null; the result is then cached and handed to the callback on the main thread. Entries
 * are put into the cache only from the posted main-thread task, while reads happen on whichever
 * thread calls loadDrawable.
 */
package com.ixlerel.dev16932.app783758;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decodes photo assets off the main thread and keeps the results in memory, one cache per app.
 */
public class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single thread decodes requests one at a time, in the order they were submitted.
     */
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        // Keeping the application context means the long-lived singleton holds on to no activity.
        this.context = context.getApplicationContext();
        // An eighth of the heap, counted in kilobytes
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKb) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // The unit must match maxKb. A 1000×1000 ARGB_8888 bitmap counts as 4,000,000 /
                // 1024 = 3906 KB.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed to
     * any later call is ignored.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the asset, or null after starting to decode it; the decoded
     * drawable then reaches the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two misses for the same path before the first decode finishes both queue a decode, and
        // the later result replaces the earlier entry.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                // When a decode fails, nothing is posted, so the callback never fires and the view
                // keeps whatever it showed.
                if (drawable == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The drawable is cached immediately before the callback, so later hits
                        // return the same drawable the view received.
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Returns null on an IOException or when BitmapFactory cannot decode the stream; the stream is
     * closed in both cases once it was opened.
     */
    private BitmapDrawable decode(String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
