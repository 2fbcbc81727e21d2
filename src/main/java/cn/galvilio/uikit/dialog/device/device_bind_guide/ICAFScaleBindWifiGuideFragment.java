/*
 * Drives the scale-binding guide step that leads the user into Wi-Fi setup for a device, or in
 * "just notice" mode shows the same prompt with a don't-show-again checkbox. initData gets the
 * hosting Bluetooth activity and the device from the ID argument, and initView reads the notice
 * flag, sizes the banner and wires the clicks. In notice mode the Wi-Fi button first saves the
 * checkbox and advances the guide. It then asks PermissionManager for a Bluetooth connection or
 * for location access, depending on the device type. The permission callbacks continue to
 * openDeviceSetting. The next button only saves the checkbox and posts the next event.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import cn.galvilio.fitdayspro.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.WyzeWifiConfigDispatcher;
import permission.PermissionManager;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import app.event.EventBus;

/**
 * IC称 配网引导 Fragment
 * */
public class ICAFScaleBindWifiGuideFragment extends ICAFBaseFragment {

    /**
     * Set from the arguments in initView; it controls the checkbox row, the next-button text and
     * the extra steps in both click handlers.
     */
    public boolean justNoticeWifi = false;
    /**
     * Null when the host is not an ICAFBluetoothSDKManagerActivity, and then the Wi-Fi button does
     * nothing.
     */
    public ICAFBluetoothSDKManagerActivity bluetoothActivity;
    /**
     * Looked up by ID in the device map; a null result also leaves the Wi-Fi button inert.
     */
    public ICAFDevice device;
    public ICMCommonTextView titleView;
    public RelativeLayout bannerContainer;
    public ICMCommonTextView descriptionView;
    public ICMTextButton wifiGuideButton;
    public ICMTextButton nextButton;

    public LinearLayoutCompat justNoticeLayout;
    public ICMCommonTextView tipText;
    public ImageView checkImage;

    @Override
    public int getLayoutId() {
        return 2131493355;
    }

    @Override
    public void initData() {
        // The permission requests and the Bluetooth state checks below all go through this
        // activity.
        if (requireActivity() instanceof ICAFBluetoothSDKManagerActivity) {
            bluetoothActivity = (ICAFBluetoothSDKManagerActivity) requireActivity();
        }
        String deviceId = getArguments().getString("PAGE_TRANSPORT_VALUE_STRING", "");
        if (!TextUtils.isEmpty(deviceId)) {
            device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(deviceId);
        }
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.bind_scale_set_name_title);
        bannerContainer = view.findViewById(R.id.bind_scale_set_name_banner);
        descriptionView = view.findViewById(R.id.bind_scale_set_name_description);
        wifiGuideButton = view.findViewById(R.id.bind_scale_set_name_btn);
        nextButton = view.findViewById(R.id.bind_scale_set_name_next_btn);
        justNoticeLayout = view.findViewById(R.id.ic_bind_scale_guide_just_notice_layout);
        tipText = view.findViewById(R.id.ic_bind_scale_guide_just_notice_tips_text);
        checkImage = view.findViewById(R.id.ic_bind_scale_guide_just_notice_image);
        // Missing arguments keep notice mode off.
        if (getArguments() != null) {
            justNoticeWifi = getArguments().getBoolean("PAGE_TRANSPORT_JUST_NOTICE_WIFI", false);
        }
        justNoticeLayout.setVisibility(justNoticeWifi ? View.VISIBLE: View.GONE);

        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) bannerContainer.getLayoutParams();
        int margin = CommonUtils.dpToPx(45);
        // Same 327:134 banner ratio over the screen width minus 45 dp as the set-name step.
        int bannerHeight = (int) ((CommonUtils.getScreenWidth() - margin) * 134f / 327f);
        layoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(layoutParams);


        nextButton.setOnClickListener(this::onNextClick);

        wifiGuideButton.setOnClickListener(this::onWifiGuideClick);
        justNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image's selected state is the checkbox value read by both click handlers.
                checkImage.setSelected(!checkImage.isSelected());
            }
        });
        addBannerViews();

    }

    private void onNextClick(View v) {
        // The opt-out is written only when notice mode is on and the box is ticked; the posted
        // event carries justNoticeWifi.
        if (justNoticeWifi && checkImage.isSelected()) {
            PrefsCache.getInstance().putBoolean(PrefKeys.wifiConfigNoMoreAgain, Boolean.TRUE);
        }
        EventBus.getInstance().post(
                ICAFPageScaleBindGuideNextResponse.class.getName(),
                new ICAFPageScaleBindGuideNextResponse(justNoticeWifi));
    }

    private void onWifiGuideClick(View v) {
        if (bluetoothActivity == null) return;
        if (device == null) return;
        if (justNoticeWifi) {
            if (checkImage.isSelected()) {
                PrefsCache.getInstance().putBoolean(PrefKeys.wifiConfigNoMoreAgain, Boolean.TRUE);
            }
        }
        // In notice mode the guide is advanced here, before the permission flow below starts, so
        // the event is posted even if setup never completes.
        if (justNoticeWifi) {
            EventBus.getInstance().post(
                    ICAFPageScaleBindGuideNextResponse.class.getName(),
                    new ICAFPageScaleBindGuideNextResponse(true));
        }
        // Sub-type-4 devices skip the location request. When getBluetoothState() returns 200,
        // settings open at once; otherwise a connect request runs and onConnectCallback continues
        // on FUNCTION_CONNECT success.
        if (DeviceTypeUtils.isSubType4(device)) {
            // 需要先连接蓝牙
            if (bluetoothActivity.getBluetoothState() == 200) {
                openDeviceSetting();
            } else {
                PermissionManager.getInstance().requestConnect(bluetoothActivity, getThemeParams(), this::onConnectCallback);
            }

        } else {
            // 其他设备需要先获取位置权限
            PermissionManager.getInstance().requestFunction(bluetoothActivity, ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device), "FUNCTION_LOCATION_WIFI", this::onLocationWifiCallback);

        }
    }

    /**
     * Same check as onConnectCallback; it serves as the connect continuation after the location
     * step.
     */
    private void onConnectResult(String action, boolean success) {
        if ("FUNCTION_CONNECT".equals(action) && success) {
            openDeviceSetting();
        }
    }

    /**
     * 跳转
     * */
    private void openDeviceSetting() {
        // Sub-type-4 and kitchen-capable devices go through WyzeWifiConfigDispatcher. All others open
        // the AP settings page with the device attached.
        if (DeviceTypeUtils.isSubType4(device) || DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            WyzeWifiConfigDispatcher.getInstance().startWifiConfig2(device, "PAGE_TRANSPORT_FROM_VALUE_DEVICE");
        } else {
            // The device goes to the AP settings page serialized under PAGE_TRANSPORT_ICAF_DEVICE.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ap_setting")
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                    .navigation(getActivity());
        }
    }

    public final void onConnectCallback(String action, boolean success) {
        if ("FUNCTION_CONNECT".equals(action) && success) {
            openDeviceSetting();
        }
    }

    /**
     * Continuation of the location request made for devices other than sub-type 4. Once
     * FUNCTION_LOCATION_WIFI returns, it checks Bluetooth the same way: it opens settings when the
     * state is 200, or requests a connection that finishes in onConnectResult.
     */
    public final void onLocationWifiCallback(String action, boolean success) {
        if ("FUNCTION_LOCATION_WIFI".equals(action)) {
            if (bluetoothActivity.getBluetoothState() == 200) {
                openDeviceSetting();
            } else {
                PermissionManager.getInstance().requestConnect(bluetoothActivity, getThemeParams(), this::onConnectResult);
            }
        }
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        nextButton.setThemeColor(getThemeParams().getThemeColor());
        wifiGuideButton.setBgColor(getThemeParams().getThemeColor());
        wifiGuideButton.setBgColorPress(getThemeParams().getThemeColor());
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        titleView.setText(StringResourceUtils.getString(2131821818));
        descriptionView.setText(StringResourceUtils.getString(2131821817));
        wifiGuideButton.setText(StringResourceUtils.getString(2131821818));
        // Uses justNoticeWifi as read in initView, so notice mode shows a different label.
        nextButton.setText(justNoticeWifi ? StringResourceUtils.getString(2131820724): StringResourceUtils.getString(2131820766));
        tipText.setText(StringResourceUtils.getString(2131820771));
    }


    public void addBannerViews() {
        bannerContainer.removeAllViews();

        // Unlike the set-name banner, the theme colour appears here as an 8 dp rounded background
        // rather than a tinted image; the cover view is still added last so it draws on top.
        bannerContainer.setBackground(ViewTintUtils.createRoundRectDrawable(getThemeParams().getThemeColor(), CommonUtils.dpToPx(8)));

        ImageView bgRight = ImageUtils.createImageView(requireContext(), 0, 2131558500);
        bannerContainer.addView(bgRight);

        ImageView medalView = ImageUtils.createCoverView(requireContext());
        bannerContainer.addView(medalView);
    }
}
