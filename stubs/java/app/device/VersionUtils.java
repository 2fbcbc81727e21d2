// Stand-in for MPAndroidChart's Utils.getSDKInt under the name app.device.VersionUtils.getSdkInt.
package app.device;

import android.os.Build;

public final class VersionUtils {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
