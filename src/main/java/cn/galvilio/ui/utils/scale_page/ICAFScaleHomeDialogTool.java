/*
 * Runs a first-in, first-out queue of prompts for the main scale home screen: firmware upgrade and
 * device bind or Wi-Fi guides. enqueue checks an item's tag against the tags still waiting, then
 * appends it and calls showNextDialog. That method dispatches the head by the tag's prefix, but
 * only while the last tracked dialog is hidden. The OTA and bind-guide dialogs are built lazily,
 * kept for reuse and share one dismiss listener that calls showNextDialog, which drains the queue
 * one dismissal at a time. The dialog field holds whichever dialog was handed an item last.
 */
package cn.galvilio.ui.utils.scale_page;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dialog.OtaUpgradeDialog;

import app.ui.dialog.DeviceBindGuideDialog;

public class ICAFScaleHomeDialogTool {
    /**
     * Holds ICAFScaleDialogData items in arrival order and is read from index 0.
     */
    public final List dataQueue;
    public ICAFScaleHomeActivity activity;
    public Dialog dialog;
    public OtaUpgradeDialog otaDialog;
    public DeviceBindGuideDialog bindGuideDialog;

    public ICAFScaleHomeDialogTool(ICAFScaleHomeActivity activity) {
        this.dataQueue = new ArrayList();
        // Built in the constructor, so both dialogs get the same listener that advances the queue.
        this.dismissListener = (dialog) -> {
            this.onDismiss(dialog);
        };
        this.activity = activity;
    }

    public static ICAFScaleHomeDialogTool create(ICAFScaleHomeActivity activity) {
        return new ICAFScaleHomeDialogTool(activity);
    }

    public void enqueue(ICAFScaleDialogData data) {
        // Items without a tag are rejected up front, because dispatch and de-duplication both
        // depend on it.
        if (data != null && !TextUtils.isEmpty(data.getStrDialogTag())) {
            Iterator iterator = this.dataQueue.iterator();

            ICAFScaleDialogData dialogData;
            do {
                if (!iterator.hasNext()) {
                    this.dataQueue.add(data);
                    this.showNextDialog();
                    return;
                }

                dialogData = (ICAFScaleDialogData) iterator.next();
            } while (!data.getStrDialogTag().contains(dialogData.getStrDialogTag()));

        }
    }

    public boolean isDialogShowing() {
        // Guards against a null dialog before the first item has been dispatched.
        return this.dialog != null && this.dialog.isShowing();
    }

    public final void onDismiss(DialogInterface dialog) {
        this.showNextDialog();
    }

    public final void showOtaDialog(ICAFDevice icafDeviceOTA, ICMDeviceCache deviceCacheOTA) {
        if (this.otaDialog == null) {
            this.otaDialog = new OtaUpgradeDialog(this.activity);
            // The listener is set only on first creation, so a reused dialog keeps it.
            this.otaDialog.setOnDismissListener(this.dismissListener);
        }

        this.otaDialog.bindDevice(icafDeviceOTA, deviceCacheOTA);

        // Tracked so that later enqueues wait for this dialog to close.
        this.dialog = this.otaDialog;
    }

    public final void showNextDialog() {
        if (this.dataQueue.size() != 0) {
            // Nothing is taken off the queue while a dialog is showing.
            if (!this.isDialogShowing()) {
                ICAFScaleDialogData data = (ICAFScaleDialogData) this.dataQueue.get(0);
                // The item is removed before its prefix is checked, so an unknown prefix means it
                // is lost.
                this.dataQueue.remove(0);
                if (!TextUtils.isEmpty(data.getStrDialogTag())) {
                    // Bind-guide and Wi-Fi-guide items differ only in the isWifi flag passed to
                    // the same dialog.
                    if (data.getStrDialogTag().contains("DIALOG_BIND_GUIDE")) {
                        this.showBindGuideDialog(data.getStrDeviceIDBindGuide(), ICAFScaleDialogData.isBeOwn(data), false);
                    } else if (data.getStrDialogTag().contains("DIALOG_SCALE_OTA")) {
                        this.showOtaDialog(ICAFScaleDialogData.getOtaDevice(data), data.getDeviceCacheOTA());
                    } else if (data.getStrDialogTag().contains("DIALOG_WIFI_GUIDE")) {
                        this.showBindGuideDialog(data.getStrDeviceIDBindGuide(), ICAFScaleDialogData.isBeOwn(data), true);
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

        public ICAFScaleDialogData(ICAFDevice icafDevice, ICMDeviceCache deviceCache) {
            this.icafDeviceOTA = icafDevice;
            this.deviceCacheOTA = deviceCache;
            // The device must not be null, since getMac is called to build the tag.
            this.strDialogTag = "DIALOG_SCALE_OTA" + "-" + icafDevice.getMac();
        }

        public ICAFScaleDialogData(String deviceID, boolean isBeOwn) {
            this.strDeviceIDBindGuide = deviceID;
            this.strDialogTag = "DIALOG_BIND_GUIDE" + "-" + deviceID;
            this.isBeOwn = isBeOwn;
        }

        /**
         * The Wi-Fi flag is not kept; the "DIALOG_WIFI_GUIDE" prefix alone marks the kind.
         */
        public ICAFScaleDialogData(String deviceID, boolean isBeOwn, boolean isWifi) {
            this.strDeviceIDBindGuide = deviceID;
            this.strDialogTag = "DIALOG_WIFI_GUIDE" + "-" + deviceID;
            this.isBeOwn = isBeOwn;
        }

        /**
         * Static accessors read the fields directly; data must be non-null.
         */
        public static boolean isBeOwn(ICAFScaleDialogData data) {
            return data.isBeOwn;
        }

        public static ICAFDevice getOtaDevice(ICAFScaleDialogData data) {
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
         * A new tag takes effect in both dispatch and duplicate checks.
         */
        public void setStrDialogTag(String strDialogTag) {
            this.strDialogTag = strDialogTag;
        }
    }
}
