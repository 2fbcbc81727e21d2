/*
 * Waits for a kitchen scale to connect and report its common foods, showing a hint, an asset
 * animation and the live connection status meanwhile. The device and bind info arrive as intent
 * extras, and without a device the page closes at once. When the scale returns its common food
 * list, navigateToCommonlyFoodSync forwards both extras to the sync page and finishes this one, at
 * most once. Connection changes repaint the status layout unless the page is finishing.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import cn.galvilio.fitdayspro.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenReadCommonFoodResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import app.theme2.ViewTintUtils;

public class ICAFScaleKitchenActiveActivity extends ICAFScaleKitchenBaseMeasuringActivity {

    public ICMTitleBar titleBar;
    public RelativeLayout contentLayout;
    public ICMConnectStatusLayout connectStatusLayout;
    public LottieAnimationView animationView;
    public ICMCommonTextView hintText;
    public int themeColor;
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;
    /**
     * Set on the first successful navigation, so repeated common-food responses start the sync
     * page only once.
     */
    public boolean navigated = false;

    private String getAnimationAssetPath() {
        return "animation/scale_kitchen_open_device_test_measure.json";
    }

    private void playComposition(LottieComposition composition){
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    private void refreshConnectStatus() {
        // Needs device to be non-null, which initData3 ensures before its first call.
        this.connectStatusLayout.updateStatus(getConnectStatus(), true, device.getMac());
    }
    
    private void showHintText() {
        this.hintText.setText(StringResourceUtils.getString(2131821927));
    }

    private void loadAnimation() {
        // Loads asynchronously; playback starts only when the listener receives the parsed
        // composition.
        LottieCompositionFactory.fromAsset(getContext(), getAnimationAssetPath()).addListener(
                (composition) -> playComposition(composition)
        );
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492905;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Takes the color from the module theme params installed in setThemeParams and tints the
        // status view with it.
        this.themeColor = getModuleThemeParams().getThemeColor();
        this.connectStatusLayout.setConnectStatusViewThemeColor(this.themeColor);
    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    public final void navigateToCommonlyFoodSync() {
        // Does nothing when navigation has already happened or the device's MAC is not connected.
        if (navigated || !isConnected(device.getMac())) return;
        navigated = true;
        Intent intent = new Intent(getContext(), ICAFScaleKitchenCommonlyFoodSyncActivity.class);
        intent.putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
        intent.putExtra("PAGE_TRANSPORT_ICAF_BIND", bindInfo);    
        startActivity(intent);
        // Finishing removes this page from the back stack, so leaving the sync page does not
        // return here.
        finish();
    }

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);
        // Ignores status changes that arrive while the activity is closing.
        if (isFinishing()) return;
        refreshConnectStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onKitchenCommonFood(ICAFBluetoothKitchenReadCommonFoodResponse response) {
        super.onKitchenCommonFood(response);
        navigateToCommonlyFoodSync();
    }

    @Override
    public void initData3(Bundle bundle) {
        this.device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        this.bindInfo = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        // Without a device there is no MAC for the status view or addDevice, so the page closes
        // before touching either.
        if (this.device == null) {
            finish();
            return;
        }

        showHintText();
        loadAnimation();
        refreshConnectStatus(); 
        addDevice(this.device.getMac());
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Installs the kitchen module params before setTheme, because setTheme reads their theme
        // resource id.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        this.titleBar = findViewById(R.id.title_bar);
        this.connectStatusLayout = findViewById(R.id.connect_status_layout);
        this.contentLayout = findViewById(R.id.content_layout);
        this.animationView = findViewById(R.id.animation_view);
        this.hintText = findViewById(R.id.hint_text);

        this.titleBar.setLeftText(StringResourceUtils.getString(2131821109)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFScaleKitchenActiveActivity.this.onBackPressed();
            }
        });
        // Width is the screen width minus 32 dp. For example, a 1080 px screen at 3x density gives
        // 1080 − 96 = 984 px, sized with the 0.52478135 ratio.
        ViewTintUtils.setSizeByRatio(this.contentLayout, CommonUtils.getScreenWidth() - CommonUtils.dpToPx(32.0F), 0.52478135F);
        this.connectStatusLayout.setConnectStatus(getConnectStatus(), true);
    }
}
