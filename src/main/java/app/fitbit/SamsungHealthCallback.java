/*
 * Receives SamsungHealthManager's results: the overall permission outcome, caught exceptions, and
 * connection status codes with SDK errors.
 */
package app.fitbit;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

public interface SamsungHealthCallback {
    void onPermissionResult(boolean isGranted);
    void onError(Exception e);
    void onConnectionStatus(int status, HealthConnectionErrorResult error);
}
