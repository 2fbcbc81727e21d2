/*
 * Shows the progress screen for a Wi-Fi scale firmware upgrade and leaves it once the upgrade
 * ends. It reads the OTA data, device and source page from the intent, shows the two version
 * strings, and registers a callback with the WyzeWifiOtaDispatcher singleton. Each time the
 * dispatcher reports a change, it reads the device's session state; on success or failure it
 * stores a result code in the OTA data and routes to the result page. Back presses and Bluetooth
 * power-off only show an exit dialog, whose cancel button and onDestroy both release the
 * dispatcher session for this MAC.
 */
package cn.galvilio.ui.device.ota;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDevicesUpgradeResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.dialog.ConfirmDialog2;

import app.theme2.ViewTintUtils;

@Route(path = "/ic_common/page/device_scale_wyze_ota_process")
public class ICAFBluetoothScaleWyzeOtaProcessActivity extends ICAFBluetoothSDKManagerActivity {
    /**
     * Carries the firmware versions and MAC, and gets the final upgrade result code written into
     * it before it is passed on to the result page.
     */
    public ICMOTAData otaData;
    public ICAFDevice device;
    public ICMTitleBar titleBar;
    public AppCompatImageView statusImageView;
    public AppCompatImageView iconImageView;
    public ICMCommonTextView currentVersionText;
    public ICMCommonTextView latestVersionText;
    public ICMCommonTextView upgradeStatusText;
    public ICMCommonTextView upgradeTipText;
    public ICMCommonTextView upgradeButtonText;
    public ICMCommonTextView actionText;
    public ConfirmDialog2 confirmDialog;
    public ConfirmDialog2 loadingDialog;
    /**
     * Empty when the page was not opened from another flow, which decides whether the theme is
     * published app-wide and is passed on unchanged to the result page.
     */
    public String fromPage;

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bluetooth_scale_wyze_ota_process;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The same three extra keys are written again in navigateToResult, so the result page
        // receives these objects under matching names.
        otaData = (ICMOTAData) getIntent().getSerializableExtra("ICMOTAData");
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");

        // Without OTA data there are no versions to show and no result to record, so the page
        // closes before touching the views or the dispatcher.
        if (otaData == null) {
            finish();
            return;
        }

        // The text views must already have been bound by initView, or these calls fail with a null
        // reference.
        currentVersionText.setText(otaData.getFirmware_ver());
        latestVersionText.setText(otaData.getFirmware_ver_latest());

        applyTheme();
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), statusImageView, iconImageView);
        DeviceItemFactory.loadDeviceImage(statusImageView, device);

        // The dispatcher keeps or reuses one session per MAC. This callback replaces any earlier
        // page's callback, re-checks the state on each change and closes any open dialog, because
        // the dialog no longer applies.
        WyzeWifiOtaDispatcher.getInstance().enterOtaPage2(device, new WyzeWifiOtaDispatcher.OtaCallback() {
            @Override
            public void onStateChanged() {
                checkUpgradeStatus();
                dismissConfirmDialog();
                dismissLoadingDialog();
            }
        });
        // An existing session may already be in state 3 or 4 from an upgrade that ended while no
        // page was open, so the state is checked once now rather than waiting for a callback.
        checkUpgradeStatus();
    }

    private void applyTheme() {
        ICAFModuleThemeParams normalModuleThemeParams = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device);
        setModuleThemeParams(normalModuleThemeParams);
        setTheme(getModuleThemeParams().getThemeResID());
        // The device theme is published to the shared center only for a direct entry (no source
        // page) on matching device types.
        if (TextUtils.isEmpty(fromPage) && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            ICAFCommonlyCenter.getInstance().setModuleThemeParams(normalModuleThemeParams);
        }
    }

    private void checkUpgradeStatus() {
        // The dispatcher returns 1 when no session exists for this MAC, and that value falls
        // through the switch like idle or upgrading.
        int state = WyzeWifiOtaDispatcher.getInstance().getState(device.getMac());

        // 3: upgrade succeeded, 4: upgrade failed
        switch (state) {
            case 3:
                // Maps dispatcher state 3 to result code 103 and state 4 to 102 in the OTA data
                // read by the result page; any other state keeps this page open.
                otaData.setState_upgrade(103);
                navigateToResult();
                break;
            case 4:
                otaData.setState_upgrade(102);
                navigateToResult();
                break;
        }
    }

    private void navigateToResult() {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ota_result")
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .withString("PAGE_TRANSPORT_FROM", fromPage)
                .withSerializable("ICMOTAData", otaData)
                .navigation(getActivity());
        // Finishing after navigating keeps the progress page out of the back stack, and onDestroy
        // then releases the dispatcher session.
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        statusImageView = findViewById(R.id.bl3006_image);
        iconImageView = findViewById(R.id.fat_icon);
        currentVersionText = findViewById(R.id.current_version);
        latestVersionText = findViewById(R.id.latest_version);
        upgradeStatusText = findViewById(R.id.upgrade_status);
        upgradeTipText = findViewById(R.id.upgrade_tip);
        upgradeButtonText = findViewById(R.id.upgrade_button);
        actionText = findViewById(R.id.device_action);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_text_A382)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // The title bar's back action goes through onBackPressed, so it also asks for
                // confirmation instead of closing at once.
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {

            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        upgradeStatusText.setText(StringResourceUtils.getString(R.string.ic_text_A169));
        upgradeTipText.setText(StringResourceUtils.getString(R.string.ic_text_A175));
        upgradeButtonText.setText(StringResourceUtils.getString(R.string.ic_text_A180));
        actionText.setText(StringResourceUtils.getString(R.string.ic_text_A381));
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Runs after the superclass background, so these two texts take the module theme color
        // chosen in applyTheme.
        latestVersionText.setTextColor(getModuleThemeParams().getThemeColor());
        upgradeButtonText.setTextColor(getModuleThemeParams().getThemeColor());
    }

    private void showExitDialog() {
        // A new dialog replaces the field on every call, so dismissConfirmDialog only closes the
        // most recently shown one.
        confirmDialog = new ConfirmDialog2(this, 0);
        confirmDialog.hideMessage();
        confirmDialog.withTitle(StringResourceUtils.getString(R.string.ic_text_A232));
        confirmDialog.withMessage(StringResourceUtils.getString(R.string.ic_text_A226));
        confirmDialog.withSecondText(StringResourceUtils.getString(R.string.ic_text_A23));
        confirmDialog.withConfirmText(StringResourceUtils.getString(R.string.ic_text_A24));
        confirmDialog.setSecondTextColor(getModuleThemeParams().getThemeColor());
        confirmDialog.setCallback(new ConfirmDialog2.ButtonListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Leaving marks the session as no longer shown; if an upgrade is still running,
                // the dispatcher keeps the session so the result can still be toasted later.
                WyzeWifiOtaDispatcher.getInstance().exitOtaPage2(otaData.getMac());
                finish();
            }
        });
        confirmDialog.show();
    }

    /**
     * Null checks are needed because dialogs are only created on demand, while the dispatcher
     * callback may fire at any time.
     */
    public final void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBleStateChanged(ICConstant.ICBleState state) {
        super.onBleStateChanged(state);
        // With Bluetooth off the page cannot follow the upgrade, so the user is offered the same
        // exit dialog as on back.
        if (state == ICConstant.ICBleState.ICBleStatePoweredOff) {
            showExitDialog();
        }
    }

    @Override
    public void onConnectStatus(ICAFBluetoothConnectStatusResponse connectStatusResponse) {
        super.onConnectStatus(connectStatusResponse);
        if (connectStatusResponse != null) {
            ICDevice icDevice = connectStatusResponse.getIcDevice();
            if (icDevice != null && !TextUtils.isEmpty(icDevice.a)) {
                icDevice.a.contains(device.getMac());
            }
        }
    }

    @Override
    public void onDevicesUpgrade(ICAFBluetoothDevicesUpgradeResponse upgradeResponse) {
        super.onDevicesUpgrade(upgradeResponse);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the page closes only through the dialog's cancel button or the
        // result navigation.
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback held by the singleton so it no longer calls this destroyed page; the
        // guard matches the early finish when otaData was missing.
        if (otaData != null) {
            WyzeWifiOtaDispatcher.getInstance().exitOtaPage2(otaData.getMac());
        }
    }
}
