/*
 * Shows the pairing guide for a scale that has just been bound and offers two ways forward. It
 * expects an ICAFDevice and an ICAFBindInfo as serializable intent extras and closes itself when
 * either is missing. "Next" opens the scale home page, while "AP setting" first requests the
 * location/Wi-Fi function and then opens the AP setting page. Both routes carry the same device
 * and bind info and finish this page. Theme setup swaps in the scale module theme, then tints the
 * device image and outlines both buttons with its color.
 */
package cn.galvilio.ui.device.ap;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothDeviceConnectHelpActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

/**
 * Registered under this ARouter path; callers must supply the two PAGE_TRANSPORT extras read in
 * initData3.
 */
@Route(path = "/ic_common/page/device_scale_ap_paring_guild")
public class ICAFDeviceApGuildActivity extends ICAFBluetoothDeviceConnectHelpActivity {
    public ICMTitleBar titleBar;
    public AppCompatImageView deviceImage;
    public ICMTextButton nextButton;
    public ICMTextButton apSettingButton;
    public ICMCommonTextView tipText;
    public ICMCommonTextView descText;
    /**
     * Device and bind record from the intent, forwarded unchanged to whichever page the user
     * continues to.
     */
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493272;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Both buttons get the theme color on text and border in normal and pressed states, so
        // they look like outlined buttons.
        int colorTheme = getModuleThemeParams().getThemeColor();
        this.nextButton.setButtonTextColor(colorTheme);
        this.nextButton.setTextColorPress(colorTheme);
        this.nextButton.setBorderColor(colorTheme);
        this.nextButton.setBorderColorPress(colorTheme);
        this.apSettingButton.setButtonTextColor(colorTheme);
        this.apSettingButton.setTextColorPress(colorTheme);
        this.apSettingButton.setBorderColor(colorTheme);
        this.apSettingButton.setBorderColorPress(colorTheme);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.titleBar.setLeftText(ResUtils.getString(2131821033));
        this.apSettingButton.setText(ResUtils.getString(2131820890));
        this.nextButton.setText(ResUtils.getString(2131821041));
        this.tipText.setText(ResUtils.getString(2131822078));
        this.descText.setText(ResUtils.getString(2131820889));
    }

    /**
     * Only delegates to the base connect-help activity; no page-specific reaction to connection
     * changes.
     */
    @Override
    public void onConnectStatusChanged(int newStatus) {
        super.onConnectStatusChanged(newStatus);
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        this.device = (ICAFDevice) getIntent()
                .getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        this.bindInfo = (ICAFBindInfo) getIntent()
                .getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        // Either missing extra closes the page.
        if (null == this.device || null == this.bindInfo) {
            finish();
        }
        // The theme color is applied as a color filter on the device image view.
        this.deviceImage.setColorFilter(getModuleThemeParams().getThemeColor());
        DeviceItemFactory.loadDeviceImage(this.deviceImage, this.device);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The scale theme params must be set before the next line reads getThemeResID from them,
        // or the previous params would be applied.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleBar = findViewById(R.id.tit_bar_view);
        this.deviceImage = findViewById(R.id.iv_device_view);
        this.nextButton = findViewById(R.id.mb_config_part);
        this.apSettingButton = findViewById(R.id.mb_right_now_part);
        this.tipText = findViewById(R.id.tv_tip_content);
        this.descText = findViewById(R.id.tv_tip_desc);
        this.titleBar.setLeftText(ResUtils.getString(2131821033))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightIconClick() {

                    }
                });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks AppManager to finish ICAFDeviceDetailActivity instances before routing to
                // the scale home page.
                AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceDetailActivity.class);
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_home")
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                        .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo)
                        .navigation(getActivity());
                finish();
            }
        });
        this.apSettingButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The permission request uses its own theme params built from device id
                        // values 1 and 2, not this page's theme.
                        PermissionManager.getInstance()
                                .requestFunctionWithTheme(
                                        ICAFDeviceApGuildActivity.this,
                                        ICAFModuleThemeParams.createModuleByDeviceIDWithDID(1, 2),
                                        "FUNCTION_LOCATION_WIFI",
                                        (flag, isSuccess) -> {
                                            // Navigation depends only on the returned flag
                                            // matching "FUNCTION_LOCATION_WIFI". The boolean extra
                                            // passed to the setting page is always true from here.
                                            if ("FUNCTION_LOCATION_WIFI".equals(flag)) {
                                                ICAFRouter.getInstance()
                                                        .buildPostcard("/ic_common/page/device_scale_ap_setting")
                                                        .withBoolean(
                                                                "PAGE_TRANSPORT_VALUE_BOOLE",
                                                                true)
                                                        .withSerializable(
                                                                "PAGE_TRANSPORT_ICAF_DEVICE",
                                                                device)
                                                        .withSerializable(
                                                                "PAGE_TRANSPORT_ICAF_BIND",
                                                                bindInfo)
                                                        .navigation(getActivity());
                                                finish();
                                            }
                                        });
                    }
                });
    }
}
