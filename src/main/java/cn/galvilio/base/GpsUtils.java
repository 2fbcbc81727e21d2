package cn.galvilio.base;

import android.content.Context;
import android.os.Build;

/**
 * Whether a Bluetooth scan needs the location service on, and whether it is on.
 */
public abstract class GpsUtils {
    /** Below Android 12 a Bluetooth scan finds nothing while the location service is off. */
    public static boolean isLocationServiceRequired() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || SystemUtils.isAndroid10To11Device();
    }

    public static boolean isLocationEnabled(Context context) {
        return SystemUtils.isLocationEnabled(context);
    }
}
