/*
 * Shows a themed Lottie progress animation while the dispatcher's current device is put on Wi-Fi.
 * Both setThemeParams and initData3 read the device from the dispatcher. Kitchen-type devices get
 * the Wi-Fi request directly. Other devices first receive the server address over Bluetooth, and
 * the request follows only when that command succeeds. Cancel and back open an exit dialog instead
 * of closing the page, and that dialog is dismissed in onDestroy.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;

import app.device.ApiConfig;
import app.dialog.ConfirmDialog2;
import app.logging.LogHelper;
import app.model.WyzeWifiConfigDispatcher;
import app.bluetooth.center.BluetoothCenter;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Progress page for putting a device on Wi-Fi. Device, network info and SSID all come from
 * WyzeWifiConfigDispatcher, and any missing input ends the flow through it.
 */
@Route(path = "/ic_common/page/device_item_detail_wyze_wifi_configuring")
public class ICAFWyzeWifiConfiguringActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public LottieAnimationView animationView;
    public ConfirmDialog2 loadingDialog;
    public ICAFDevice device;

    /**
     * This static accessor returns the activity's device field as it stands, which is null until
     * one of the two reads has set it.
     */
    public static ICAFDevice getDevice(ICAFWyzeWifiConfiguringActivity activity){
        return activity.device;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_scale_detail_setting_wifi_configuring;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // The status text is set here, which relies on initView having already found statusText.
        statusText.setText(StringResourceUtils.getString(R.string.based_configuring));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The device is read again here; a null device ends the page before any setup starts.
        device = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (device == null) {
            finish();
            return;
        }
        startWifiConfig();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
         // The device is needed before the views exist, because the kitchen or scale theme is
         // chosen from it.
         device = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (DeviceTypeUtils.isType1Sub3WithFunction(device)) {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        } else {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        }
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        int color = getModuleThemeParams().getThemeColor();
        statusText.setTextColor(color);
        // KeyPath "**" matches every layer, so each color in the animation is painted over with
        // the theme color through SRC_ATOP, the same color used for the status text.
        animationView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                frameInfo -> new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        );
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        statusText = findViewById(R.id.item_state);
        animationView = findViewById(R.id.animation_view);

        titleBar.setLeftText(StringResourceUtils.getString(R.string.cancel))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancel goes through onBackPressed, so it also opens the exit dialog.
                        onBackPressed();
                    }
                });

        loadAnimation();
    }

    public final void playComposition(LottieComposition composition) {
        // The image folder is set before the composition, so image layers resolve from
        // animation/images.
        animationView.setImageAssetsFolder("animation/images");
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    public final void loadAnimation() {
        // The asset loads asynchronously, and playComposition starts the animation once it is
        // ready.
        LottieCompositionFactory.fromAsset(this, "animation/scale_ap_paring.json")
                .addListener(this::playComposition);
    }

    public final void startWifiConfig() {
        ICAFDeviceWyzeWifiInfo wifiInfo = WyzeWifiConfigDispatcher.getInstance().getCurrentWifiInfo();
        String ssid = WyzeWifiConfigDispatcher.getInstance().getCurrentSsid();
        String serverUrl = ApiConfig.getServerUrl();

        // Missing network info or a no-power status ends the flow before anything is sent.
        if (wifiInfo == null) {
            WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();
            return;
        }
        if (wifiInfo.getStatus() == WyzeWifiConfigDispatcher.STATUS_NO_POWER) {
            WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();
            return;
        }
        // Kitchen-type devices skip both the server address step and the server URL check.
        if (DeviceTypeUtils.isType1Sub3WithFunction(device)) {
            WyzeWifiConfigDispatcher.getInstance().sendConfigWifiRequest(device, wifiInfo, ssid);
            return;
        }

        // An empty server URL ends the flow, because there is no address to send.
        if (TextUtils.isEmpty(serverUrl)) {
            WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();
            return;
        }
        String finalServer = serverUrl;
        // A trailing slash is added when missing. Example: "host/v1" becomes "host/v1/", while
        // "host/v1/" stays as it is.
        if (!finalServer.endsWith("/")) {
            finalServer = finalServer + "/";
        }

        // the server address is set on the device before the Wi-Fi request is sent
        BluetoothCenter.getInstance().sendCommand(device.getMac(), 7, finalServer, new ICDeviceManagerSettingManager.ICSettingCallback() {
            @Override
            public void J(ICConstant.ICSettingCallBackCode code) {
                LogHelper.logVerbose("SDK_PARTNER", TAG, "config wifi server callbackode:" + code);
                // Only the success code moves on to the Wi-Fi request; any other code shows the
                // failure result and nothing more is sent.
                if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) {
                    WyzeWifiConfigDispatcher.getInstance().sendConfigWifiRequest(device, wifiInfo, ssid);
                } else {
                    WyzeWifiConfigDispatcher.getInstance().showFailureResult();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it does not close the page directly; it only shows the exit
        // dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // No dialog is shown while the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        // The dialog is built once with the theme color and reused on later back presses.
        if (loadingDialog == null) {
            loadingDialog = WyzeWifiConfigDispatcher.getInstance().buildWifiErrorDialog(this, getModuleThemeParams().getThemeColor());
        }
        loadingDialog.show();
    }

    public final void dismissDialog3() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window.
        dismissDialog3();
        super.onDestroy();
    }
}
