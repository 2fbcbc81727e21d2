// Stand-in for ARouter's launcher (arouter-api com.alibaba.android.arouter.launcher.ARouter): init, build, navigate.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

public final class ARouter {

    static final String TAG = "ARouter";
    private static volatile ARouter instance;
    private static volatile Application application;

    private ARouter() {
    }

    public static synchronized void init(Application app) {
        application = app;
        LogisticsCenter.init(app);
    }

    public static ARouter getInstance() {
        if (application == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public void addRouteGroup(IRouteGroup group) {
        LogisticsCenter.addRouteGroup(group);
    }

    /** The group is the first segment of the path. */
    public Postcard build(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'! " + path);
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    public Object navigation(Context context, Postcard postcard, int requestCode) {
        try {
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException e) {
            Log.w(TAG, e.getMessage());
            return null;
        }
        // Interceptors run here on the caller's thread and must call onContinue before process
        // returns; ARouter runs them in the background and waits for each until a timeout.
        for (IInterceptor interceptor : LogisticsCenter.interceptors()) {
            boolean[] next = {false};
            interceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard p) {
                    next[0] = true;
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    // Stores the message; ARouter puts the Throwable itself in the tag.
                    postcard.setTag(exception == null ? null : exception.getMessage());
                }
            });
            if (!next[0]) {
                Log.i(TAG, "Navigation interrupted: " + postcard.getPath());
                return null;
            }
        }
        if (postcard.getType() == RouteType.ACTIVITY) {
            Context current = context == null ? application : context;
            Intent intent = new Intent(current, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            if (!(current instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Runnable start = () -> {
                // A request code with a non-Activity context starts the activity without a result;
                // ARouter logs a warning and starts nothing.
                if (requestCode >= 0 && current instanceof Activity) {
                    ((Activity) current).startActivityForResult(intent, requestCode);
                } else {
                    current.startActivity(intent);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
        }
        return null;
    }
}
