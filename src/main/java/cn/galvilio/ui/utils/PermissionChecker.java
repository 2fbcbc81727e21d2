/*
 * Answers permission questions for UI code. Notification state comes from the system
 * NotificationManager, and the camera and album checks go to ICAPermissionControl by function
 * constant. The file-export check reuses the album check.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import cn.galvilio.ui.permission.ICAPermissionControl;

/**
 * Whether the permissions of a function are granted.
 */
public abstract class PermissionChecker {
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing notification service counts as disabled instead of throwing.
        return manager != null && manager.areNotificationsEnabled();
    }

    public static boolean hasCameraPermission(Context context) {
        return ICAPermissionControl.checkPermission(context, ICAPermissionControl.FUNCTION_CAMERA);
    }

    public static boolean hasAlbumPermission(Context context) {
        return ICAPermissionControl.checkPermission(context, ICAPermissionControl.FUNCTION_ALBUM);
    }

    /** Storage access that a file export needs. */
    public static boolean checkPermission(Activity activity) {
        // Export access is judged by the album permission alone, so a change to the album rule
        // also changes this check.
        return hasAlbumPermission(activity);
    }
}
