/*
 * Wraps common Android system calls. They hide or show the soft keyboard, check whether a network
 * is active, and open the app details or location settings screens. The settings screens are
 * started with FLAG_ACTIVITY_NEW_TASK.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class SystemUtils {
    public static void hideKeyboard(Activity activity) {
        // 获取Window 窗口的view树的根view，这样不管Activity中是什么布局文件，都能拿到根view，找到view树里的EditText
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            // 从InputMethodManager中获取系统键盘管理器的实例
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger != null) {
                // 取消键盘并获得可能获得的结果
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     * Otherwise it reports whether the active network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static void openAppSettings(Activity activity) {
        // The package URI opens this app's own details page. Unlike openLocationSettings, a
        // failure to start the activity is not caught here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openLocationSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            // If no activity handles the location settings action, the general settings screen is
            // opened instead.
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                intent.setAction("android.settings.SETTINGS");
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void hideSoftInput(View v) {
        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // HIDE_NOT_ALWAYS means the keyboard is hidden only if the user did not open it
            // explicitly.
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftInput(View v) {
        // The view requests focus first so the keyboard has a focused view to attach to.
        v.requestFocus();
        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.showSoftInput(v, 0);
        }
    }
}
