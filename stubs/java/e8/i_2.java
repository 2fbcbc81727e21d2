// Stand-in for MPAndroidChart's utils.Utils under its short name e8.i_2 (s = getSDKInt).
package e8;

import android.os.Build;

public final class i_2 {
    public static int s() {
        return Build.VERSION.SDK_INT;
    }
}
