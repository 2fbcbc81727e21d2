/*
 * Builds and caches a Glide Key for each package from the app's version code. getSignature checks
 * CACHE first and otherwise calls createSignature, which reads PackageInfo and wraps versionOf's
 * string in an ObjectKey. If the package info cannot be read, a random UUID is used, so each new
 * key differs but the cached one is reused.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * 基于应用版本获取Key
 */
public abstract class AppVersionSignature {

    /**
     * Keyed by package name; nothing here removes entries, so the first key stored for a package
     * is the one every later call returns.
     */
    public static final ConcurrentMap<String, Key> CACHE = new ConcurrentHashMap<>();


    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        // Null signals failure; versionOf then falls back to a random UUID.
        return null;
    }

    /**
     * Get app version code, or a random UUID when the package info is missing
     */
    public static String versionOf(PackageInfo packageInfo) {
        return (packageInfo != null)
                ? String.valueOf(packageInfo.versionCode)
                : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key result = CACHE.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both create a key; putIfAbsent keeps whichever was stored first and
            // the loser returns that one, so all callers share one key.
            Key alreadyInCache = CACHE.putIfAbsent(packageName, result);
            if (alreadyInCache != null) {
                result = alreadyInCache;
            }
        }
        return result;
    }


    /**
     * Creates a new key based on the application's version code.
     */
    public static Key createSignature(Context context) {
        String versionCode = versionOf(getPackageInfo2(context));
        return new ObjectKey(versionCode);
    }
}
