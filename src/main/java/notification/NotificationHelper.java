/*
 * Posts one notification per channel id through a single NotificationManager, taken from the
 * application context on first use. The channel is created on demand with the id as its name. The
 * title falls back to the app label and the icon to a system info icon. The notification id is the
 * channel id's hash, so a second post on the same channel replaces the first.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Shows the app's local notifications (the weighing reminder) on a channel per id. */
public class NotificationHelper {
    private static volatile NotificationHelper instance;
    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        // The application context is used so the singleton keeps no reference to the Activity
        // passed in.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /** Posts a notification on the channel channelId; tapping it opens the app's launcher screen. */
    public void showNotification(Context context, String title, String message, String channelId) {
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(message)
                .setAutoCancel(true);
        if (launch != null) {
            // Without a launch intent the notification is posted with no tap action.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(channelId.hashCode(), builder.build());
    }
}
