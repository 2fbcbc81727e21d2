/*
 * Runs a chain of runtime permission requests for an Activity, one configured entry at a time, and
 * reports the combined result to a PermissionResultListener. The caller builds the run with
 * setMode, setPermissions and setRequiredFlags, then calls start, which loads a persisted map of
 * permission names that were asked before and enters requestPermission with a countdown code equal
 * to the entry count. Each step either skips the entry, shows an optional explanation screen (a
 * hint activity or a dialog), asks the system through XXPermissions, opens the Google Fit flow or
 * checks notification settings. The nested callback classes and dialog listeners move the chain on
 * by calling requestPermission with the code minus one. When the code reaches zero, the map is
 * saved and the listener is told which permissions were granted, whether the overall result counts
 * as granted, and which were denied.
 */
package cn.galvilio.ui.utils.permission;

import cn.galvilio.fitdayspro.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.dialog.PromptDialog;

import cn.galvilio.base.AppManager;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.PrefsJsonStore;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Not thread-safe: all state lives in instance fields that the asynchronous callbacks read and
 * write, so one instance should drive a single run at a time.
 */
public class PermissionRequester {

    /**
     * Overall result passed to onGranted; most branches assign it outright, so an optional entry
     * can set it back to true after an earlier required entry set it to false.
     */
    private boolean allGranted = true;

    /**
     * Permission strings granted so far in this run; the granted paths check containsAll before
     * adding, so repeated grants for the same entry are not added twice.
     */
    private final List grantedPermissions = new ArrayList();
    /**
     * Permission strings refused in this run; entries are appended without a duplicate check.
     */
    private final List deniedPermissions = new ArrayList();

    /**
     * Cleared after the final report so a later pass through the finish branch cannot report
     * twice.
     */
    private PermissionResultListener callback;
    /**
     * -1 asks the system directly, 0 shows CommPermissionHintActivity first, and 1 shows
     * PermissionDialog first; the explanation step is used only for entries never asked before.
     */
    private int methodType = -1;
    private final Activity host;

    public PermissionRequester(Activity host) {
        this.host = host;
    }

    /**
     * Equivalent to calling the constructor; it exists so the setters can be chained.
     */
    public static PermissionRequester create(Activity host) {
        PermissionRequester requester = new PermissionRequester(host);
        return requester;
    }

    public PermissionRequester setMode(int mode) {
        this.methodType = mode;
        return this;
    }

    /**
     * Also rebuilds every per-entry array through iniAttrs, so any required flags set earlier are
     * reset to false. An empty argument list gives count 0, and start then goes straight to the
     * final report.
     */
    public PermissionRequester setPermissions(ICMPermissionType... permissionTypes) {
        this.permissionTypes = permissionTypes;
        this.count = permissionTypes.length;
        iniAttrs(permissionTypes);
        return this;
    }

    /**
     * Must be called after setPermissions, because iniAttrs overwrites this array. It should hold
     * one flag per entry; a shorter array throws ArrayIndexOutOfBoundsException when a later
     * entry's flag is read.
     */
    public PermissionRequester setRequiredFlags(boolean... requiredFlags) {
        this.requiredFlags = requiredFlags;
        return this;
    }

    private ICMPermissionType[] permissionTypes;
    /**
     * Number of entries. A countdown code c maps to array position count - c: with count 3, codes
     * 3, 2 and 1 reach positions 0, 1 and 2, and code 0 ends the run.
     */
    private int count;
    /**
     * Parallel per-entry arrays, indexed by position in permissionTypes and filled by iniAttrs.
     */
    private int[] iconResIds;
    private String[] titles;
    private String[] messages;
    private String[] reasons;
    /**
     * true means the entry is re-requested even when it was asked before, and its refusal sets
     * allGranted to false.
     */
    private boolean[] requiredFlags;
    private String[] hints;

    /**
     * Gives every entry an empty message and reason, a false required flag, and an icon and title
     * chosen by its type.
     */
    private void iniAttrs(ICMPermissionType[] permissionTypes) {
        iconResIds = new int[permissionTypes.length];
        titles = new String[permissionTypes.length];
        messages = new String[permissionTypes.length];
        reasons = new String[permissionTypes.length];
        requiredFlags = new boolean[permissionTypes.length];
        hints = new String[permissionTypes.length];
        for (int i = 0; i < permissionTypes.length; i++) {
            messages[i] = "";
            reasons[i] = "";
            requiredFlags[i] = false;
            // Types without a case here keep icon 0 and a null title.
            switch (permissionTypes[i]) {
                case Phone:
                    iconResIds[i] = R.drawable.icon_permission_phone;
                    titles[i] = "Allow phone access";
                    break;
                case Storage:
                    iconResIds[i] = R.drawable.icon_permission_sdcard;
                    titles[i] = "Allow Storage access";
                    break;
                case Bluetooth:
                    iconResIds[i] = R.drawable.icon_permission_bluetooth;
                    titles[i] = "Allow Bluetooth access";
                    break;
                // Foreground and background location share one icon and title.
                case Location:
                case LocationBackground:
                    iconResIds[i] = R.drawable.icon_permission_location;
                    titles[i] = "Allow your location";
                    break;
                case Camera:
                    iconResIds[i] = R.drawable.icon_permission_camera;
                    titles[i] = "Allow camera access";
                    break;
                case Microphone:
                    iconResIds[i] = R.drawable.icon_permission_camera;
                    titles[i] = "Allow microphone access";
                    break;
                case GoogleFit:
                    iconResIds[i] = R.drawable.icon_permission_google_fit;
                    titles[i] = "Allow your Google Fit";
                    break;
                case Notification:
                    iconResIds[i] = R.drawable.icon_permission_notification;
                    titles[i] = "Allow Notifications";
                    break;
            }
        }
    }

    /**
     * These are the same two markers that are written into requestRecord: "1" for an entry refused
     * with never-ask-again, "0" for any other asked entry.
     */
    private final String onValue = "1";

    private final String offValue = "0";

    /**
     * show request permission dialog
     */
    private void showHintDialog(int i) {
        String permissionName = permissionTypes[count - i].getPermissionName();
        // With any other mode nothing is shown here.
        if (methodType == 0) {
            CommPermissionHintActivity.createBuilder(host)
                    .setTitle(titles[count - i])
                    .setMessage(messages[count - i])
                    .setIcon(iconResIds[count - i])
                    .setHint(hints[count - i])
                    .show(new HintActivityAction(this, i, permissionName));
        } else if (methodType == 1) {
            PermissionDialog.create(host)
                    .setTitle(titles[count - i])
                    .setMessage(messages[count - i])
                    .setIcon(iconResIds[count - i])
                    .setHint(hints[count - i])
                    .show(new HintDialogAction(this, i, permissionName));
        }
    }

    /**
     * request permission form user
     */
    private void requestPermission(final int requestCode) {
        // Finish branch, reached after the last entry or when start is called with no entries.
        if (requestCode <= 0) {
            // Foreground and background location are recorded as a pair, so asking one marks the
            // other as asked ("0") when it has no entry yet.
            if (requestRecord.containsKey(ICMPermissionType.Location.getPermissionName())
                    && !requestRecord.containsKey(ICMPermissionType.LocationBackground.getPermissionName())) {
                requestRecord.put(ICMPermissionType.LocationBackground.getPermissionName(), "0");
            }

            if (requestRecord.containsKey(ICMPermissionType.LocationBackground.getPermissionName())
                    && !requestRecord.containsKey(ICMPermissionType.Location.getPermissionName())) {
                requestRecord.put(ICMPermissionType.Location.getPermissionName(), "0");
            }

            // Persists every marker written during the run, including those set by the denial
            // callbacks, which only change the in-memory map.
            PrefsJsonStore.saveMap("key_request_permission_list", requestRecord);

            if (callback != null) {
                callback.onGranted(grantedPermissions, allGranted);
                // onDenied is sent as well as onGranted when any permission was refused or any
                // refusal came with never-ask-again.
                if (deniedPermissions.size() > 0 || quickDenied) {
                    //If a permission is denied directly, regardless of whether other permissions have been granted
                    callback.onDenied(deniedPermissions, quickDenied);
                }
                callback = null;
            }

        } else {
            // Array position for this step, for example position 0 when requestCode equals count.
            String permissionName = permissionTypes[count - requestCode].getPermissionName();

            // Also records the entry as asked ("0") and saves the map when it was missing, so only
            // the first run for a permission returns false here.
            boolean wasRequested = wasRequested(permissionTypes[count - requestCode]);

            // A first-time entry in mode 0 or 1 is handed to the explanation screen, whose action
            // continues the chain.
            if (!wasRequested && methodType != -1) {
                showHintDialog(requestCode);
                return;
            }

            // The entry's permission strings, used to update grantedPermissions.
            List permissions = java.util.Arrays.asList(permissionTypes[count - requestCode].getPermission());
            boolean isGranted = XXPermissions.isGranted(host, permissionTypes[count - requestCode].getPermission());
            boolean isForegroundLocationRequest = ICMPermissionType.Location.getPermissionName().equals(permissionName);
            // Foreground location counts as granted when fine and coarse location are both held,
            // even if the entry's full set is not.
            boolean isForegroundLocationGranted = XXPermissions.isGranted(host, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION);
            boolean isGoogleFitRequest = ICMPermissionType.GoogleFit.getPermissionName().equals(permissionName);
            boolean isNotificationRequest = ICMPermissionType.Notification.getPermissionName().equals(permissionName);
            //（前景授权已获取）或者（非前景授权已获取
            if ((!isGoogleFitRequest || !isNotificationRequest) && (isForegroundLocationRequest && isForegroundLocationGranted || isGranted)) {
                if (!grantedPermissions.containsAll(permissions)) {
                    // For location, the full set is recorded only when it is all held; otherwise
                    // only fine and coarse are recorded as granted.
                    if (ICMPermissionType.Location.getPermissionName().equals(permissionName)) {
                        if (XXPermissions.isGranted(host, permissionTypes[count - requestCode].getPermission())) {
                            grantedPermissions.addAll(permissions);
                        } else {
                            grantedPermissions.addAll(Arrays.asList(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION));
                        }
                    } else {
                        grantedPermissions.addAll(permissions);
                    }
                }
                // An optional entry asked before resets allGranted to true and moves on.
                if (wasRequested && !requiredFlags[count - requestCode]) {
                    allGranted = true;
                    requestPermission(requestCode - 1);
                    return;
                } else {
                    // For types other than Notification this returns true and the chain continues.
                    // For Notification with notifications off, a settings dialog opens and
                    // continues the chain itself, while allGranted follows the required flag.
                    if (checkNotificationEnabled(requestCode)) {
                        requestPermission(requestCode - 1);
                    } else {
                        if (requiredFlags[count - requestCode]) {
                            allGranted = false;
                        } else {
                            allGranted = true;
                        }
                    }
                    return;
                }
            }

            // An optional entry that was asked before and is still not granted is skipped without
            // asking again, and allGranted is reset to true.
            if (wasRequested && !requiredFlags[count - requestCode]) {
                allGranted = true;
                requestPermission(requestCode - 1);
            } else {
                // unchecked() is chained on the XXPermissions request builder; the request is only
                // sent in the last branch below.
                XXPermissions permissionRequest = XXPermissions.with(host)
                        .unchecked()
                        .permission(permissionTypes[count - requestCode].getPermission());

                // Carries whether the entry was asked before and its countdown code, so the result
                // can apply the same optional or required rules and continue at the right step.
                RequestCallback requestCallback = new RequestCallback(this, wasRequested, requestCode, permissionName);

                // Notifications are handled through the system setting instead of a runtime
                // request; when they are off, the dialog opened by checkNotificationEnabled
                // continues the chain.
                if (ICMPermissionType.Notification.getPermissionName().equals(permissionName)) {
                    if (checkNotificationEnabled(requestCode)) {
                        requestPermission(requestCode - 1);
                    } else {
                        if (requiredFlags[count - requestCode]) {
                            allGranted = false;
                        }
                    }
                } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(permissionName)) {
                    // Google Fit access goes through its own activity. Both outcomes continue the
                    // chain, and a failure only clears allGranted.
                    RequestGoogleFitActivity.createRequest(host).start(new RequestGoogleFitActivity.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            requestPermission(requestCode - 1);
                        }

                        @Override
                        public void onFailure() {
                            allGranted = false;
                            requestPermission(requestCode - 1);
                        }
                    });
                } else {
                    // A required entry is always requested. An optional entry is requested only in
                    // mode -1; in the hint modes an optional entry reaching this point is skipped.
                    if (requiredFlags[count - requestCode]) {
                        permissionRequest.request(requestCallback);
                    } else {
                        if (methodType == -1) {
                            permissionRequest.request(requestCallback);
                        } else {
                            requestPermission(requestCode - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when a permission already marked "1" is refused again with never-ask-again. Both dialog
     * buttons continue the chain at requestCode - 1, and one of them also opens the app's
     * permission settings first.
     */
    private void showSettingsDialog(final int requestCode) {
        //show authorization
        String dialogTitle = "";
        ICMPermissionType permissionType = permissionTypes[count - requestCode];
        // The title wording depends on the type; other types keep an empty title.
        switch (permissionType) {
            case Phone:
            case Bluetooth:
            case Camera:
            case Microphone:
                dialogTitle = "Turn on your " + permissionType.getPermissionName() + " access to " + reasons[count - requestCode];
                break;
            case Location:
            case LocationBackground:
            case Notification:
                dialogTitle = "Turn on your " + permissionType.getPermissionName() + " to " + reasons[count - requestCode];
                break;
            case Storage:
                dialogTitle = "Turn on access to your " + permissionType.getPermissionName() + " to " + reasons[count - requestCode];
                break;
        }
        String finalDialogTitle = dialogTitle;
        // Location entries use AllowDialog instead of the generic prompt; its second argument is 1
        // for background location and 2 for foreground.
        if (permissionType.getPermissionName().equals(ICMPermissionType.Location.getPermissionName())
                || permissionType.getPermissionName().equals(ICMPermissionType.LocationBackground.getPermissionName())) {

            int isBackgroundLocation = 2;
            String curPermission = permissionTypes[count - requestCode].getPermissionName();
            if (curPermission.equals(ICMPermissionType.LocationBackground.getPermissionName())) {
                isBackgroundLocation = 1;
            }

            AllowDialog allowDialog = new AllowDialog(host, isBackgroundLocation);
            allowDialog.setTitle("Turn on your Location to " + reasons[count - requestCode]);
            allowDialog.setListener(new AllowDialog.ChoiceListenerAdapter() {

                // Continues without opening settings.
                @Override
                public void onAllow() {
                    getState();
                    allowDialog.dismiss();
                    requestPermission(requestCode - 1);
                }

                // Opens the app's permission settings through XXPermissions and continues the
                // chain at once, without waiting for the user to return.
                @Override
                public void onAllowAlways() {
                    getState();
                    allowDialog.dismiss();
                    XXPermissions.startPermissionActivity(host);
                    requestPermission(requestCode - 1);
                }

            });
            allowDialog.show();
            return;
        }


        // Built on the activity that AppManager reports as current, not on host.
        PromptDialog promptDialog = new PromptDialog(AppManager.getInstance().currentActivity(), 0);
        promptDialog.hideMessage();
        promptDialog.withTitle(finalDialogTitle);
        // The confirm button is labelled "No thanks", so onConfirm skips, and the second button,
        // "Go to Settings", arrives through onCancel.
        promptDialog.withConfirmText("No thanks");
        promptDialog.withSecondText("Go to Settings");
        promptDialog.setCallback(new PromptDialog.NoOpListener() {
            @Override
            public void onConfirm() {
                getState();
                promptDialog.dismiss();
                requestPermission(requestCode - 1);
            }

            @Override
            public void onCancel() {
                getState();
                promptDialog.dismiss();
                XXPermissions.startPermissionActivity(host);
                requestPermission(requestCode - 1);
            }
        });
        promptDialog.show();
    }

    /**
     * Maps permission names to "0" (asked) or "1" (refused with never-ask-again). It is loaded in
     * start and written to PrefsJsonStore under key_request_permission_list.
     */
    private HashMap requestRecord;
    private int deniedCount = 0;
    /**
     * Set once any refusal reports never-ask-again; it is passed to onDenied as the quick flag.
     */
    private boolean quickDenied = false;

    /**
     * true is requested,else is not requested
     */
    private boolean wasRequested(ICMPermissionType permissionType) {

        boolean wasRequested = true;
        if (!requestRecord.containsKey(permissionType.getPermissionName())) {
            wasRequested = false;
            requestRecord.put(permissionType.getPermissionName(), "0");
            PrefsJsonStore.saveMap("key_request_permission_list", requestRecord);
        }
        return wasRequested;
    }

    /**
     * Kept in a field so the request callbacks can dismiss the notification dialog when a later
     * grant arrives.
     */
    private PromptDialog dialog;

    /**
     * check notification setting status
     */
    private boolean checkNotificationEnabled(int requestCode) {
        boolean success = true;
        switch (permissionTypes[count - requestCode]) {
            case Notification:
                //Judgment processing notification
                success = NotificationManagerCompat.from(host).areNotificationsEnabled();
                if (!success) {
                    dialog = new PromptDialog(host, 0);
                    dialog.hideMessage();
                    dialog.withTitle("Turn on your Notifications to " + reasons[count - requestCode]);
                    dialog.withConfirmText("No thanks");
                    dialog.withSecondText("Go to Settings");
                    dialog.setCallback(new PromptDialog.NoOpListener() {
                        // "No thanks" continues to the next entry without opening settings.
                        @Override
                        public void onConfirm() {
                            getState();
                            dialog.dismiss();
                            requestPermission(requestCode - 1);
                        }

                        // Continues the chain and then launches the system notification settings
                        // for this app.
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            getState();
                            requestPermission(requestCode - 1);
                            Intent intent = new Intent();
                            // API 26 and above identify the app through the package extra; older
                            // releases use the app_package and app_uid extras.
                            if (Build.VERSION.SDK_INT >= 26) {
                                // android 8.0引导
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", host.getPackageName());
                            } else {
                                // below android 8.0
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", host.getPackageName());
                                intent.putExtra("app_uid", host.getApplicationInfo().uid);
                            }
                            host.startActivity(intent);
                        }
                    });
                    dialog.show();
                    return false;
                }
                return true;
            // Any other type has nothing to check here.
            default:
                return true;
        }
    }


    /**
     * The listener is stored before the null checks, but when host or the entry list is null it
     * returns without calling the listener.
     */
    public void start(PermissionResultListener callback) {
        this.callback = callback;
        if (host == null || permissionTypes == null) {
            return;
        }
        // A missing stored map starts as empty, so every entry counts as never asked.
        requestRecord = PrefsJsonStore.loadMap("key_request_permission_list");
        if (requestRecord == null) {
            requestRecord = new HashMap();
        }
        // Starts at the first array position, because count - count is 0.
        requestPermission(count);
    }

    /**
     * Receives the final result once per run, from the finish branch of requestPermission.
     */
    public interface PermissionResultListener {

        /**
         * @param grantedPermissions All permissions that have been granted are allowed
         * @param all                true:All permissions granted;false:Not all allowed
         */
        void onGranted(final List grantedPermissions, final boolean all);

        /**
         * @param deniedPermissions All permissions that have been rejected are allowed
         * @param quick             true,请求此次时不再显示权限请求弹窗
         */
        void onDenied(List deniedPermissions, final boolean quick);

    }

    public interface PermissionState {
    }

    // no state listener is attached, so this is always null
    private PermissionState getState() {
        return null;
    }

    /**
     * Result handler for requests sent directly from requestPermission. The stored index is the
     * countdown code, so positions are read as count - index.
     */
    private static class RequestCallback implements OnPermissionCallback {
        private final PermissionRequester requester;
        private final boolean requested;
        private final int index;
        private final String permissionName;

        private RequestCallback(PermissionRequester requester, boolean wasRequested, int requestCode, String permissionName) {
            this.requester = requester;
            this.requested = wasRequested;
            this.index = requestCode;
            this.permissionName = permissionName;
        }

        @Override
        public void onGranted(List permissions, boolean all) {
            Logger.logDebug("onGranted ", " all " + all);
            if (!requester.grantedPermissions.containsAll(permissions)) {
                requester.grantedPermissions.addAll(permissions);
            }
            // Combines with the earlier result, so one partial grant keeps the run from counting
            // as fully granted.
            requester.allGranted = requester.allGranted && all;
            // Asked before and optional: continue once all is granted; a refused part arrives
            // through onDenied, which continues.
            if (requested && !requester.requiredFlags[requester.count - index] && all) {
                requester.requestPermission(index - 1);
            } else {
                // Required entries, and entries never asked before, move on only after a full
                // grant and, for notifications, only when notifications are on. A partial grant of
                // a required entry sets allGranted to false.
                if (all) {
                    if (requester.checkNotificationEnabled(index)) {
                        if (requester.dialog != null) {
                            requester.dialog.dismiss();
                        }
                        requester.requestPermission(index - 1);
                    } else {
                        if (requester.requiredFlags[requester.count - index]) {
                            requester.allGranted = false;
                        }
                    }
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            }
        }

        @Override
        public void onDenied(List permissions, boolean never) {
            Logger.logDebug("onDenied ", " quick " + never);
            requester.deniedCount++;
            // For notifications the system setting decides; the dialog continues the chain when
            // notifications are off.
            if (ICMPermissionType.Notification.getPermissionName().equals(permissionName)) {
                if (requester.checkNotificationEnabled(index)) {
                    requester.requestPermission(index - 1);
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(permissionName)) {
                RequestGoogleFitActivity.createRequest(requester.host).start(new RequestGoogleFitActivity.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        requester.requestPermission(index - 1);
                    }

                    @Override
                    public void onFailure() {
                        requester.allGranted = false;
                        requester.requestPermission(index - 1);
                    }
                });
            } else {
                // An optional entry asked before records the refusal and moves on without changing
                // allGranted or the stored marker.
                if (!requester.requiredFlags[requester.count - index] && requested) {
                    requester.deniedPermissions.addAll(permissions);
                    requester.quickDenied = requester.quickDenied || never;
                    requester.requestPermission(index - 1);
                } else {

                    if (requester.requiredFlags[requester.count - index]) {

                        // A required location entry whose only refusal is background location
                        // still counts as granted, because foreground access was given.
                        if (ICMPermissionType.Location.getPermissionName().equals(permissionName)
                                && permissions.size() == 1
                                && permissions.contains(Permission.ACCESS_BACKGROUND_LOCATION)) {
                            requester.allGranted = true;
                        } else {
                            requester.allGranted = false;
                        }
                    }
                    requester.deniedPermissions.addAll(permissions);
                    requester.quickDenied = requester.quickDenied || never;
                    // An entry already marked "1" and refused again with never-ask-again leads to
                    // the settings dialog, which continues the chain.
                    if ("1".equals(requester.requestRecord.get(permissionName))
                            && never) {
                        // show authorization
                        requester.showSettingsDialog(index);
                    } else {
                        // Foreground location is marked "1" once fine and coarse are both in the
                        // denied list with never-ask-again.
                        if (ICMPermissionType.Location.getPermissionName().equals(permissionName)
                                && requester.deniedPermissions.containsAll(Arrays.asList(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION))
                                && never) {
                            requester.requestRecord.put(permissionName, "1");
                            requester.requestPermission(index - 1);
                            return;
                        }

                        // Background location is marked "1" when background location is in the
                        // denied list with never-ask-again.
                        if (ICMPermissionType.LocationBackground.getPermissionName().equals(permissionName)
                                && requester.deniedPermissions.contains(Permission.ACCESS_BACKGROUND_LOCATION) && never) {
                            requester.requestRecord.put(permissionName, "1");
                            requester.requestPermission(index - 1);
                            return;
                        }

                        // Other entries are marked "1" only when all of their permissions have
                        // been refused with never-ask-again; any other refusal resets the marker
                        // to "0". The map is saved when the run finishes.
                        if (requester.deniedPermissions.containsAll(Arrays.asList(requester.permissionTypes[requester.count - index].getPermission())) && never) {
                            requester.requestRecord.put(permissionName, "1");
                        } else {
                            requester.requestRecord.put(permissionName, "0");
                        }
                        requester.requestPermission(index - 1);
                    }
                }
            }
        }

    }

    /**
     * Confirm action for CommPermissionHintActivity in mode 0. The user's confirmation leads to
     * the real request for the entry at countdown code index.
     */
    private static class HintActivityAction implements CommPermissionHintActivity.HintClickListener {
        private final PermissionRequester requester;
        private final int index;
        private final String permissionName;

        private HintActivityAction(PermissionRequester requester, int index, String permissionName) {
            this.requester = requester;
            this.index = index;
            this.permissionName = permissionName;
        }

        @Override
        public void onConfirm(CommPermissionHintActivity dialog) {
            // The hint activity is closed before any request or dialog is shown.
            dialog.finish();
            HintRequestCallback callback = new HintRequestCallback(this);

            // For Bluetooth, checkNotificationEnabled returns true, so this branch moves to the
            // next entry without sending a request.
            if (ICMPermissionType.Bluetooth.getPermissionName().equals(permissionName)) {
                if (requester.checkNotificationEnabled(index)) {
                    requester.requestPermission(index - 1);
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.Notification.getPermissionName().equals(permissionName)) {
                if (requester.checkNotificationEnabled(index)) {
                    requester.requestPermission(index - 1);
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(permissionName)) {
                RequestGoogleFitActivity.createRequest(requester.host).start(new HintGoogleFitListener(this));
            } else {
                // Other types are requested through XXPermissions, with the result going to
                // HintRequestCallback.
                XXPermissions.with(requester.host)
                        .unchecked()
                        .permission(requester.permissionTypes[requester.count - index].getPermission())
                        .request(callback);
            }
        }
    }

    /**
     * Continues the chain after the Google Fit activity started from the hint activity; a failure
     * only clears allGranted.
     */
    private static class HintGoogleFitListener implements RequestGoogleFitActivity.ResultCallback {
        private final HintActivityAction action;

        private HintGoogleFitListener(HintActivityAction action) {
            this.action = action;
        }

        @Override
        public void onSuccess() {
            action.requester.requestPermission(action.index - 1);
        }

        @Override
        public void onFailure() {
            action.requester.allGranted = false;
            action.requester.requestPermission(action.index - 1);
        }
    }

    /**
     * Result handler for requests started from the hint activity. The grant and denial rules here
     * differ from RequestCallback.
     */
    private static class HintRequestCallback implements OnPermissionCallback {
        private final HintActivityAction action;

        private HintRequestCallback(HintActivityAction action) {
            this.action = action;
        }

        @Override
        public void onGranted(List permissions, boolean all) {
            if (!action.requester.grantedPermissions.containsAll(permissions)) {
                action.requester.grantedPermissions.addAll(permissions);
            }
            if (!all) {
                // The refused part arrives through onDenied, which advances the run.
                return;
            }
            action.requester.allGranted = action.requester.allGranted && all;
            // An optional entry always resets allGranted to true and continues.
            if (!action.requester.requiredFlags[action.requester.count - action.index]) {
                action.requester.allGranted = true;
                action.requester.requestPermission(action.index - 1);
            } else if (action.requester.checkNotificationEnabled(action.index)) {
                if (action.requester.dialog != null) {
                    action.requester.dialog.dismiss();
                }
                // A required location grant that includes both fine and coarse sets allGranted
                // back to true, even if it was false before.
                if (ICMPermissionType.Location.getPermissionName().equals(action.permissionName)) {
                    if (permissions.contains(Permission.ACCESS_FINE_LOCATION) && permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
                        action.requester.allGranted = true;
                    }
                }
                action.requester.requestPermission(action.index - 1);
            } else {
                action.requester.allGranted = false;
            }
        }

        @Override
        public void onDenied(List permissions, boolean never) {
            action.requester.deniedPermissions.addAll(permissions);
            action.requester.quickDenied = action.requester.quickDenied || never;

            if (ICMPermissionType.Notification.getPermissionName().equals(action.permissionName)) {
                if (action.requester.checkNotificationEnabled(action.index)) {
                    action.requester.requestPermission(action.index - 1);
                } else {
                    if (action.requester.requiredFlags[action.requester.count - action.index]) {
                        action.requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(action.permissionName)) {
                RequestGoogleFitActivity.createRequest(action.requester.host).start(new HintGoogleFitCallback(this));
            } else if (ICMPermissionType.Location.getPermissionName().equals(action.permissionName)) {
                // Refusing only background location still counts as granted, as in
                // RequestCallback.
                if (permissions.size() == 1
                        && permissions.contains(Permission.ACCESS_BACKGROUND_LOCATION)) {
                    action.requester.allGranted = true;
                } else {
                    // Otherwise a required entry counts as not granted and an optional one as
                    // granted.
                    action.requester.allGranted = !action.requester.requiredFlags[action.requester.count - action.index];
                }
                // "1" is stored only when every permission of the entry is now in the denied list
                // and the refusal came with never-ask-again; otherwise "0".
                if (action.requester.deniedPermissions.containsAll(Arrays.asList(action.requester.permissionTypes[action.requester.count - action.index].getPermission())) && never) {
                    action.requester.requestRecord.put(action.permissionName, "1");
                } else {
                    action.requester.requestRecord.put(action.permissionName, "0");
                }
                action.requester.requestPermission(action.index - 1);
            } else {
                action.requester.allGranted = !action.requester.requiredFlags[action.requester.count - action.index];
                if (action.requester.deniedPermissions.containsAll(Arrays.asList(action.requester.permissionTypes[action.requester.count - action.index].getPermission())) && never) {
                    action.requester.requestRecord.put(action.permissionName, "1");
                } else {
                    action.requester.requestRecord.put(action.permissionName, "0");
                }
                action.requester.requestPermission(action.index - 1);
            }
        }

    }

    /**
     * Google Fit continuation for HintRequestCallback, reached through its action; a failure only
     * clears allGranted.
     */
    private static class HintGoogleFitCallback implements RequestGoogleFitActivity.ResultCallback {
        private final HintRequestCallback requestCallback;

        private HintGoogleFitCallback(HintRequestCallback requestCallback) {
            this.requestCallback = requestCallback;
        }

        @Override
        public void onSuccess() {
            requestCallback.action.requester.requestPermission(requestCallback.action.index - 1);
        }

        @Override
        public void onFailure() {
            requestCallback.action.requester.allGranted = false;
            requestCallback.action.requester.requestPermission(requestCallback.action.index - 1);
        }
    }

    /**
     * Confirm action for PermissionDialog in mode 1. It follows the same per-type routing as
     * HintActivityAction, but dismisses a dialog instead of finishing an activity.
     */
    private static class HintDialogAction implements PermissionDialog.ConfirmListener {
        private final PermissionRequester requester;
        private final int index;
        private final String permissionName;

        private HintDialogAction(PermissionRequester requester, int index, String permissionName) {
            this.requester = requester;
            this.index = index;
            this.permissionName = permissionName;
        }

        @Override
        public void onConfirm(PermissionDialog dialog) {
            dialog.dismiss();
            DialogRequestCallback callback = new DialogRequestCallback(this);
            if (ICMPermissionType.Bluetooth.getPermissionName().equals(permissionName)) {
                if (requester.checkNotificationEnabled(index)) {
                    requester.requestPermission(index - 1);
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.Notification.getPermissionName().equals(permissionName)) {
                if (requester.checkNotificationEnabled(index)) {
                    requester.requestPermission(index - 1);
                } else {
                    if (requester.requiredFlags[requester.count - index]) {
                        requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(permissionName)) {
                RequestGoogleFitActivity.createRequest(requester.host).start(new DialogGoogleFitListener(this));
            } else {
                XXPermissions.with(requester.host)
                        .unchecked()
                        .permission(requester.permissionTypes[requester.count - index].getPermission())
                        .request(callback);
            }
        }
    }

    private static class DialogGoogleFitListener implements RequestGoogleFitActivity.ResultCallback {
        private final HintDialogAction action;

        private DialogGoogleFitListener(HintDialogAction action) {
            this.action = action;
        }

        @Override
        public void onSuccess() {
            action.requester.requestPermission(action.index - 1);
        }

        @Override
        public void onFailure() {
            action.requester.allGranted = false;
            action.requester.requestPermission(action.index - 1);
        }
    }

    /**
     * Result handler for requests started from PermissionDialog, with the same rules as
     * HintRequestCallback except for how allGranted is set on a full grant.
     */
    private static class DialogRequestCallback implements OnPermissionCallback {
        private final HintDialogAction action;

        private DialogRequestCallback(HintDialogAction action) {
            this.action = action;
        }

        @Override
        public void onGranted(List permissions, boolean all) {
            if (!action.requester.grantedPermissions.containsAll(permissions)) {
                action.requester.grantedPermissions.addAll(permissions);
            }
            if (!all) {
                // The refused part arrives through onDenied, which advances the run.
                return;
            }
            // This assigns instead of combining, so a full grant here sets allGranted to true even
            // after an earlier entry set it to false.
            action.requester.allGranted = all;
            if (!action.requester.requiredFlags[action.requester.count - action.index]) {
                action.requester.allGranted = true;
                action.requester.requestPermission(action.index - 1);
            } else if (action.requester.checkNotificationEnabled(action.index)) {
                if (action.requester.dialog != null) {
                    action.requester.dialog.dismiss();
                }
                if (ICMPermissionType.Location.getPermissionName().equals(action.permissionName)) {
                    if (permissions.contains(Permission.ACCESS_FINE_LOCATION) && permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
                        action.requester.allGranted = true;
                    }
                }
                action.requester.requestPermission(action.index - 1);
            } else {
                action.requester.allGranted = false;
            }
        }

        @Override
        public void onDenied(List permissions, boolean never) {
            action.requester.deniedPermissions.addAll(permissions);
            action.requester.quickDenied = action.requester.quickDenied || never;

            if (ICMPermissionType.Notification.getPermissionName().equals(action.permissionName)) {
                if (action.requester.checkNotificationEnabled(action.index)) {
                    action.requester.requestPermission(action.index - 1);
                } else {
                    if (action.requester.requiredFlags[action.requester.count - action.index]) {
                        action.requester.allGranted = false;
                    }
                }
            } else if (ICMPermissionType.GoogleFit.getPermissionName().equals(action.permissionName)) {
                RequestGoogleFitActivity.createRequest(action.requester.host).start(new DialogGoogleFitCallback(this));
            } else if (ICMPermissionType.Location.getPermissionName().equals(action.permissionName)) {
                if (permissions.size() == 1
                        && permissions.contains(Permission.ACCESS_BACKGROUND_LOCATION)) {
                    action.requester.allGranted = true;
                } else {
                    action.requester.allGranted = !action.requester.requiredFlags[action.requester.count - action.index];
                }
                if (action.requester.deniedPermissions.containsAll(Arrays.asList(action.requester.permissionTypes[action.requester.count - action.index].getPermission())) && never) {
                    action.requester.requestRecord.put(action.permissionName, "1");
                } else {
                    action.requester.requestRecord.put(action.permissionName, "0");
                }
                action.requester.requestPermission(action.index - 1);
            } else {
                action.requester.allGranted = !action.requester.requiredFlags[action.requester.count - action.index];
                if (action.requester.deniedPermissions.containsAll(Arrays.asList(action.requester.permissionTypes[action.requester.count - action.index].getPermission())) && never) {
                    action.requester.requestRecord.put(action.permissionName, "1");
                } else {
                    action.requester.requestRecord.put(action.permissionName, "0");
                }
                action.requester.requestPermission(action.index - 1);
            }
        }

    }

    /**
     * Google Fit continuation for DialogRequestCallback; a failure only clears allGranted.
     */
    private static class DialogGoogleFitCallback implements RequestGoogleFitActivity.ResultCallback {
        private final DialogRequestCallback requestCallback;

        private DialogGoogleFitCallback(DialogRequestCallback requestCallback) {
            this.requestCallback = requestCallback;
        }

        @Override
        public void onSuccess() {
            requestCallback.action.requester.requestPermission(requestCallback.action.index - 1);
        }

        @Override
        public void onFailure() {
            requestCallback.action.requester.allGranted = false;
            requestCallback.action.requester.requestPermission(requestCallback.action.index - 1);
        }
    }

    /**
     * On API 33 (TIRAMISU) and above, storage access is judged by the ReadMediaImage type; on
     * older releases it is judged by the Storage type.
     */
    public static boolean isStorageGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return isAllGranted(context, ICMPermissionType.ReadMediaImage);
        } else {
            return isAllGranted(context, ICMPermissionType.Storage);
        }
    }

    /**
     * Whether all permission grants
     *
     * @return true,全部已经授权
     */
    public static boolean isAllGranted(Context context, ICMPermissionType... permissions) {
        List perms = new ArrayList();

        for (ICMPermissionType permission : permissions) {
            perms.addAll(Arrays.asList(permission.getPermission()));
        }

        return XXPermissions.isGranted(context, perms);
    }

}
