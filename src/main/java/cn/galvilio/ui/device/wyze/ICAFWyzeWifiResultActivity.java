/*
 * Shows the result of a Wyze Wi-Fi setup attempt. It reads the result, the device, the password
 * and the password-required flag from the WyzeWifiConfigDispatcher singleton, not from intent
 * extras. initData shows either a success panel or a failure panel with troubleshooting tips, and
 * picks mauve or green artwork by device type. On failure, the retry button restarts configuration
 * on a clone of the current device, asking PermissionManager first unless the Bluetooth state is
 * 200. Cancel and back only call the dispatcher's exitActiveFlow. On success, the button either
 * exits the flow or runs finishWithAnim, which routes to a scale home page and closes the device
 * manager and device detail screens.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.model.WyzeWifiConfigDispatcher;
import app.event.EventBus;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageScaleHomeChangeVpResponse;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_item_detail_wyze_wifi_result")
public class ICAFWyzeWifiResultActivity extends ICAFBluetoothSDKManagerActivity {
    public ICMTitleBar titleBarView;
    public RelativeLayout rlSuccessTips;
    public ImageView ivStateSuccess;
    public ICMCommonTextView tvSuccessTips;
    public ICMTextButton btSuccess;
    public RelativeLayout rlFailTips;
    public ImageView ivStateFail;
    public ImageView ivGuide;
    public ICMCommonTextView tvTipsInfo;
    public LinearLayoutCompat tipsInfoContainer;
    public ICMTextButton btOperation;
    public ICMTextButton btCancel;

    /**
     * Assigned only in setThemeParams, from the dispatcher. initData reads it to choose artwork,
     * so the theme setup must have run before initData for the images to match the device type.
     */
    public ICAFDevice mDevice;
    /**
     * Copied from the dispatcher in initData. It decides which of the two panels is visible; the
     * other is set to GONE.
     */
    public boolean isSuccess = false;

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.ic_device_item_detail_wifi_activity_wifi_timer_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBarView = (ICMTitleBar) findViewById(R.id.titlebar_view);

        rlSuccessTips = findViewById(R.id.rl_success_tips);
        ivStateSuccess = findViewById(R.id.iv_state_success);
        tvSuccessTips = findViewById(R.id.tv_success_tips);
        btSuccess = findViewById(R.id.bt_success);

        rlFailTips = findViewById(R.id.rl_fail_tips);
        ivStateFail = findViewById(R.id.iv_state_fail);
        ivGuide = findViewById(R.id.iv_guide);
        tvTipsInfo = findViewById(R.id.tv_tips_info);
        tipsInfoContainer = findViewById(R.id.tips_info_container);
        btOperation = findViewById(R.id.bt_operation);
        btCancel = findViewById(R.id.bt_cancel);

        // The title bar's left click goes through onBackPressed, so the title back arrow and
        // system back both end in the dispatcher's exitActiveFlow.
        titleBarView.setLeftText(StringResourceUtils.getString(R.string.WIFI_TITLE))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }
                });

        // The image height scales with screen width at 156/375 of it. For example, a 1080 px wide
        // screen gives 1080 * 156 / 375 = 449.28, cast down to 449, and that value is applied to
        // both the failure image and the guide image.
        int w = (int) (CommonUtils.getScreenWidth() * 156f / 375f);
        ViewTintUtils.setViewHeights(w, ivStateFail, ivGuide);

        // 初始化提示信息容器
        showTipsInfo();

        btSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a password was required, the button only leaves the flow. Otherwise it runs
                // finishWithAnim, which also navigates and closes device screens. updateLanguage
                // labels the button Done or Continue on the same flag.
                if (WyzeWifiConfigDispatcher.getInstance().isPasswordRequired()) {
                    onBackPressed();
                } else {
                    finishWithAnim();
                }
            }
        });

        btOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dispatcher's device afresh, shadowing the field. The click does
                // nothing when there is no device or its MAC is empty.
                final ICAFDevice mDevice = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
                if (mDevice != null && !TextUtils.isEmpty(mDevice.getMac())) {

                    // The retry gets a clone rather than the dispatcher's own instance, together
                    // with the stored password and the stored password-required flag.
                    final ICAFDevice finalDevice = mDevice.clone();
                    // A Bluetooth state of 200 starts the retry at once. Any other value goes
                    // through PermissionManager first. The retry then runs only when the callback
                    // reports action FUNCTION_CONNECT with success, so a denial or any other
                    // action leaves things as they are.
                    if (getBluetoothState() == 200) {
                        WyzeWifiConfigDispatcher.getInstance().startWifiConfigWithFlag(finalDevice, WyzeWifiConfigDispatcher.getInstance().getWifiPassword(), WyzeWifiConfigDispatcher.getInstance().isPasswordRequired());
                    } else {
                        PermissionManager.getInstance().request(ICAFWyzeWifiResultActivity.this, (action, bSuccess) -> {
                            if ("FUNCTION_CONNECT".equals(action) && bSuccess) {
                                WyzeWifiConfigDispatcher.getInstance().startWifiConfigWithFlag(finalDevice, WyzeWifiConfigDispatcher.getInstance().getWifiPassword(), WyzeWifiConfigDispatcher.getInstance().isPasswordRequired());
                            }
                        });
                    }
                }
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Clears the container before inflating, so a repeated call does not stack duplicate rows.
     * Every row gets size-15 text in black_text_color4 and zero container padding.
     */
    public final void showTipsInfo() {
        tipsInfoContainer.removeAllViews();

        List<String> buttonConfigRuleList = getResultTipsList();
        int textColor = ColorUtils.getColor(R.color.black_text_color4);
        for (int i = 0; i < buttonConfigRuleList.size(); i++) {
            View tipsRootView = LayoutInflater.from(this).inflate(R.layout.ic_device_item_detail_wifi_timer_success_tips, null);
            LinearLayoutCompat itemContainer = tipsRootView.findViewById(R.id.item_container);
            ICMCommonTextView tipsIndexTextView = tipsRootView.findViewById(R.id.tips_index);
            TextView tipsTextView = tipsRootView.findViewById(R.id.tips_info);

            itemContainer.setPadding(0, 0, 0, 0);
            tipsIndexTextView.setTextSize(15);
            tipsTextView.setTextSize(15);
            tipsIndexTextView.setTextColor(textColor);
            tipsTextView.setTextColor(textColor);

            // The first string acts as a heading with its index hidden; the rest are numbered from
            // 1. With the five strings this gives: heading, 1., 2., 3., 4.
            String number = i == 0 ? "" : i + ".";
            tipsIndexTextView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tipsIndexTextView.setText(number);
            tipsTextView.setText(buttonConfigRuleList.get(i));

            tipsInfoContainer.addView(tipsRootView);
        }
    }

    /**
     * Builds a new list of the five localized LED-status strings on each call, so the text follows
     * the current language.
     */
    public final List<String> getResultTipsList() {
        List<String> list = new ArrayList<>();
        list.add(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_1));
        list.add(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_2));
        list.add(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_3));
        list.add(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_4));
        list.add(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_5));
        return list;
    }

    /**
     * Uses the kitchen theme for devices that isType1Sub3 accepts and the scale theme for all
     * others, then applies that theme's resource. This is also where mDevice is set for initData.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();

        mDevice = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        if (DeviceTypeUtils.isType1Sub3(mDevice)) {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        } else {
            setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        }

        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void updateThemeColor() {
        super.updateThemeColor();

        // The module theme color outlines the cancel button and fills the success and retry
        // buttons.
        int themeColor = getModuleThemeParams().getThemeColor();

        btCancel.setBorderColor(themeColor);
        btCancel.setTextColor(themeColor);

        btSuccess.setBgColor(themeColor);
        btOperation.setBgColor(themeColor);
    }

    @Override
    public void updateLanguage() {
        super.updateLanguage();

        tvSuccessTips.setText(StringResourceUtils.getString(R.string.TIMER_CONNECT_SUCCESS));

        btSuccess.setText(StringResourceUtils.getString(WyzeWifiConfigDispatcher.getInstance().isPasswordRequired() ? R.string.TIP_DONE : R.string.CONTINUE));

        tvTipsInfo.setText(StringResourceUtils.getString(R.string.RESULTS_OF_FAIL));
        btCancel.setText(StringResourceUtils.getString(R.string.AP_MODE_CONNECTION_GUIDE_ITEM0));
        btOperation.setText(StringResourceUtils.getString(R.string.CHECK_LED_STATUS_TRY_AGAIN));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isSuccess = WyzeWifiConfigDispatcher.getInstance().isResultSuccess();

        rlSuccessTips.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        rlFailTips.setVisibility(isSuccess ? View.GONE : View.VISIBLE);

        // Applies the same device-type test as the theme choice: mauve success, failure and guide
        // images for those devices, green for the rest.
        if (DeviceTypeUtils.isType1Sub3(mDevice)) {
            ivStateSuccess.setImageResource(R.drawable.ic_device_cosmetlc_mirror_config_net_complete_mauve);
        } else {
            ivStateSuccess.setImageResource(R.drawable.ic_device_cosmetlc_mirror_config_net_success_green);
        }

        if (DeviceTypeUtils.isType1Sub3(mDevice)) {
            ivStateFail.setImageResource(R.drawable.ic_device_cosmetlc_mirror_config_net_fail_mauve);
            ivGuide.setImageResource(R.drawable.ic_mirror_config_net_fail_guide2);
        } else {
            ivStateFail.setImageResource(R.drawable.ic_device_cosmetlc_mirror_config_net_fail_green);
            ivGuide.setImageResource(R.drawable.ic_mirror_config_net_fail_guide);
        }
    }

    @Override
    public void onBackPressed() {
        // Skips super and only calls the dispatcher's exitActiveFlow; this method itself neither
        // finishes the activity nor shows anything.
        WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();
    }

    public final void finishWithAnim() {
        // The device clone and its bind are captured before exitActiveFlow, so the navigation
        // below uses values read while the flow was still active. The bind is looked up by device
        // id and stays null when there is no device.
        ICAFDevice mDevice = WyzeWifiConfigDispatcher.getInstance().getCurrentDevice();
        ICAFBindInfo mBind = null;
        if (mDevice != null) {
            mDevice = mDevice.clone();
            mBind = ICAFCommonlyCenter.getInstance().findBindByDeviceId(mDevice.getDevice_id());
        }

        WyzeWifiConfigDispatcher.getInstance().exitActiveFlow();

        // An empty stored password leads to the device's home page: the kitchen route for
        // isType1Sub3 devices, the scale route otherwise. Device and bind go along as serializable
        // extras, and nothing is opened when either one is missing.
        if (TextUtils.isEmpty(WyzeWifiConfigDispatcher.getInstance().getWifiPassword())) {

            if (mDevice != null && mBind != null) {

                String router = DeviceTypeUtils.isType1Sub3(mDevice) ? "/ic_common/page/device_scale_kitchen_home" : "/ic_common/page/device_scale_home";
                ICAFRouter.getInstance()
                        .buildPostcard(router)
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", mDevice)
                        .withSerializable("PAGE_TRANSPORT_ICAF_BIND", mBind)
                        .navigation();
            }
        } else {
            // With a non-empty password, an ICAFPageScaleHomeChangeVpResponse with value 0 is
            // posted only when the stored string equals PAGE_TRANSPORT_FROM_VALUE_DEVICE. Any
            // other value posts nothing.
            if ("PAGE_TRANSPORT_FROM_VALUE_DEVICE".equals(WyzeWifiConfigDispatcher.getInstance().getWifiPassword())) {
                EventBus.getInstance().post(ICAFPageScaleHomeChangeVpResponse.class.getName(), new ICAFPageScaleHomeChangeVpResponse(0));
            }
        }

        // A device detail screen found by AppManager is flagged needRefresh. Then
        // finishActivitiesOfClass is called for the device manager and device detail classes.
        ICAFDeviceDetailActivity activity = (ICAFDeviceDetailActivity)
                AppManager.getInstance().findActivity(ICAFDeviceDetailActivity.class.getName());
        if (activity != null) {
            activity.needRefresh = true;
        }

        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceManagerActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceDetailActivity.class);
    }
}
