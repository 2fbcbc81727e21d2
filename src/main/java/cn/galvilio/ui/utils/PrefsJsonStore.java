/*
 * Reads and writes maps as JSON strings under keys in a single SharedPreferences file, using
 * fastjson for the conversion.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.galvilio.ICAFApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps kept as JSON in the app's "prefs_json_store" preferences, opened on first use.
 */
public abstract class PrefsJsonStore {
    public static SharedPreferences preferences;

    /**
     * Opens the file once and caches it. While the application context is null it returns null,
     * and the next call tries again.
     */
    private static SharedPreferences prefs() {
        if (preferences == null && ICAFApplication.getAppContext() != null) {
            preferences = ICAFApplication.getAppContext().getSharedPreferences("prefs_json_store", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns null when preferences are unavailable or the key is missing or empty; otherwise the
     * JSON is parsed into a new HashMap.
     */
    public static HashMap loadMap(String str) {
        SharedPreferences sharedPreferences = prefs();
        if (sharedPreferences == null) {
            return null;
        }
        String string = sharedPreferences.getString(str, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return JSON.parseObject(string, HashMap.class);
    }

    /**
     * Returns false if preferences are unavailable or serialization throws. apply writes
     * asynchronously, so true means the change was queued, not that it has reached disk.
     */
    public static boolean saveMap(String str, Map map) {
        SharedPreferences sharedPreferences = prefs();
        if (sharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean z = true;
        try {
            edit.putString(str, JSON.toJSONString(map));
        } catch (Exception unused) {
            z = false;
        }
        edit.apply();
        return z;
    }
}
