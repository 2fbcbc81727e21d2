/*
 * Shows a waiting screen for a scale test measurement and hands incoming weight readings on to a
 * measuring page. The view setup lays out a title bar, a spinning loading icon, numbered tips and
 * a Lottie animation. initData3 then registers the session's bound device, or every bound scale
 * MAC when there is none, and connection changes send user info and refresh a status line. Weight,
 * step and center-measure events all pass through openMeasuringActivity, which filters them and
 * routes to one of two measuring pages. Device-info events store an adjusted copy of the device in
 * MeasureSessionManager, and isPageOpen limits navigation to once per visit.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.logging.LogHelper;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScaleDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.RotateAnimationUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.ui.utils.device_bind.MeasureSessionManager;
import cn.galvilio.uikit.ICAFTipsNumContentLayout;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_test_measuring")
public class ICAFScaleTestMeasureActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBar;
    public RelativeLayout contentLayout;
    public ICMCommonTextView hintText, statusText;
    public AppCompatImageView icon;
    public LinearLayoutCompat tipsContainer;
    public LottieAnimationView animationView;
    /**
     * Bound device taken from the session in initData3. When it is null, any bound scale is
     * accepted, and scanning, connection checks and the device lookup all switch to their broader
     * paths.
     */
    public ICAFDevice device;
    /**
     * Set just before navigating and cleared in onRestart and onDestroy, so repeated data events
     * open at most one measuring page per visit.
     */
    public boolean isPageOpen = false;
    /**
     * Keeps clearWyzeUserList to a single call per activity instance, even though connection
     * status changes can fire many times.
     */
    public boolean hasTriggeredTest = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493060;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar_view);
        contentLayout = findViewById(R.id.content_layout);
        hintText = findViewById(R.id.hint_text);

        icon = findViewById(R.id.iv_rotate_loading);
        statusText = findViewById(R.id.title_text);
        tipsContainer = findViewById(R.id.scale_setup_wifi_loading_tips_container);
        animationView = findViewById(R.id.lottie_guide);

        // A left click goes through onBackPressed, so it also tells the session to disconnect. The
        // right-side callbacks do nothing.
        titleBar.setLeftText(MeasureSessionManager.getInstance().getMeasureHint()).setLeftTextSize(17.0F).setLeftTextColor(ColorUtils.getColor(2131100118)).
                setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightTextClick() {

                    }

                    @Override
                    public void onRightIconClick() {

                    }
                });

        // The hint line is made visible here only when the session's measure mode equals 123. Its
        // text is filled in later in onInitData.
        if (MeasureSessionManager.getInstance().getMeasureMode() == 123) {
            hintText.setVisibility(View.VISIBLE);
        }

        // Outside Chinese, the status text is shrunk to 14 sp.
        if (!ICAFCommonlyCenter.getInstance().isChinese()) {
            statusText.setTextSize(14.0F);
        }

        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) contentLayout.getLayoutParams();
        // Keeps a 327:134 width-to-height ratio on the screen width minus 48 dp. For example, at
        // 1080 px wide and density 3, 1080 - 144 = 936, and 936 * 134 / 327 ≈ 383.6, which the int
        // cast makes 383.
        params.height = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(48.0F)) * 134.0F / 327.0F);
        contentLayout.setLayoutParams(params);

        // Starts the icon spinning. Its tint is applied separately in applyThemeBackground.
        RotateAnimationUtil.startRotateAnimation(icon, 2000);
        initTipsViews();
        loadAnimation();
    }


    /**
     * 初始化提示列表
     */
    public final void initTipsViews() {
        // Clearing first means a repeated call rebuilds the three tips instead of appending
        // duplicates.
        tipsContainer.removeAllViews();
        int[] tipsResIds = {2131822181, 2131822182, 2131822183};
        for (int i = 0; i < tipsResIds.length; i++) {
            String s = StringResourceUtils.getString(tipsResIds[i]);
            ICAFTipsNumContentLayout tips = new ICAFTipsNumContentLayout(this);
            tips.setTextSize(15);
            // Tip numbers come from the loop index plus one, so they read 1, 2, 3.
            tips.setNumberAndText(i + 1, s);
            LinearLayoutCompat.LayoutParams tipsParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            tipsParams.bottomMargin = CommonUtils.dpToPx(8.0F);
            tips.setLayoutParams(tipsParams);
            tipsContainer.addView(tips);
        }
    }

    /**
     * Runs as the session's disconnect callback, registered in initData3. It removes the bound
     * device's MAC from the base manager and does nothing without a bound device.
     */
    public final void reconnectDevice() {
        if (device != null) {
            removeDevice(device.getMac());
        }
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // The color comes from the module params installed in setThemeParams.
        int themeColor = getModuleThemeParams().getThemeColor();
        ViewTintUtils.setImageColorFilters(themeColor, icon);
    }

    /**
     * Listener for the asynchronous Lottie load in loadAnimation. It plays the composition once it
     * is ready.
     */
    public final void playComposition(LottieComposition composition) {
        animationView.setComposition(composition);
        animationView.playAnimation();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // device must be assigned first, because bindDeviceUser and refreshScanList both branch on
        // whether it is null.
        device = MeasureSessionManager.getInstance().getBindDevice();
        bindDeviceUser(device);
        refreshScanList();
        MeasureSessionManager.getInstance().setDisconnectCallback(this::reconnectDevice);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        hintText.setText(StringResourceUtils.getString(2131822185));
    }

    public final void refreshScanList() {
        // With no bound device, a fresh list holding all bound scale MACs is registered. Otherwise
        // only the bound MAC is added with addDeviceAndSync.
        if (device == null) {
            List<String> setUpDevices = new ArrayList<>();
            setUpDevices.addAll(ICAFCommonlyCenter.getInstance().getListMacBindScale());
            addDevices(setUpDevices);
        } else {
            addDeviceAndSync(device.getMac());
        }
    }

    /**
     * Sends user info only while the session is measuring. It uses the session's user and falls
     * back to the active user when that is null.
     */
    public final void bindDeviceUser(ICAFDevice device) {
        if (device != null) {
            ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
            if (MeasureSessionManager.getInstance().isMeasuring()) {
                ICAFUser measureUser = MeasureSessionManager.getInstance().getUser();
                sendUserInfo(device, measureUser == null ? user : measureUser);
            }
        }
    }

    @Override
    public void onConnectStatusChanged(int state) {
        super.onConnectStatusChanged(state);
        // With no bound device, any connected device counts. Otherwise only the bound MAC is
        // checked.
        boolean isConnected = device == null ? hasConnectedDevices() : isConnected(device.getMac());
        if (isConnected) {
            bindDeviceUser(device);
            if (MeasureSessionManager.getInstance().getMeasureMode() == 321 && DeviceTypeUtils.isSubType4(device)) {
                // Clears the user list at most once, and only while DeviceBindManager reports it
                // is connecting.
                if (DeviceBindManager.getInstance().isConnecting() && !hasTriggeredTest) {
                    hasTriggeredTest = true;
                    clearWyzeUserList(device);
                }
                // Unlike the clear above, unit sync repeats on every connected callback in this
                // mode.
                syncScaleUnits();
            }
        }
        // Runs for both states, so the status line flips back when the connection drops.
        updateStatusText(isConnected);
    }

    public final void updateStatusText(boolean isConnected) {
        int resId = isConnected ? 2131822184 : 2131821095;
        String text = StringResourceUtils.getString(resId);
        statusText.setText(text);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onWeightStepData(ICAFBluetoothWeightStepDataResponse stepDataResponse) {
        super.onWeightStepData(stepDataResponse);
        Object data = stepDataResponse.getObject();
        ICDevice device = stepDataResponse.getIcDevice();
        // Step events are forwarded with isStepMeasure true and the step reported by the device.
        openMeasuringActivity(data, device, stepDataResponse.getIcMeasureStep(), true);
    }

    @Override
    public void onWeightData(ICAFBluetoothWeightDataMeasureResponse response) {
        super.onWeightData(response);
        Object data = response.getIcWeightData();
        if (data == null) {
            return;
        }
        ICDevice device = response.getIcDevice();
        ICWeightData weightData = response.getIcWeightData();
        // When flag b is set, the reading counts as MeasureOver, and only that step makes
        // openMeasuringActivity save it as the last weight data.
        ICConstant.ICMeasureStep step = weightData.b ? ICConstant.ICMeasureStep.ICMeasureStepMeasureOver : ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData;
        openMeasuringActivity(response.getIcWeightData(), device, step, false);
    }

    @Override
    public void onWeightCenterMeasure(ICAFBluetoothWeightCenterMeasureResponse response) {
        super.onWeightCenterMeasure(response);
        // Passes no data and no step. If navigation happens, the step extra then falls back to
        // ICMeasureStepMeasureWeightData.
        openMeasuringActivity(null, response.getIcDevice(), null, false);
    }

    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse deviceInfoResponse) {
        super.onDeviceInfo2(deviceInfoResponse);
        ICDevice icDevice = deviceInfoResponse.getIcDevice();
        ICDeviceInfo deviceInfo = deviceInfoResponse.getIcDeviceInfo();
        if (icDevice == null || deviceInfo == null) {
            return;
        }
        // Device info is only recorded for a bound device.
        if (device == null) {
            return;
        }
        // A mismatched MAC drops the event only when the bound MAC is non-empty. An empty bound
        // MAC accepts any device.
        if (!TextUtils.isEmpty(device.getMac())) {
            if (!device.getMac().equalsIgnoreCase(icDevice.a())) {
                return;
            }
        }
        boolean b = false;
        List<Integer> supportScaleUIItemList = null;
        // Other device-info types still store a copy, but without a UI item list or the
        // update-users flag.
        if (deviceInfo instanceof ICScaleDeviceInfo) {
            ICScaleDeviceInfo scaleDeviceInfo = (ICScaleDeviceInfo) deviceInfo;
            // Converts the UI item enums to their int values. A null or empty list leaves the
            // copy's support list untouched.
            if (scaleDeviceInfo.h() != null && scaleDeviceInfo.h().size() > 0) {
                supportScaleUIItemList = new ArrayList<>();
                for (ICConstant.ICScaleUIItem item : (List<ICConstant.ICScaleUIItem>) scaleDeviceInfo.h()) {
                    supportScaleUIItemList.add(item.getValue());
                }
            }
            b = scaleDeviceInfo.j();
        }
        // Changes go onto the object returned by clone(), and only that object is stored in the
        // session.
        ICAFDevice scaleDevice = this.device.clone();
        if (supportScaleUIItemList != null) {
            scaleDevice.setScaleUIItemListSupport(supportScaleUIItemList);
        }
        if (b) {
            scaleDevice.setSettingUpdateUsers(1);
        }
        scaleDevice.setExtByDeviceExt();
        MeasureSessionManager.getInstance().setScaleDevice(scaleDevice);
    }

    private void openMeasuringActivity(Object data, ICDevice icDevice, ICConstant.ICMeasureStep measureStep, boolean isStepMeasure) {
        // Events are ignored while paused or once a measuring page has been opened.
        if (isOnPause()||isPageOpen) {
            return;
        }
        if (icDevice == null || TextUtils.isEmpty(icDevice.a())) {
            return;
        }
        ICAFWeight weightOld = WeightDataConverter.toWeightRecord(data);
        // A missing record or a weight of 0 kg or less stops here, so empty readings never
        // navigate.
        if (weightOld == null || weightOld.getWeight_kg() <= 0) {
            return;
        }
        ICAFDevice scale;
        ICAFBindInfo bind = new ICAFBindInfo();
        if (device != null) {
            // Uses the same MAC rule as onDeviceInfo2. The bind info carries the bound device's
            // name as its remark.
            if (!TextUtils.isEmpty(device.getMac()) && !device.getMac().equalsIgnoreCase(icDevice.a())) {
                return;
            }
            scale = device.clone();
            bind.setRemark(device.getName());
        } else {
            // Without a bound device, the scale is looked up by MAC, and its bind info is found
            // through its device id. An unknown MAC returns below.
            scale = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a());
            if (scale != null) {
                String deviceId = scale.getDevice_id();
                bind = ICAFCommonlyCenter.getInstance().findBindByDeviceId(deviceId);
            }
        }
        if (scale == null) {
            return;
        }
        bindDeviceUser(scale);
        int type = scale.getDevice_type();
        // Only device type 1 continues past this point.
        if (type != 1) {
            return;
        }
        // A finished measurement stores its ICWeightData statically on the base measuring activity
        // before navigation.
        if (measureStep != null && measureStep == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver) {
            if (data instanceof ICWeightData) {
                ICWeightData weightData = (ICWeightData) data;
                ICAFScaleBaseMeasuringActivity.setLastWeightData(weightData);
            }
        }
        String path;
        // Electrode value 8 forces the electrode page whatever the device subtype. Devices
        // matching none of the checks are logged and the screen closes without navigating.
        if (DeviceTypeUtils.isType1Sub2WithProperty(scale) || weightOld.getElectrode() == 8) {
            path = "/ic_common/page/device_scale_ele_measuring_new";
        } else if (DeviceTypeUtils.isType1Sub2Or4(scale) || DeviceTypeUtils.isType1Sub1(scale) || DeviceTypeUtils.isSubType4(scale)) {
            path = "/ic_common/page/device_scale_fat_body_or_weight_measuring";
        } else {
            LogHelper.logVerbose(getLogTag(), TAG, "NO SUPPORT device:" + scale.toString());
            finish();
            return;
        }
        LogHelper.logVerbose(getLogTag(), TAG, "openMeasuringActivity isPageOpen:"+ isPageOpen);
        // Set before navigation so that events arriving during the transition are ignored.
        isPageOpen = true;
        ICAFRouter.getInstance().buildPostcard(path)
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bind)
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", scale)
                .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", weightOld)
                .withSerializable("PAGE_TRANSPORT_MEASURE_STEP_VALUE", measureStep == null ? ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData.ordinal() : measureStep.ordinal())
                .withBoolean("PAGE_TRANSPORT_MEASURE_IS_NEW", isStepMeasure)
                .navigation(getContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The session is told to disconnect with false after the base back handling has run.
        MeasureSessionManager.getInstance().handleDisconnect(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPageOpen = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogHelper.logVerbose(getLogTag(), TAG, "onRestart()");
        // Returning from the measuring page resets the guard, so a new reading can open another
        // page.
        isPageOpen = false;
    }

    /**
     * 加载动画
     */
    public final void loadAnimation() {
        // Loads the asset asynchronously, and playComposition starts it when the listener fires.
        LottieCompositionFactory.fromAsset(getContext(), "animation/scale_open_device_test_measure.json").addListener(this::playComposition);
    }
}
