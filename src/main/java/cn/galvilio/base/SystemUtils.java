/*
 * Static checks on the running system: an OS brand test cached in a static Boolean, a
 * location-availability test, and a brand and SDK-level range test that reuses the cached brand
 * result. isHarmonyOs performs its reflection lookup until a result is cached and answers later
 * calls from the cache.
 */
package cn.galvilio.base;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public abstract class SystemUtils {

    public static Boolean isHarmonyCache;

    /**
     * 判断是否为鸿蒙系统，结果会被缓存
     */
    public static boolean isHarmonyOs() {
        if (isHarmonyCache != null) {
            return isHarmonyCache;
        }
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // The static getOsBrand is invoked by reflection; a missing class or method, or any
            // other Throwable, ends in the catch and caches false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if (osBrand == null) {
                isHarmonyCache = Boolean.FALSE;
            } else {
                isHarmonyCache =  "harmony".equalsIgnoreCase(osBrand.toString());
            }
        } catch (Throwable e) {
            isHarmonyCache = Boolean.FALSE;
        }
        return isHarmonyCache;
    }

    /**
     * 判断定位是否可用
     */
    public static boolean isLocationEnabled(Context context) {
        // 判断是否有已开启的定位提供者
        String allowedProviders = Settings.System.getString(context.getContentResolver(),
                Settings.System.LOCATION_PROVIDERS_ALLOWED);

        // A non-empty allowed-providers setting counts as enabled; otherwise only the GPS
        // provider's state decides.
        if (!TextUtils.isEmpty(allowedProviders)) {
            return true;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }


    /**
     * 按品牌与系统版本判断设备是否处于指定的系统版本范围内
     */
    public static boolean isAndroid10To11Device() {
        // For the branded path the range is SDK P up to but not including S. Other devices use Q
        // to below S, except when isHarmonyOs holds, where any level from Q upward passes; e.g.
        // SDK 30 on a plain device gives true and 31 gives false.
        if (Build.BRAND != null && Build.BRAND.contains("OnePlus")) {
            if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                //一加机型9.0-11.0
                return true;
            } else {
                return false;
            }
        } else {
            //非一加机型判断。
            if (isHarmonyOs()) {
                //鸿蒙系统：10.0及以上
                return Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT;
            } else {
                if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    //其他机型10.0-11.0
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}
