/*
 * Process-wide holder of one Context, read by PrefsCache and FileUtils. getContext returns null
 * until setContext has run, and those readers would then fail.
 */
package app.support;

import android.content.Context;

/**
 * Holds the application context handed over by ICAFApplication.onCreate.
 */
public class AppContext {

    public static final AppContext instance = new AppContext();

    public Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // Prefers the application context, so an Activity passed in is not kept alive. The
        // argument itself must not be null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
