/*
 * Shows the waiting screen for a Wyze Wi-Fi device while it is being activated, for the device
 * held by the WyzeWifiConfigDispatcher singleton. The device type decides the theme, the Lottie
 * animation and the tip text. Each connection status change refreshes the bound-state panel and
 * re-runs the wake-up logic. For subtype-4 devices, one wake-up request is posted on the event bus
 * per connection and a main-thread timeout is armed; losing the connection or destroying the page
 * cancels that timeout. Going back and the timeout both hand control back to the dispatcher rather
 * than finishing the page directly.
 */
package cn.galvilio.ui.device.wyze;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeWakeUpRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.RotateAnimationUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.logging.LogHelper;
import app.theme2.ViewTintUtils;
import app.model.WyzeWifiConfigDispatcher;

@Route(path = "/ic_common/page/device_item_detail_wyze_wifi_active")
public class ICAFWyzeWifiWaitActiveActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBar;
    public RelativeLayout contentLayout;
    public LinearLayoutCompat bindLayout;
    public AppCompatImageView iconImage;
    public ICMCommonTextView titleText;
    public ICMConnectStatusLayout connectStatusLayout;
    public LottieAnimationView animationView;
    public ICMCommonTextView tipText;
    public ICAFDevice device;
    public int themeColor;
    /**
     * True once a wake-up request has been posted for the current connection; it is reset on
     * disconnect so that a reconnect sends a fresh request.
     */
    public boolean wakeUpSent = false;
    /**
     * Bound to the main looper so the timeout runnable runs on the UI thread; cancelWakeUpTimeout
     * clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492911;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null device means there is no activation flow to show, so the page finishes and
        // returns before any step that dereferences device.
        device = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (device == null) {
            finish();
            return;
        }
        updateTipText();
        loadAnimation();
        refreshBindState();
        tryWakeUpDevice();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Reads the device straight from the dispatcher rather than relying on the field, so the
        // theme choice does not depend on initData having run.
        device = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        // Type1-sub3 devices with the function get the kitchen module theme; every other device
        // gets the scale theme.
        if (DeviceTypeUtils.isType1Sub3WithFunction(device)) {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        } else {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        }
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleText.setText(StringResourceUtils.getString(2131821110));
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        themeColor = getModuleThemeParams().getThemeColor();
        titleText.setTextColor(themeColor);
        // The panel background is the theme color at 10% alpha with an 8dp corner radius.
        bindLayout.setBackground(
                ViewTintUtils.createRoundRectDrawable(
                        ViewTintUtils.withAlpha(0.1f, themeColor),
                        CommonUtils.dpToPx(8.0f)
                )
        );
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), iconImage);
        connectStatusLayout.setConnectStatusViewThemeColor(themeColor);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar_view);
        bindLayout = findViewById(R.id.device_detail_top_status_layout);
        iconImage = findViewById(R.id.device_detail_header_device_image);
        titleText = findViewById(R.id.device_detail_header_title_text);
        connectStatusLayout = findViewById(R.id.device_detail_top_status);
        contentLayout = findViewById(R.id.icdde_ui_wyze_wifi_content_layout);
        animationView = findViewById(R.id.icdde_ui_wyze_wifi_animation);
        tipText = findViewById(R.id.icdde_ui_wyze_wifi_wait_active_tip);
        titleBar.setLeftText(StringResourceUtils.getString(2131821109))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }
                });
        RotateAnimationUtil.startRotateAnimation(iconImage,2000);
        // The width is the screen width minus 32dp, with 0.52478135 as the ratio; for example, a
        // 1080px screen at 3x density gives 1080 − 96 = 984px.
        ViewTintUtils.setSizeByRatio(
                contentLayout,
                CommonUtils.getScreenWidth() - CommonUtils.dpToPx(32.0f),
                0.52478135f
        );
        connectStatusLayout.setConnectStatus(getConnectStatus(), true);
    }

    private void loadAnimation() {
        // Loading is asynchronous; the listener applies and starts the composition only once the
        // asset has been parsed.
        LottieCompositionFactory.fromAsset(getContext(), getAnimationPath())
                .addListener(composition -> onAnimationLoaded(composition));
    }

    public final String getAnimationPath() {
        // Uses the same device-type check as the theme and the tip text, so the kitchen variant
        // stays consistent across all three.
        if (DeviceTypeUtils.isType1Sub3WithFunction(device)) {
            return "animation/scale_kitchen_open_device_test_measure.json";
        }
        return "animation/scale_open_device_test_measure.json";
    }

    public final void onAnimationLoaded(LottieComposition composition) {
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    public final void updateTipText() {
        int tipTextId = DeviceTypeUtils.isType1Sub3WithFunction(device)
                ? 2131821927
                : 2131821111;
        tipText.setText(StringResourceUtils.getString(tipTextId));
    }

    @Override
    public void onConnectStatusChanged(int newStatus) {
        super.onConnectStatusChanged(newStatus);
        if (isFinishing()) {
            return;
        }
        refreshBindState();
        tryWakeUpDevice();
    }

    public final void refreshBindState() {
        // Only a live connection to this device's MAC shows the bound panel; GONE also removes the
        // space it takes up.
        boolean isBind = isConnected(device.getMac());
        connectStatusLayout.updateStatus(getConnectStatus(), true, device.getMac());

        if (isBind) {
            bindLayout.setVisibility(View.VISIBLE);
        } else {
            bindLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the page is not finished here; the dispatcher decides how to
        // leave the flow.
        WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();
    }

    // Sends the wake-up request once per connection and arms a timeout for it.
    public final void tryWakeUpDevice() {
        // Only subtype-4 devices need a wake-up; other devices return without touching the flag or
        // the timer.
        if (!DeviceTypeUtils.isSubType4(device)) {
            return;
        }
        // When disconnected, clearing the flag and the timer lets the next connection send a new
        // request, and a stale timeout cannot fire.
        if (!isConnected(device.getMac())) {
            wakeUpSent = false;
            cancelWakeUpTimeout();
            return;
        }
        // Status changes can repeat while the device stays connected; this guard stops duplicate
        // requests and stacked timeouts.
        if (wakeUpSent) {
            return;
        }
        wakeUpSent = true;
        ICAFBluetoothScaleWyzeWakeUpRequest request =
                new ICAFBluetoothScaleWyzeWakeUpRequest(device.getMac());
        // The request is posted under the request class's name as the event key.
        EventBus.getInstance().post(ICAFBluetoothScaleWyzeWakeUpRequest.class.getName(), request);
        startWakeUpTimeout();
    }

    public final void startWakeUpTimeout() {
        // If nothing cancels it within WIFI_TIMEOUT_MILLIS, the runnable logs the timeout and asks
        // the dispatcher to go back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogHelper.logError(
                        "DEVICE",
                        TAG,
                        "wake up timeout"
                );
                WyzeWifiConfigDispatcher.getInstance().handleBack();
            }
        }, WyzeWifiConfigDispatcher.WIFI_TIMEOUT_MILLIS);
    }

    public final void cancelWakeUpTimeout() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, and the
            // only thing ever queued on it is the timeout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels before super so the timeout cannot reach the dispatcher after the page is gone.
        cancelWakeUpTimeout();
        super.onDestroy();
    }
}
