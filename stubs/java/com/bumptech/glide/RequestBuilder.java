// Stand-in for Glide's com.bumptech.glide.RequestBuilder. Local models (resource ids, files,
// content/resource URIs, bitmaps, drawables, bytes) load at once; http(s) URLs are fetched with OkHttp
// off the main thread and delivered on it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestManager manager;
    private final Class<T> kind;
    private Object model;
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;
    private final List<Transformation> transformations = new ArrayList<>();
    private RequestListener<T> listener;

    RequestBuilder(RequestManager manager, Class<T> kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<T> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Nothing is cached on disk; the strategy is accepted as given. */
    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> transform(Transformation... transformations) {
        this.transformations.clear();
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Uses the view's size at this moment, which is 0 before layout, and applies no transform from
     * its scale type; Glide waits for layout and picks center crop or fit center from the scale
     * type.
     */
    public void into(ImageView view) {
        ViewTarget target = new ViewTarget(view);
        synchronized (manager.glide.currentRequests) {
            manager.glide.currentRequests.put(view, target);
        }
        if (placeholderId != 0) view.setImageResource(placeholderId);
        start(target, view.getWidth(), view.getHeight());
    }

    /**
     * The target gets no onLoadStarted call and a size of 0; Glide passes the placeholder to
     * onLoadStarted and asks the target for its size.
     */
    public <Y extends CustomTarget<T>> Y into(Y target) {
        start(target, 0, 0);
        return target;
    }

    /** Loads the image into the memory cache (remote images) without showing it. */
    public void preload() {
        // Only remote images are kept; a local model is decoded and dropped, whereas Glide caches
        // any preloaded resource.
        start(null, 0, 0);
    }

    private void start(Target<T> target, int width, int height) {
        final Object m = model;
        if (m instanceof String && isRemote((String) m)) {
            Bitmap cached = manager.glide.memoryCache.get((String) m);
            if (cached != null) {
                deliver(target, cached, width, height, DataSource.MEMORY_CACHE);
                return;
            }
            WORKERS.execute(() -> {
                try {
                    Bitmap bitmap = fetch((String) m);
                    manager.glide.memoryCache.put((String) m, bitmap);
                    MAIN.post(() -> deliver(target, bitmap, width, height, DataSource.REMOTE));
                } catch (Exception e) {
                    MAIN.post(() -> fail(target, e));
                }
            });
            return;
        }
        // Local models are decoded here on the caller's thread at full size and shown before into
        // returns; Glide decodes every source on a background thread, downsampled to the target
        // size.
        Object source;
        try {
            source = loadLocal(manager.context, m);
        } catch (Exception e) {
            fail(target, e);
            return;
        }
        deliver(target, source, width, height, DataSource.LOCAL);
    }

    private static boolean isRemote(String s) {
        return s.startsWith("http://") || s.startsWith("https://");
    }

    private static Bitmap fetch(String url) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new Exception("HTTP " + response.code() + " for " + url);
            byte[] bytes = response.body().bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new Exception("Not an image: " + url);
            return bitmap;
        }
    }

    /** Returns a Drawable or a Bitmap for a local model. */
    private static Object loadLocal(Context context, Object m) throws Exception {
        if (m == null) throw new Exception("Model is null");
        if (m instanceof Integer) return context.getDrawable((Integer) m);
        if (m instanceof Drawable || m instanceof Bitmap) return m;
        Bitmap bitmap;
        if (m instanceof byte[]) {
            bitmap = BitmapFactory.decodeByteArray((byte[]) m, 0, ((byte[]) m).length);
        } else if (m instanceof File) {
            bitmap = BitmapFactory.decodeFile(((File) m).getPath());
        } else if (m instanceof Uri) {
            bitmap = decodeUri(context, (Uri) m);
        } else {
            String s = m.toString();
            if (s.startsWith("file:///android_asset/")) {
                try (InputStream in = context.getAssets().open(s.substring("file:///android_asset/".length()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else if (s.startsWith("file://")) {
                bitmap = BitmapFactory.decodeFile(Uri.parse(s).getPath());
            } else if (s.contains("://")) {
                bitmap = decodeUri(context, Uri.parse(s));
            } else {
                bitmap = BitmapFactory.decodeFile(s);
            }
        }
        if (bitmap == null) throw new Exception("Could not decode " + m);
        return bitmap;
    }

    private static Bitmap decodeUri(Context context, Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap toBitmap(Object source, int width, int height) {
        if (source instanceof Bitmap) return (Bitmap) source;
        Drawable d = (Drawable) source;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) return ((BitmapDrawable) d).getBitmap();
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.max(width, 1);
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<T> target, Object source, int width, int height, DataSource dataSource) {
        if (target instanceof ViewTarget && !((ViewTarget) target).isCurrent()) return;
        Context context = manager.context;
        T resource;
        if (kind == Drawable.class && source instanceof Drawable && !centerCrop && transformations.isEmpty()) {
            resource = (T) source;
        } else {
            Bitmap bitmap = toBitmap(source, width, height);
            if (centerCrop) bitmap = CenterCrop.centerCrop(bitmap, width, height);
            for (Transformation t : transformations) bitmap = t.transform(context, bitmap, width, height);
            // A GifDrawable here wraps one still bitmap; Glide decodes every frame of real GIF
            // data and fails for anything else.
            if (kind == Bitmap.class) resource = (T) bitmap;
            else if (kind == GifDrawable.class) resource = (T) new GifDrawable(context.getResources(), bitmap);
            else resource = (T) new BitmapDrawable(context.getResources(), bitmap);
        }
        boolean handled = false;
        if (listener != null) {
            handled = listener.onResourceReady(resource, model, target, dataSource, true);
        }
        if (handled) return;
        if (target instanceof ViewTarget) {
            ((ViewTarget) target).show(resource);
        } else if (target instanceof CustomTarget) {
            ((CustomTarget<T>) target).onResourceReady(resource, null);
        }
    }

    @SuppressWarnings("unchecked")
    private void fail(Target<T> target, Exception cause) {
        if (target instanceof ViewTarget && !((ViewTarget) target).isCurrent()) return;
        GlideException e = new GlideException("Failed to load resource " + model, cause);
        boolean handled = false;
        if (listener != null) {
            handled = listener.onLoadFailed(e, model, target, true);
        }
        if (handled) return;
        int shown = errorId != 0 ? errorId : placeholderId;
        Drawable error = shown != 0 ? manager.context.getDrawable(shown) : null;
        if (target instanceof ViewTarget) {
            // With no error or placeholder drawable the view keeps its image; Glide's image view
            // target sets a null drawable, clearing it.
            if (error != null) ((ViewTarget) target).view.setImageDrawable(error);
        } else if (target instanceof CustomTarget) {
            ((CustomTarget<T>) target).onLoadFailed(error);
        }
    }

    private final class ViewTarget implements Target<T> {
        final ImageView view;

        ViewTarget(ImageView view) {
            this.view = view;
        }

        boolean isCurrent() {
            synchronized (manager.glide.currentRequests) {
                return manager.glide.currentRequests.get(view) == this;
            }
        }

        void show(T resource) {
            if (resource instanceof Bitmap) view.setImageBitmap((Bitmap) resource);
            else view.setImageDrawable((Drawable) resource);
        }
    }
}
