/*
 * Static helpers for dp-to-pixel conversion, integer rounding and modulo, and logging gated by the
 * DEBUG flag.
 */
package util;

import android.content.res.Resources;
import android.util.Log;

public abstract class Utils {
    public static boolean DEBUG = false;

    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 10dp at density 2.75 gives 28px.
        return (int) (dp * density + 0.5f);
    }

    // Largest multiple of num that does not exceed 500.
    public static int roundTo500(int num) {
        // num must not be 0; e.g. num 120 gives 500 % 120 = 20, so 480.
        int r = 500 % num;
        int result = 500 - r;
        return result;
    }

    public static int positiveModulo(int a, int b) {
        if (b == 0) return 0;
        // The result lies in 0..b-1 only when -b <= a; e.g. a -3 and b 5 give 2.
        return (a + b) % b;
    }

    public static boolean isDebug() { return DEBUG; }

    public static void debugLog(String summary) {
        if (isDebug())
            logError("BVP", summary);
    }

    public static void logError(String tag, String summary) {
        if (isDebug()) Log.e(tag, summary);
    }

}
