/*
 * Shows an animated waiting screen while a scale receives Wi-Fi credentials over Bluetooth, then
 * hands off to a result page. initData3 reads the MAC, SSID and password from the intent and, only
 * when all three are present, starts a two-step send: command 7 with the upload URL, then the
 * credentials in that command's callback. The outcome arrives through onWifiConfig, filtered by
 * MAC. A Bluetooth state change or a disconnect of this device ends the flow early. Each outcome
 * goes through finishWithResult, which opens the result page and closes this one; meanwhile a
 * Lottie animation loads asynchronously and is tinted with the theme color.
 */
package cn.galvilio.ui.device.ap;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bluetooth.center.BluetoothCenter;
import app.device.ApiConfig;
import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConfigWifiResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/device_scale_ap_paring")
public class ICAFDeviceApParingActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public LottieAnimationView animationView;
    /**
     * Target device MAC, read from the intent in initData3 and null until then; onConnectStatus
     * checks it for emptiness before comparing.
     */
    public String mac;
    /**
     * Computed once at construction and used for both the animation tint and the status text
     * color.
     */
    public int themeColor;
    /**
     * Main-looper handler; nothing is posted to it in this class, but onDestroy clears any pending
     * callbacks.
     */
    public Handler handler;

    public ICAFDeviceApParingActivity() {
        this.themeColor = ICAFModuleThemeParams.createModuleScaleWithDID().getThemeColor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493274;
    }

    /**
     * The frame info is ignored, so every frame of every matched layer gets the same SRC_ATOP
     * filter: shapes and alpha stay and the colors become the theme color.
     */
    public final ColorFilter createColorFilter(LottieFrameInfo info) {
        return new PorterDuffColorFilter(this.themeColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Called from the listener registered in loadAnimation once the asset finishes loading, so the
     * view shows nothing until then; image layers in the JSON are looked up under the given
     * folder.
     */
    public final void onCompositionLoaded(LottieComposition composition) {
        this.animationView.setImageAssetsFolder("animation/images");
        this.animationView.setComposition(composition);
        this.animationView.playAnimation();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.titleBar.setLeftText(StringResourceUtils.getString(2131821033));
        this.statusText.setText(StringResourceUtils.getString(2131820879));
    }

    /**
     * Credentials are sent only from inside the command-7 callback, so they always follow the
     * device's answer to that command; the callback code is only logged and the credentials go out
     * whatever it is.
     */
    public final void startWifiConfig(String ssid, String password) {
        BluetoothCenter.getInstance().sendCommand(this.mac, 7, ApiConfig.getDeviceUploadUrl(), new ICDeviceManagerSettingManager.ICSettingCallback() {
            @Override
            public void J(ICConstant.ICSettingCallBackCode code) {
                LogHelper.logVerbose("DEVICE", ICAFDeviceApParingActivity.this.TAG, "setCommand 7 result:" + code);
                ICAFDeviceApParingActivity activity = ICAFDeviceApParingActivity.this;
                activity.sendWifiConfig(activity.mac, ssid, password, 0);
            }
        });
    }

    @Override
    public void onWifiConfig(ICAFBluetoothConfigWifiResponse response) {
        super.onWifiConfig(response);
        ICDevice icDevice = response.getIcDevice();
        ICConstant.ICConfigWifiState icConfigWifiStat = response.getIcConfigWifiStat();
        // Responses for other devices are ignored; the case-insensitive match lets "AA:BB" equal
        // "aa:bb".
        if (icDevice.getMacAddr().equalsIgnoreCase(this.mac)) {
            LogHelper.logVerbose("DEVICE", TAG, "onScaleWifiConfigResult state:" + response.getIcConfigWifiStat());
            final ICConstant.ICConfigWifiState successState = ICConstant.ICConfigWifiState.ICConfigWifiStateSuccess;

            int resultCode;
            // Maps the state to the result code: ICConfigWifiStateSuccess gives 0, and every other
            // state, such as a timeout or failure, gives 2.
            if (successState.equals(icConfigWifiStat)) {
                resultCode = 0;
            } else {
                resultCode = 2;
            }
            this.finishWithResult(resultCode);
        }
    }

    /**
     * Single exit for the flow: pushes the result page with the code in the "pariResult" extra and
     * then finishes, so back does not return here. Codes used by this class are 0 for success, 2
     * for a failed config and 1 for lost Bluetooth.
     */
    public final void finishWithResult(int result) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ap_pari_result").withInt("pariResult", result).navigation(this.getActivity());
        this.finish();
    }

    /**
     * Any Bluetooth state change, whatever the new state, ends pairing with result 1.
     */
    @Override
    public void onBleStateChanged(ICConstant.ICBleState state) {
        super.onBleStateChanged(state);
        this.finishWithResult(1);
    }

    @Override
    public void onConnectStatus(ICAFBluetoothConnectStatusResponse response) {
        super.onConnectStatus(response);
        // Only a disconnect of this same device, matched case-insensitively, ends the flow; the
        // emptiness check keeps a missing MAC from being compared.
        if (response != null && response.getIcDeviceConnectState() == ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected && !TextUtils.isEmpty((CharSequence)this.mac) && this.mac.equalsIgnoreCase(response.getIcDevice().macAddr)) {
            this.finishWithResult(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.animationView.cancelAnimation();
        final Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle bundle) {
        // If any of the three extras is missing, nothing is sent and the screen stays on the
        // animation until the user leaves or a Bluetooth event ends it.
        this.mac = this.getIntent().getStringExtra("mac");
        final String stringExtra = this.getIntent().getStringExtra("ssid");
        final String stringExtra2 = this.getIntent().getStringExtra("ssidPassword");
        if (this.mac != null && stringExtra != null && stringExtra2 != null) {
            this.startWifiConfig(stringExtra, stringExtra2);
        }
    }

    @Override
    public void initView(Bundle bundle) {
        this.titleBar = (ICMTitleBar)this.findViewById(2131297981);
        this.titleBar.setLeftText(StringResourceUtils.getString(2131821033)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFDeviceApParingActivity.this.finish();
            }

            @Override
            public void onRightIconClick() {
            }
        });
        this.statusText = (ICMCommonTextView)this.findViewById(2131298335);
        this.animationView = (LottieAnimationView)this.findViewById(2131296393);
        this.loadAnimation();
        LottieAnimationView animationView = this.animationView;
        // "**" matches every keypath, so the color filter reaches all layers of the animation.
        KeyPath keyPath = new KeyPath(new String[] { "**" });

        // Tint every layer of the animation with the theme color
        final SimpleLottieValueCallback<ColorFilter> callback = info -> this.createColorFilter(info);

        animationView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        this.statusText.setTextColor(this.themeColor);
    }

    public final void loadAnimation() {
        final LottieTask<LottieComposition> task = LottieCompositionFactory
                .fromAsset(this, "animation/scale_ap_paring.json");

        final LottieListener<LottieComposition> listener = composition -> this.onCompositionLoaded(composition);

        task.addListener(listener);
    }
}
