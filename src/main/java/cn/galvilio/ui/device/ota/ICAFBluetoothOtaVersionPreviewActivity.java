/*
 * Shows the current and latest firmware versions and starts the upgrade when the button is tapped.
 * initData3 reads the OTA data, device and origin page from the intent, fills the version texts,
 * applies the theme and registers with the Wi-Fi OTA dispatcher. The button handler filters by
 * device type and network, then by the Bluetooth state and the connection to the device's MAC. A
 * connected device either opens the Bluetooth process page or goes through startOta2. startOta2
 * checks the battery and Wi-Fi readiness, then hands off to startOtaWithWifi. That method checks
 * the Wi-Fi configuration and signal before starting the upgrade and opening the Wi-Fi process
 * page. When is_direct_upgrade is not 0, back is ignored and the title-bar back icon is hidden.
 */
package cn.galvilio.ui.device.ota;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.DeviceManager;
import app.model.WyzeWifiConfigDispatcher;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceResourceRequest;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.dialog.PromptDialog;

@Route(path = "/ic_common/page/device_scale_ota_preview")
public class ICAFBluetoothOtaVersionPreviewActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public AppCompatImageView logoImage;
    public AppCompatImageView iconImage;
    public ICMCommonTextView currentVersionText;
    public ICMCommonTextView latestVersionText;
    public ICMCommonTextView noticeText;
    public ICMCommonTextView detailText;
    public ICMTextButton upgradeButton;

    public ICMOTAData otaData;

    public ICAFDevice device;
    public String fromPage;
    /**
     * Filled in applyThemeBackground and used as the second-button text colour in the dialogs; it
     * stays 0 until that method runs.
     */
    public int themeColor;

    /**
     * Same theme logic as the result page: the shared center only receives the params when no
     * origin page was given and the device passes the type check.
     */
    private void applyTheme() {
        ICAFModuleThemeParams params = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device);
        setModuleThemeParams(params);
        setTheme(getModuleThemeParams().getThemeResID());
        if (TextUtils.isEmpty(fromPage) && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            ICAFCommonlyCenter.getInstance().setModuleThemeParams(params);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.icaf_activity_bluetooth_ota_version_preview;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        themeColor = getModuleThemeParams().getThemeColor();

        upgradeButton.setBgColor(getModuleThemeParams().getThemeColor());
        upgradeButton.setBgColorPress(getModuleThemeParams().getThemeColor());
        // The latest version is drawn in the theme colour to set it apart from the current
        // version.
        latestVersionText.setTextColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        upgradeButton.setText(StringResourceUtils.getString(R.string.update_now));
        noticeText.setText(StringResourceUtils.getString(R.string.wait_a_moment));
        detailText.setText(StringResourceUtils.getString(R.string.do_not_operation_text));
    }

    /**
     * Both callbacks are empty, so the dialog only informs the user and the upgrade is not
     * started.
     */
    public final void showLowBatteryDialog() {
        final PromptDialog promptDialog = new PromptDialog(this, 1);
        promptDialog.initDialog();
        promptDialog.withTitle(ResColorUtils.getString(R.string.alarm_hwj_low_power_title));
        promptDialog.withMessage(ResColorUtils.getString(R.string.wyze_led_low_power));
        promptDialog.setSecondTextColor(themeColor);
        promptDialog.withSecondText(ResColorUtils.getString(R.string.alarm_set_cancel));
        promptDialog.setCallback(new PromptDialog.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
            }
        });
        promptDialog.show();
    }

    /**
     * Confirming starts Wi-Fi configuration for this device with the origin page; skipping does
     * nothing, and the upgrade stays unstarted.
     */
    public final void showWifiConfigDialog() {
        final PromptDialog promptDialog = new PromptDialog(this, 0);
        promptDialog.initDialog();
        promptDialog.withTitle(ResColorUtils.getString(R.string.alarm_hwj_low_power_title));
        promptDialog.withMessage(ResColorUtils.getString(R.string.dky_led_wifi_no_mast1));
        promptDialog.withConfirmText(ResColorUtils.getString(R.string.alter_yes));
        promptDialog.withSecondText(ResColorUtils.getString(R.string.skip_text));
        promptDialog.setSecondTextColor(themeColor);
        promptDialog.setCallback(new PromptDialog.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                WyzeWifiConfigDispatcher.getInstance().startWifiConfig2(device, fromPage);
            }
        });
        promptDialog.show();
    }

    /**
     * Only confirmation acts. It sends a resource request for this device's MAC alone, with ota
     * flag and act type set to 1 and the time-zone offset in seconds.
     */
    public final void showDirectUpgradeDialog() {
        final PromptDialog promptDialog = new PromptDialog(this, 1);
        promptDialog.initDialog();
        promptDialog.withTitle(ResColorUtils.getString(R.string.upgrade_tip));
        promptDialog.withSecondText(ResColorUtils.getString(R.string.alarm_set_cancel));
        promptDialog.setCallback(new PromptDialog.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                ICAFNetworkDeviceResourceRequest request = new ICAFNetworkDeviceResourceRequest();
                List<String> mlist = Arrays.asList(device.getMac());
                TimeZone tz= Calendar.getInstance().getTimeZone();
                request.setMac_list(mlist);
                request.setOta_flag(1);
                request.setAct_type(1);
                // getRawOffset gives milliseconds without daylight saving, so dividing by 1000
                // gives seconds; for example, UTC+8 gives 28800000 / 1000 = 28800.
                request.setUtc_offset(tz.getRawOffset() / 1000);
                DeviceManager.getInstance().sendResourceRequest(request);
            }
        });
        promptDialog.show();
    }

    /**
     * The checks run in order. A Wi-Fi status that fails hasValidStatus shows the configuration
     * dialog. A weak signal shows a toast. Only when both pass does the dispatcher start the
     * upgrade from the current to the latest version, after which the Wi-Fi process page opens.
     * Unlike the Bluetooth route, this page is not finished.
     */
    public final void startOtaWithWifi(boolean alreadyActive) {
        ICAFDeviceWyzeWifiInfo wifiInfo = WyzeWifiConfigDispatcher.getInstance().getWifiInfo(device);
        if (!WyzeWifiConfigDispatcher.getInstance().hasValidStatus(wifiInfo)) {
            LogUtil.logError(TAG, "startOtaWithWifiActive() mac:" + device.getMac() + " wifi no config");
            showWifiConfigDialog();
        } else if (!WyzeWifiOtaDispatcher.hasGoodSignal(wifiInfo)) {
            LogUtil.logError(TAG, "startOtaWithWifiActive() mac:" + device.getMac() + " error signal");
            ToastUtils.showShortToast(StringResourceUtils.getString(R.string.weak_Wifi_signal));
        } else {
            LogUtil.logError(TAG, "startOtaWithWifiActive() mac:" + device.getMac() + " all condition perfect");
            WyzeWifiOtaDispatcher.getInstance().startUpgrade(device, otaData.getFirmware_ver(), otaData.getFirmware_ver_latest());

            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_scale_wyze_ota_process")
                    .withSerializable("ICMOTAData", otaData)
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                    .withString("PAGE_TRANSPORT_FROM", fromPage)
                    .navigation(getActivity());
        }
    }

    /**
     * Battery is checked first, and a low battery stops here with the dialog. If Wi-Fi is already
     * ready the upgrade continues directly; otherwise Wi-Fi is activated and the flow resumes in
     * the activation callback.
     */
    public final void startOta2() {
        if (!WyzeWifiOtaDispatcher.hasEnoughBattery(otaData.getMac())) {
            LogUtil.logError(TAG, "startOta() mac:" + otaData.getMac() + " error battery");
            showLowBatteryDialog();
        } else {
            if (WyzeWifiConfigDispatcher.getInstance().isWifiReady(otaData.getMac())) {
                LogUtil.logError(TAG, "startOta() mac:" + otaData.getMac() + " wifi active");
                startOtaWithWifi(false);
            } else {
                LogUtil.logError(TAG, "startOta() mac:" + otaData.getMac() + " wifi no active");
                WyzeWifiConfigDispatcher.getInstance().startActiveWifi2(device, new WyzeWifiConfigDispatcher.ActiveCallback() {
                    @Override
                    public void onWifiActive() {
                        startOtaWithWifi(true);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored unless is_direct_upgrade is 0; this matches the left icon
        // hidden in initData3.
        if (otaData.getIs_direct_upgrade() == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        otaData = (ICMOTAData) getIntent().getSerializableExtra("ICMOTAData");
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");

        currentVersionText.setText(otaData.getFirmware_ver());
        latestVersionText.setText(otaData.getFirmware_ver_latest());

        // Devices of the type1 communication sub3 kind skip the sync here; the button sends them
        // to the direct upgrade dialog instead.
        if (!DeviceTypeUtils.isType1CommunicationSub3(device)) {
            addDeviceAndSync(otaData.getMac());
        }

        applyTheme();

        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), logoImage, iconImage);
        DeviceItemFactory.loadDeviceImage(logoImage, device);

        // Registers this device with the Wi-Fi OTA dispatcher; the state-change callback does
        // nothing on this page.
        WyzeWifiOtaDispatcher.getInstance().enterOtaPage2(device, new WyzeWifiOtaDispatcher.OtaCallback() {
            @Override
            public void onStateChanged() {
            }
        });
        // The back icon is shown only when is_direct_upgrade is 0, so a direct upgrade leaves no
        // visible way back.
        titleBar.setLeftIconVisible(otaData.getIs_direct_upgrade() == 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        logoImage = findViewById(R.id.ivDeviceIcon);
        iconImage = findViewById(R.id.ivIcon);
        currentVersionText = findViewById(R.id.currentVersionText);
        latestVersionText = findViewById(R.id.latestVersionText);
        noticeText = findViewById(R.id.ota_description_text);
        detailText = findViewById(R.id.ota_detail_text);
        upgradeButton = findViewById(R.id.upgradeButton);

        final ICAFBluetoothOtaVersionPreviewActivity activity = this;

        titleBar.setLeftText(StringResourceUtils.getString(R.string.upgrade_firmware)).setOnTitleBarClickListener(
                new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        activity.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                    }
                }
        );

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device proceeds if it is type1 sub3 with the function, or subtype 4, or if
                // the network is available; only these types can continue offline. Anything else
                // falls through to the network error toast.
                if(DeviceTypeUtils.isType1Sub3WithFunction(device) || DeviceTypeUtils.isSubType4(device) ||  SystemUtils.isNetworkAvailable(getContext())){
                    // Type1 communication sub3 devices that are not subtype 4 take the direct
                    // upgrade dialog before any Bluetooth check.
                    if(DeviceTypeUtils.isType1CommunicationSub3(device) && !DeviceTypeUtils.isSubType4(device)){
                        showDirectUpgradeDialog();
                        return ;
                    }
                    // 200 means the Bluetooth requirements are met
                    if (getBluetoothState() != 200) {
                        // The permission result callback is empty, so after granting the user has
                        // to tap the button again.
                        PermissionManager.getInstance().requestPermissions(ICAFBluetoothOtaVersionPreviewActivity.this, getModuleThemeParams(),(result, granted) -> {});
                        return;
                    }
                    if(isConnected(otaData.getMac())){
                        // Connected devices other than subtype 4 and type1 sub3 with the function
                        // open the Bluetooth process page, and this page finishes. Those two types
                        // go through the battery and Wi-Fi checks in startOta2 and keep this page
                        // open.
                        if (!DeviceTypeUtils.isSubType4(device) && !DeviceTypeUtils.isType1Sub3WithFunction(device)) {
                            ICAFRouter.getInstance()
                                    .buildPostcard("/ic_common/page/device_scale_ota_process")
                                    .withSerializable("ICMOTAData", otaData)
                                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                                    .withString("PAGE_TRANSPORT_FROM", fromPage)
                                    .navigation(getActivity());
                            finish();
                        } else {
                            startOta2();
                        }
                        return;
                    }else {
                        // A device that is not connected gets only a toast; no reconnection is
                        // attempted here.
                        ToastUtils.showShortToast(StringResourceUtils.getString(R.string.bluetooth_is_not_connect));
                        return ;
                    }
                }
                ToastUtils.showShortToast(StringResourceUtils.getString(R.string.netWork_error));
            }
        });
    }

}
