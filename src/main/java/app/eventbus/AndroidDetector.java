/*
 * Probes whether Android support classes are usable without letting a missing class escape as an
 * error. hasMainLooper looks up the main looper by reflection, and hasAndroidComponents touches
 * AndroidComponentsImpl. createAndroidComponents builds an instance of that class through its
 * public no-argument constructor.
 */
package app.eventbus;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidDetector {

    public static boolean hasAndroidComponents() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touching the class checks that it is present.
            int m = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Any Throwable during lookup, construction or the cast yields null, so callers must check for
     * it.
     */
    public static MainThreadSupport createAndroidComponents() {
        try {
            int m1 = AndroidComponentsImpl.d;
            return (MainThreadSupport) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        boolean available = false;
        // Looked up reflectively so the Android classes need not be present.
        try {
            if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
                available = true;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }
        return available;
    }

}
