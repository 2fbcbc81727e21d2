// Stand-in for MPAndroidChart's Utils.getSDKInt under the name compat.VersionUtils.getSdkInt.
package compat;

import android.os.Build;

public final class VersionUtils {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
