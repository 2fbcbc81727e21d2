/*
 * Thin wrapper over one private SharedPreferences file, fetched from AppContext on every call, so
 * AppContext must already hold a context. When a key is absent, getters return "" for strings,
 * false, 0 or 0L unless a default is passed. Writes use apply, which updates memory at once and
 * writes to disk in the background.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one SharedPreferences file of the application context.
 */
public class PrefsCache {

    public static final String FILE_NAME = "ICAFPrefsCache";

    public static final PrefsCache instance = new PrefsCache();

    public static PrefsCache getInstance() {
        return instance;
    }

    /**
     * Looked up on each call instead of kept in a field; Android caches the SharedPreferences
     * instance per file name.
     */
    public final SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * The boxed Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public void putBoolean(String key, Boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored under a different type makes SharedPreferences throw ClassCastException rather
     * than return the default.
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
