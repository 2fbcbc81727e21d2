package cn.galvilio.ui.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * preferences must be assigned before use. While it is null, loadMap returns null and saveMap
 * returns false.
 */
public abstract class PrefsJsonStore {
    public static SharedPreferences preferences;

    public static HashMap loadMap(String str) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            return null;
        }
        // A missing key and an empty stored value both give null.
        String string = sharedPreferences.getString(str, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return JSON.parseObject(string, HashMap.class);
    }

    public static boolean saveMap(String str, Map map) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            return false;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean z = true;
        // If serialization throws, the editor is still applied with nothing put, and the method
        // reports false.
        try {
            edit.putString(str, JSON.toJSONString(map));
        } catch (Exception unused) {
            z = false;
        }
        // apply() writes asynchronously, so a true result means the write was queued, not that it
        // reached disk.
        edit.apply();
        return z;
    }
}
