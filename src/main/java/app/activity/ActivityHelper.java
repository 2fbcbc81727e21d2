/*
 * Declares a static processActivity hook whose body performs no work.
 */
package app.activity;

import android.app.Activity;

import java.util.List;

public abstract class ActivityHelper {
    public static void processActivity(Activity activity, List activities) {
    }
}
