/*
 * Chooses implementations by Android SDK level, which SdkVersion reads once by reflection into
 * SDK_INT. When the level cannot be read, including outside Android, SDK_INT is null and
 * isSdkAtLeast treats it as meeting every threshold, so the newer branch is taken.
 */
package compat;

import kotlin.random.Random;

/**
 * Provides implementations based on the Android API level.
 */
public class VersionGatedFactory extends n9.a_2 {

    @Override
    public Random b() {
        // At level 34 or above, or when the level is unknown, returns v9.a_2; otherwise defers to
        // the superclass.
        return isSdkAtLeast(34) ? new v9.a_2() : super.b();
    }

    @Override
    public aa.a_2 c() {
        return isSdkAtLeast(26) ? new LegacyImpl() : new ModernImpl();
    }

    public final boolean isSdkAtLeast(int apiLevel) {
        Integer sdkInt = SdkVersion.SDK_INT;
        return sdkInt == null || sdkInt >= apiLevel;
    }

    public static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        // SDK level read by reflection, or null when it is not available
        public static final Integer SDK_INT;

        static {
            Integer sdkInt = null;
            try {
                Object value = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT")
                        .get(null);

                if (value instanceof Integer) {
                    sdkInt = (Integer) value;
                }
            } catch (Throwable ignored) {
            }

            // Zero or negative values are stored as null, the same as a failed read.
            SDK_INT = (sdkInt != null && sdkInt > 0) ? sdkInt : null;
        }
    }
}
