/*
 * Shows a non-cancelable bottom dialog offering a firmware upgrade for a bound device and its
 * cached version data. bindDevice fills the versions and shows the dialog, and showing registers
 * for connect-status events while dismissing unregisters. Upgrade either opens the OTA preview
 * page at once, asks for permissions first, or starts a connection and waits. The preview is then
 * opened from the permission callback or from onEvent2 once the device reports connected. Skip
 * records the offered version for the device's MAC and closes.
 */
package dialog;

import cn.galvilio.fitdayspro.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import permission.PermissionManager;

// OTA升级检测弹窗：显示新版本信息  提示当前版本、最新版本、升级说明，
// 引导用户进行OTA固件升级
public class OtaUpgradeDialog extends Dialog implements EventListener {
    /**
     * Set only by bindDevice; it and deviceCache must be non-null before skip or upgrade is
     * pressed.
     */
    public ICAFDevice device;
    /**
     * Stays null when the dialog was built from any other kind of context, which makes
     * isDeviceConnected false and upgrade clicks do nothing.
     */
    public ICAFBluetoothSDKManagerActivity activity;
    public ICMCommonTextView currentVersionText;
    public ICMDeviceCache deviceCache;
    public ICMTextButton skipButton;
    public ICMCommonTextView subtitleText;
    public ICMCommonTextView titleText;
    public ICMCommonTextView noteText;
    public RelativeLayout imageContainer;
    public ICMCommonTextView latestVersionText;
    public ICMCommonTextView remindText;
    public ICMTextButton upgradeButton;

    /**
     * Read once at construction; its theme color drives the image tint, the buttons and the
     * highlighted texts.
     */
    public ICAFModuleThemeParams themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();

    @Override
    public void show() {
        // Registered after the dialog is shown so connect-status events reach onEvent2 only while
        // it is visible.
        super.show();
        //添加监听事件
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(),this);
    }

    @Override
    public void dismiss() {
        // Unregisters so a dismissed dialog stops reacting to connect events.
        super.dismiss();
        //取消监听事件
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(),this);
    }

    public OtaUpgradeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ota_upgrade);
        if (context instanceof ICAFBluetoothSDKManagerActivity) {
            activity = (ICAFBluetoothSDKManagerActivity) context;
        }

        // Takes three quarters of the screen height; a 2000px screen gives a 1500px dialog.
        int dialogHeight = (int)(CommonUtils.getScreenHeight()*3.0f / 4.0f);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.PopupWindowAnimation);

        this.titleText = (ICMCommonTextView) findViewById(R.id.ota_title_text);
        this.imageContainer = (RelativeLayout) findViewById(R.id.image_container);
        this.subtitleText = (ICMCommonTextView) findViewById(R.id.subtitle_text);
        this.remindText = (ICMCommonTextView) findViewById(R.id.remind_text);
        this.currentVersionText = (ICMCommonTextView) findViewById(R.id.current_version_text);
        this.noteText = (ICMCommonTextView) findViewById(R.id.note_text);
        this.latestVersionText = (ICMCommonTextView) findViewById(R.id.latest_version_text);
        this.upgradeButton = (ICMTextButton) findViewById(R.id.upgrade_button);
        this.skipButton = (ICMTextButton) findViewById(R.id.skip_button);

        // With both disabled, only the skip button or a completed navigation closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setupImageLayout();
        applyThemeColors();
        setLabels();

        this.skipButton.setOnClickListener((v) -> onSkipClicked(v));
        this.upgradeButton.setOnClickListener((v) -> onUpgradeClicked(v));
    }

    private void setupImageLayout() {
        ViewGroup.LayoutParams layoutParams = this.imageContainer.getLayoutParams();
        // Keeps the banner at 134:327 of the content width. With a 1080px screen at density 3,
        // 45dp is 135px, so the height is 945 * 134 / 327, or 387px after truncation.
        layoutParams.height = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(45.0F)) * 134.0F / 327.0F);
        this.imageContainer.setLayoutParams(layoutParams);
        this.imageContainer.removeAllViews();
        // Views are stacked in order: an untinted background, a foreground tinted with the theme
        // color, then an overlay on top.
        this.imageContainer.addView(ImageUtils.createTintedImage(getContext(), 0, R.drawable.ota_bg_background));
        this.imageContainer.addView(ImageUtils.createTintedImage(getContext(), themeParams.getThemeColor(), R.drawable.ota_bg_foreground));
        this.imageContainer.addView(ImageUtils.createOverlayView(getContext()));
    }

    private void applyThemeColors() {
        this.skipButton.setThemeColor(themeParams.getThemeColor());
        this.upgradeButton.setBgColor(themeParams.getThemeColor());
        this.upgradeButton.setBgColorPress(themeParams.getThemeColor());
        ViewTintUtils.setTextColors(themeParams.getThemeColor(), this.noteText, this.latestVersionText);
    }

    private void setLabels() {
        this.titleText.setText( StringResourceUtils.getString(R.string.OTAAlertTitle));
        this.subtitleText.setText( StringResourceUtils.getString(R.string.OTAAlertSubtitle));
        this.upgradeButton.setText( StringResourceUtils.getString(R.string.OTAAlertActionUpdate));
        this.skipButton.setText( StringResourceUtils.getString(R.string.OTAAlertActionNo));
        this.remindText.setText( StringResourceUtils.getString(R.string.CurrentVersion));
        this.noteText.setText( StringResourceUtils.getString(R.string.WhatsNew));
    }

    public final boolean isDeviceConnected() {
        // Without an activity or device this is false. Otherwise it asks the activity whether the
        // device's MAC is connected.
        return (this.activity == null || this.device == null) ? false : this.activity.isConnected(device.getMac());
    }

    public void bindDevice(ICAFDevice device, ICMDeviceCache deviceCache) {
        // Either argument null returns early, so the dialog is never shown.
        if (device == null || deviceCache == null) {
            return;
        }
        this.device = device;
        this.deviceCache = deviceCache;

        this.currentVersionText.setText(deviceCache.getFirmware_ver());
        this.latestVersionText.setText(deviceCache.getRemote_firmware_ver());

        // A direct upgrade (flag 1) hides skip, so the user can only upgrade.
        this.skipButton.setVisibility((deviceCache.getIs_direct_upgrade() == 1) ? View.GONE : View.VISIBLE);
        // Subtype 3 gets the food scale message; any other subtype keeps the general subtitle.
        this.subtitleText.setText(StringResourceUtils.getString((device.getDevice_sub_type() == 3) ? R.string.FoodScaleOTAMessage : R.string.OTAAlertSubtitle));
        show();
    }

    public final void navigateToOtaPreview() {
        // When not connected, it starts a connection and returns; the preview opens later from
        // onEvent2 once the connect event arrives.
        if (!isDeviceConnected()) {
            this.activity.startRulerMeasure(this.device);
            return;
        }
        // Copies the cached firmware fields plus the device MAC into the payload the preview page
        // reads under the key ICMOTAData.
        ICMOTAData icmOtaData = new ICMOTAData();
        icmOtaData.setFirmware_ver(this.deviceCache.getFirmware_ver());
        icmOtaData.setModel(this.deviceCache.getModel());
        icmOtaData.setOta_path(this.deviceCache.getOta_path());
        icmOtaData.setHardware_ver(this.deviceCache.getHardware_ver());
        icmOtaData.setFile_md5(this.deviceCache.getFile_md5());
        icmOtaData.setFile_crc(this.deviceCache.getFile_crc());
        icmOtaData.setFile_size(this.deviceCache.getFile_size());
        icmOtaData.setFirmware_ver_latest(this.deviceCache.getRemote_firmware_ver());
        icmOtaData.setIs_direct_upgrade(this.deviceCache.getIs_direct_upgrade());
        icmOtaData.setMac(this.device.getMac());

        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ota_preview")
                .withSerializable("ICMOTAData", icmOtaData)
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", this.device)
                .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_DEVICE")
                .navigation(this.activity);

        // Dismisses only after navigation, which also unregisters the event listener.
        dismiss();
    }

    public final void onSkipClicked(View v) {
        // Stores the offered remote version against this MAC, so the version can be recognized as
        // skipped later.
        ICAFCommonlyCenter.getInstance().addOtaSkipVersion(this.device.getMac(), this.deviceCache.getRemote_firmware_ver());
        dismiss();
    }

    public final void onUpgradeClicked(View v) {
        if (this.activity == null) {
            return;
        }
        // When the check returns 200, navigation goes ahead; any other result leads to the
        // permission request.
        if (this.activity.checkPrerequisites() == 200) {
            navigateToOtaPreview();
            return;
        }
        PermissionManager.getInstance().requestPermissions(this.activity, themeParams, (String function, boolean success) -> {
            onConnectStatusChanged(function, success);
        });
    }

    public final void onConnectStatusChanged(String function, boolean success) {
        // Only a successful result for FUNCTION_CONNECT proceeds; other functions or failures
        // leave the dialog open.
        if ("FUNCTION_CONNECT".equals(function) && success) {
            navigateToOtaPreview();
        }
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Ignores other keys, events with no data, and dialogs without an activity.
        if (ICAFPageConnectStatueResponse.class.getName().equals(key) && message.data != null && this.activity != null) {
            // Requires both the connection and the activity's own dialog to be showing; that
            // dialog is closed before the preview opens.
            if (isDeviceConnected() && this.activity.isDialogShowing()) {
                this.activity.dismissDialog();
                navigateToOtaPreview();
            }
        }
    }
}
