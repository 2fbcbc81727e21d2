package cn.galvilio.ui.utils;

/**
 * Flags of the build flavour. This is the overseas release build (package cn.galvilio.fitdayspro).
 */
public abstract class BuildVariantUtils {
    public static final boolean OVERSEAS = true;
    public static final boolean DEBUG = false;

    public static boolean isOverseas() {
        return OVERSEAS;
    }

    public static boolean isOverseasBuild() {
        return OVERSEAS;
    }

    public static boolean isDomesticBuild() {
        return !OVERSEAS;
    }

    /** The white-label variant that reports another privacy source; not this build. */
    public static boolean isVariantBuild() {
        return false;
    }

    public static boolean isFacebookEnabled() {
        return OVERSEAS;
    }

    /** Phone one-key login belongs to the domestic build. */
    public static boolean isOneKeyLoginSupported() {
        return !OVERSEAS;
    }

    /** Health Connect sync belongs to the overseas build. */
    public static boolean isSupported() {
        return OVERSEAS;
    }

    public static boolean isDebugBuild() {
        return DEBUG;
    }
}
