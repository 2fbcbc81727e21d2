// Stand-in for MPAndroidChart's Utils.getSDKInt under the name e8.VersionUtils.getSdkVersion.
package e8;

import android.os.Build;

public final class VersionUtils {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
