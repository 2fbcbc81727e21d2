// Stand-in for the device SDK's configuration (ICConfigManager): i().g(context) hands the SDK the app context.
package cn.galvilio.icdevicemanager.common;

import android.content.Context;

public class ICConfigManager {
    private static final ICConfigManager INSTANCE = new ICConfigManager();
    private Context context;

    public static ICConfigManager i() {
        return INSTANCE;
    }

    public void g(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
