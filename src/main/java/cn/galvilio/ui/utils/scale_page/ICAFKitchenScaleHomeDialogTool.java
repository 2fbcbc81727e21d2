/*
 * Queues the kitchen-scale home screen's prompts, OTA upgrade and bind or Wi-Fi guides, and hands
 * them to their dialogs one at a time. Each queued ICAFScaleDialogData carries a tag made of a
 * kind prefix plus a MAC or device id. enqueue drops a tag that contains any queued tag, and
 * otherwise appends it and calls showNextDialog. showNextDialog takes the head only when the
 * tracked dialog is not showing, then dispatches on the prefix. Both dialogs are created lazily
 * and reused, and their shared dismiss listener calls showNextDialog again, so each dismissal
 * moves the queue on.
 */
package cn.galvilio.ui.utils.scale_page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dialog.OtaUpgradeDialog;

import app.ui.dialog.DeviceBindGuideDialog;

public class ICAFKitchenScaleHomeDialogTool {
    /**
     * Raw list of ICAFScaleDialogData with its head at index 0; entries leave it as soon as they
     * are dispatched.
     */
    public final List dataQueue;
    public ICAFScaleKitchenHomeActivity activity;
    public Dialog dialog;
    public OtaUpgradeDialog otaDialog;
    public DeviceBindGuideDialog bindGuideDialog;

    public ICAFKitchenScaleHomeDialogTool(ICAFScaleKitchenHomeActivity activity) {
        this.dataQueue = new ArrayList();
        // One listener is shared by both dialogs, so dismissing either one moves the queue on.
        this.dismissListener = (dialog) -> {
            this.onDismiss(dialog);
        };
        this.activity = activity;
    }

    public static ICAFKitchenScaleHomeDialogTool create(ICAFScaleKitchenHomeActivity activity) {
        return new ICAFKitchenScaleHomeDialogTool(activity);
    }

    public void enqueue(ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData data) {
        // Null data, or a null or empty tag, is ignored.
        if (data != null && !TextUtils.isEmpty(data.getStrDialogTag())) {
            Iterator iterator = this.dataQueue.iterator();

            ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData dialogData;
            do {
                if (!iterator.hasNext()) {
                    this.dataQueue.add(data);
                    this.showNextDialog();
                    return;
                }

                dialogData = (ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData)iterator.next();
            } while(!data.getStrDialogTag().contains(dialogData.getStrDialogTag()));

        }
    }

    public boolean isDialogShowing() {
        // Reflects only the dialog assigned last; it is false before any dialog has been handed
        // out.
        return this.dialog != null && this.dialog.isShowing();
    }

    public final void onDismiss(DialogInterface dialog) {
        this.showNextDialog();
    }

    public final void showOtaDialog(ICAFDevice icafDeviceOTA, ICMDeviceCache deviceCacheOTA) {
        // Created once per tool, with the dismiss listener attached at creation.
        if (this.otaDialog == null) {
            this.otaDialog = new OtaUpgradeDialog(this.activity);
            this.otaDialog.setOnDismissListener(this.dismissListener);
        }

        this.otaDialog.bindDevice(icafDeviceOTA, deviceCacheOTA);

        // Recorded so that isDialogShowing holds back the next queued item while this one is up.
        this.dialog = this.otaDialog;
    }

    public final void showNextDialog() {
        if (this.dataQueue.size() != 0) {
            // While a dialog is up the head stays queued; the dismiss listener tries again later.
            if (!this.isDialogShowing()) {
                ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData data = (ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData)this.dataQueue.get(0);
                // The head is removed before dispatch, so an entry whose tag matches no prefix is
                // discarded silently.
                this.dataQueue.remove(0);
                if (!TextUtils.isEmpty(data.getStrDialogTag())) {
                    // Each tag built by the constructors holds one prefix, so the order of these
                    // checks only matters for tags set by hand.
                    if (data.getStrDialogTag().contains("DIALOG_BIND_GUIDE")) {
                        this.showBindGuideDialog(data.getStrDeviceIDBindGuide(), ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData.isBeOwn(data), false);
                    } else if (data.getStrDialogTag().contains("DIALOG_SCALE_OTA")) {
                        this.showOtaDialog(ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData.getOtaDevice(data), data.getDeviceCacheOTA());
                    } else if (data.getStrDialogTag().contains("DIALOG_WIFI_GUIDE")) {
                        // The Wi-Fi guide reuses the bind-guide dialog, with isWifi set to true.
                        this.showBindGuideDialog(data.getStrDeviceIDBindGuide(), ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData.isBeOwn(data), true);
                    }

                }
            }
        }
    }

    public final DialogInterface.OnDismissListener dismissListener;

    public final void showBindGuideDialog(String deviceIDBindGuide, boolean isBeOwn, boolean isWifi) {
        if (this.bindGuideDialog == null) {
            this.bindGuideDialog = new DeviceBindGuideDialog(this.activity);
            this.bindGuideDialog.setOnDismissListener(this.dismissListener);
        }

        this.bindGuideDialog.showForDevice(deviceIDBindGuide, isBeOwn, isWifi);
        this.dialog = this.bindGuideDialog;
    }

    public static class ICAFScaleDialogData implements Serializable {
        private ICAFDevice icafDeviceOTA;
        private ICMDeviceCache deviceCacheOTA;
        private String strDeviceIDBindGuide;
        private boolean isBeOwn;
        private String strDialogTag;

        public ICAFScaleDialogData() {
        }

        /**
         * icafDevice must be non-null, because its MAC forms the tag "DIALOG_SCALE_OTA-" plus the
         * MAC.
         */
        public ICAFScaleDialogData(ICAFDevice icafDevice, ICMDeviceCache deviceCache) {
            this.icafDeviceOTA = icafDevice;
            this.deviceCacheOTA = deviceCache;
            this.strDialogTag = "DIALOG_SCALE_OTA" + "-" + icafDevice.getMac();
        }

        public ICAFScaleDialogData(String deviceID, boolean isBeOwn) {
            this.strDeviceIDBindGuide = deviceID;
            this.strDialogTag = "DIALOG_BIND_GUIDE" + "-" + deviceID;
            this.isBeOwn = isBeOwn;
        }

        /**
         * isWifi is not stored; it only picks this constructor and so the "DIALOG_WIFI_GUIDE"
         * prefix.
         */
        public ICAFScaleDialogData(String deviceID, boolean isBeOwn, boolean isWifi) {
            this.strDeviceIDBindGuide = deviceID;
            this.strDialogTag = "DIALOG_WIFI_GUIDE" + "-" + deviceID;
            this.isBeOwn = isBeOwn;
        }

        public static boolean isBeOwn(ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData data) {
            return data.isBeOwn;
        }

        public static ICAFDevice getOtaDevice(ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData data) {
            return data.icafDeviceOTA;
        }

        public ICMDeviceCache getDeviceCacheOTA() {
            return this.deviceCacheOTA;
        }

        public ICAFDevice getIcafDeviceOTA() {
            return this.icafDeviceOTA;
        }

        public String getStrDeviceIDBindGuide() {
            return this.strDeviceIDBindGuide;
        }

        public String getStrDialogTag() {
            return this.strDialogTag;
        }

        public void setDeviceCacheOTA(ICMDeviceCache deviceCacheOTA) {
            this.deviceCacheOTA = deviceCacheOTA;
        }

        public void setIcafDeviceOTA(ICAFDevice icafDeviceOTA) {
            this.icafDeviceOTA = icafDeviceOTA;
        }

        public void setStrDeviceIDBindGuide(String strDeviceIDBindGuide) {
            this.strDeviceIDBindGuide = strDeviceIDBindGuide;
        }

        /**
         * Changing the tag changes both the dialog kind chosen in showNextDialog and the duplicate
         * matching in enqueue.
         */
        public void setStrDialogTag(String strDialogTag) {
            this.strDialogTag = strDialogTag;
        }
    }
}
