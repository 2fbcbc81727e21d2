/*
 * Builds the app notification settings intent with this app's package name, which tells the system
 * whose notification page to open.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system page of this app's notification settings.
 */
public abstract class NotificationUtils {
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
