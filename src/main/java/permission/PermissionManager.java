/*
 * Keeps one process-wide instance. Every request overload funnels into requestFunction, which
 * checks the grant state, parks the callback under the function name and starts a permission page.
 * notifyResult later takes that callback back out. The pending map is the only state the two
 * halves share, so a page must report with the same function string it received in
 * PAGE_TRANSPORT_VALUE_STRING.
 */
package permission;

import android.app.Activity;
import android.content.Intent;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.ui.permission.BluetoothPermissionFlow;
import cn.galvilio.ui.permission.ICAPermissionConnectConditionActivity;
import cn.galvilio.ui.permission.ICAPermissionControl;
import cn.galvilio.ui.permission.ICAPermissionControlActivity;
import cn.galvilio.ui.utils.PermissionChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the permissions of one function (ICAPermissionControl.FUNCTION_*). Already granted, the
 * callback runs at once; otherwise the function's permission page opens and its result, reported
 * through notifyResult, goes to the callback. Calls without a function name ask for what a
 * Bluetooth connection needs (FUNCTION_CONNECT).
 */
public class PermissionManager {
    private static PermissionManager instance;
    /**
     * One callback per function name. A second request for the same function before its result
     * arrives overwrites the first callback, which is then never called.
     */
    private final Map<String, Callback> pending = new HashMap<>();

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once still get
     * the same object.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public static PermissionManager getInstance0() {
        return getInstance();
    }

    /**
     * The connect function counts as granted only when BluetoothPermissionFlow reports status 200.
     * Notification uses the system notification switch, and every other name goes to
     * ICAPermissionControl.checkPermission.
     */
    public boolean isGranted(Activity activity, String function) {
        if (ICAPermissionControl.FUNCTION_CONNECT.equals(function)) {
            return new BluetoothPermissionFlow(activity).getPermissionStatus() == 200;
        }
        if (ICAPermissionControl.FUNCTION_NOTIFICATION.equals(function)) {
            return PermissionChecker.isNotificationEnabled(activity);
        }
        return ICAPermissionControl.checkPermission(activity, function);
    }

    public void requestFunction(Activity activity, ICAFModuleThemeParams themeParams, String function, Callback callback) {
        // Already granted: the callback runs synchronously, with true, and nothing is stored or
        // started.
        if (isGranted(activity, function)) {
            if (callback != null) {
                callback.onResult(function, true);
            }
            return;
        }
        // Stored before the page starts so the page's later notifyResult finds it; a null callback
        // is stored too, and its result is then ignored.
        pending.put(function, callback);
        // Connect has its own condition page; every other function shares the generic control
        // page.
        Class<?> page = ICAPermissionControl.FUNCTION_CONNECT.equals(function)
                ? ICAPermissionConnectConditionActivity.class : ICAPermissionControlActivity.class;
        Intent intent = new Intent(activity, page);
        intent.putExtra("PAGE_TRANSPORT_VALUE_STRING", function);
        // Without theme params the extra is left out, and the page falls back to its own default
        // look.
        if (themeParams != null) {
            intent.putExtra("PAGE_TRANSPORT_ICAF_MODULE_THEME_PARAMS", themeParams);
        }
        activity.startActivity(intent);
    }

    /** Called by the permission pages with the outcome for the function. */
    public void notifyResult(String function, boolean granted) {
        // Removing rather than reading makes each callback fire at most once. A result for a
        // function with nothing pending does nothing.
        Callback callback = pending.remove(function);
        if (callback != null) {
            callback.onResult(function, granted);
        }
    }

    /**
     * The overloads below only pick defaults: a missing theme becomes null, and a missing function
     * becomes FUNCTION_CONNECT.
     */
    public void requestFunctionPermission(Activity activity, ICAFModuleThemeParams themeParams, String function, Callback callback) {
        requestFunction(activity, themeParams, function, callback);
    }

    public void requestFunctionWithTheme(Activity activity, ICAFModuleThemeParams themeParams, String function, Callback callback) {
        requestFunction(activity, themeParams, function, callback);
    }

    public void request(Activity activity, ICAFModuleThemeParams themeParams, String function, Callback callback) {
        requestFunction(activity, themeParams, function, callback);
    }

    public void request(Activity activity, String function, Callback callback) {
        requestFunction(activity, null, function, callback);
    }

    public void request(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        requestFunction(activity, themeParams, ICAPermissionControl.FUNCTION_CONNECT, callback);
    }

    public void request(Activity activity, Callback callback) {
        requestFunction(activity, null, ICAPermissionControl.FUNCTION_CONNECT, callback);
    }

    public void requestPermission(Activity activity, ICAFModuleThemeParams themeParams, String function, Callback callback) {
        requestFunction(activity, themeParams, function, callback);
    }

    public void requestPermission(Activity activity, String function, Callback callback) {
        requestFunction(activity, null, function, callback);
    }

    /**
     * Goes through request(activity, callback), so it ends as a connect request with no theme.
     */
    public void requestPermission(Activity activity, Callback callback) {
        request(activity, callback);
    }

    public void requestPermissions(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        request(activity, themeParams, callback);
    }

    public void requestPermissions(Activity activity, Callback callback) {
        request(activity, callback);
    }

    public void requestConnect(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        request(activity, themeParams, callback);
    }

    public void requestConnectPermission(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        request(activity, themeParams, callback);
    }

    public void checkPermission(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        request(activity, themeParams, callback);
    }

    public void checkFunctionConnected(Activity activity, ICAFModuleThemeParams themeParams, Callback callback) {
        request(activity, themeParams, callback);
    }

    public void checkAccess(Activity activity, Callback callback) {
        request(activity, callback);
    }

    public interface Callback {
        void onResult(String function, boolean granted);
    }
}
