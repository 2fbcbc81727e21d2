// Stand-in for Glide's com.bumptech.glide.Glide: hands out request managers and keeps the
// in-memory cache of decoded remote images.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class Glide {
    private static Glide instance;

    final Context context;
    /** decoded remote images by URL, sized by bytes (an eighth of the heap). */
    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** the latest request given to each view, so a slower earlier load doesn't overwrite it. */
    final Map<ImageView, Object> currentRequests = new WeakHashMap<>();

    private Glide(Context context) {
        this.context = context;
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) instance = new Glide(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /** Nothing is kept on disk, so there is nothing to clear. */
    public void clearDiskCache() {
    }
}
