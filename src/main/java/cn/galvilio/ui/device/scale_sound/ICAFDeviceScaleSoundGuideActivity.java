/*
 * Guide screen for a scale's voice broadcast. It spins a loading image until a device-info
 * callback arrives for the passed device's MAC. It then swaps the connecting panel for the
 * sound-setting panel and relabels the action button. On the first matching callback it takes the
 * cached sound setting and tries the language code mapped from the app's cached language, sending
 * old and new settings through sendSoundSetting; if no supported code is found it opens the
 * language select page instead. mNormalState and mInitView link the callback, refreshViewState and
 * the button handler.
 */
package cn.galvilio.ui.device.scale_sound;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.page.response.ICAFPageScaleHomeChangeVpResponse;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.model.ICAFScaleDeviceSoundSetting;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.ICAFDeviceAddTypeActivity;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/ic_common/page/device_detail_scale_sound_guide")
public class ICAFDeviceScaleSoundGuideActivity extends ICAFBluetoothSDKManagerActivity {

    private ICMTitleBar mTb;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492981;
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    // region 数据

    private ICAFDevice mDevice;
    private ICAFBindInfo mBind;
    /**
     * Null or empty means the default flow, where the button navigates onward.
     * "PAGE_TRANSPORT_FROM_VALUE_DEVICE" makes the button post a page-change event instead. Any
     * other value only closes pages.
     */
    private String mFrom;

    private String getFrom() {
        return mFrom;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        mDevice = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        mBind = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");

        // Both extras are required; every later step reads mDevice or mBind, so without either the
        // page closes before touching views.
        if (mDevice == null || mBind == null) {
            finish();
            return;
        }

        mFrom = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");

        // All three images take the module theme colour; mIvImage then gets the device picture.
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(),
                mIvImage, mIvImage2, mIvImage3);

        DeviceItemFactory.loadDeviceImage(mIvImage, mDevice);

        // The page starts in the connecting state, so refreshViewState shows the connecting panel
        // until onDeviceInfo2 flips mNormalState.
        startLoadingAnimation();
        refreshViewState();
    }

    // endregion

    // region 主题

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params must be set before setTheme, because the resource id is read
        // from them.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());

        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void applyThemeBackground() {

        mTextButton.setBgColor(getModuleThemeParams().getThemeColor());

        ViewTintUtils.setTextColors(getModuleThemeParams().getThemeColor(), mTv3, mTv4);
    }

    // endregion

    // region View

    private ICMSvgImageView mIvImage;
    private ICMSvgImageView mIvImage2;
    private ICMSvgImageView mIvImage3;
    private ICMCommonTextView mTv1;
    private ICMCommonTextView mTv2;
    private ICMCommonTextView mTv3;
    private ICMCommonTextView mTv4;
    private LinearLayoutCompat mLlSoundSetting;
    private LinearLayoutCompat mLlConnecting;
    private ICMTextButton mTextButton;

    private void startLoadingAnimation() {
        // Clearing first keeps a repeated call from leaving an old animation running.
        mIvImage2.clearAnimation();

        // Pivots at half width and half height, so the image spins about its own centre: one full
        // turn every 2000 ms, at constant speed, repeating forever.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvImage2.startAnimation(rotateAnimation);
    }

    @Override
    public void onInitData() {
        super.onInitData();

        mTv1.setText(StringResourceUtils.getString(2131822078));
        mTv2.setText(StringResourceUtils.getString(2131822083));
        mTv3.setText(StringResourceUtils.getString(2131822080));
        mTv4.setText(StringResourceUtils.getString(2131822079));
        // refreshViewState sets this same string again while not in the normal state.
        mTextButton.setText(StringResourceUtils.getString(2131822081));
    }

    private boolean isNormalState() {
        return mNormalState;
    }

    private void setNormalState(boolean normalState) {
        mNormalState = normalState;
    }

    private boolean isInitView() {
        return mInitView;
    }

    private void setInitView(boolean initView) {
        mInitView = initView;
    }

    /**
     * Set true by the first device-info callback whose device matches mDevice's MAC. Nothing shown
     * resets it, so the page stays in the connected layout afterwards.
     */
    private boolean mNormalState = false;
    /**
     * Set only when the language select page has been opened, so later device-info callbacks do
     * not open it again.
     */
    private boolean mInitView = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTb = (ICMTitleBar) findViewById(R.id.tb);
        mIvImage = (ICMSvgImageView) findViewById(R.id.iv_image);
        mIvImage2 = (ICMSvgImageView) findViewById(R.id.iv_image2);
        mIvImage3 = (ICMSvgImageView) findViewById(R.id.iv_image3);
        mTv1 = (ICMCommonTextView) findViewById(R.id.tv1);
        mTv2 = (ICMCommonTextView) findViewById(R.id.tv2);
        mTv3 = (ICMCommonTextView) findViewById(R.id.tv3);
        mTv4 = (ICMCommonTextView) findViewById(R.id.tv4);
        mLlConnecting = (LinearLayoutCompat) findViewById(R.id.ll_connecting);
        mLlSoundSetting = (LinearLayoutCompat) findViewById(R.id.ll_sound_setting);
        mTextButton = (ICMTextButton) findViewById(R.id.textButton);

        mTb.setLeftText(StringResourceUtils.getString(2131822084))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });

        // The lambda defers to onActionClick, which reads the state at click time rather than at
        // setup.
        mTextButton.setOnClickListener(v -> onActionClick());
    }

    private void onActionClick() {

        // Example: with no FROM extra, a connected device with WiFi function goes to AP pairing. A
        // device not yet reported, or one without WiFi, goes to the scale home.
        if (TextUtils.isEmpty(getFrom())) {
            if (isNormalState() && DeviceTypeUtils.containsWiFiFunction(mDevice.getListFunction())) {
                navigateToApPairing();
            } else {
                navigateToScaleHome();
            }
        } else if ("PAGE_TRANSPORT_FROM_VALUE_DEVICE".equals(getFrom())) {
            // Posted under the response class name as key, with 0 as its argument; no navigation
            // happens on this path.
            EventBus.getInstance().post(ICAFPageScaleHomeChangeVpResponse.class.getName(),
                    new ICAFPageScaleHomeChangeVpResponse(0));
        }
        
        // Runs on every path, so the detail, manager and add-type pages are closed along with this
        // one whichever branch ran.
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceDetailActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceManagerActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceAddTypeActivity.class);
        finish();
    }

    // endregion

    // region 事件

    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse response) {
        super.onDeviceInfo2(response);

        ICDevice device = response.getIcDevice();
        ICDeviceInfo deviceInfo = response.getIcDeviceInfo();
        // Both response parts must be present and the stored MAC non-empty and equal to the value
        // returned by device.a(); otherwise the callback is ignored and the state stays unchanged.
        if (device != null && deviceInfo != null && !TextUtils.isEmpty(mDevice.getMac()) &&
                mDevice.getMac().equals(device.a())) {
            setNormalState(true);
        } else {
            return;
        }

        refreshViewState();

        // The default-language step runs at most until the select page has been opened; each
        // matching callback before that repeats it.
        if (!isInitView()) {
            ICMDeviceCache cache =
                    ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mDevice.getMac());
            // Without a cached entry or sound setting there is nothing to apply, but the view has
            // already been refreshed above.
            if (cache == null || cache.getScale_device_sound_setting() == null) {
                return;
            }

            ICAFScaleDeviceSoundSetting setting = cache.getScale_device_sound_setting();
            // The clone keeps the pre-change values, so sendSoundSetting receives both old and new
            // settings.
            ICAFScaleDeviceSoundSetting oldSetting = setting.clone();

            String lang = PrefsCache.getInstance().getString(PrefKeys.cacheLanguage);
            Integer defaultCode = ICAFCommonlyCenter.getInstance().getMapScaleSoundLanguageCode().get(lang);
            List<Integer> listSoundSupportLanguage = setting.getListSoundSupportLanguage();
            // A null supported list counts as accepting any code. Example: app language maps to 3
            // and the list is [1, 3], so 3 is set and sent. With [1, 2] the select page opens. An
            // unmapped language also opens it.
            if (defaultCode != null &&
                    (listSoundSupportLanguage == null || listSoundSupportLanguage.contains(defaultCode))) {
                // 支持设置默认语言
                setting.setSoundLanguageCode(defaultCode);
                sendSoundSetting(mDevice.getMac(), oldSetting, setting);
            } else {
                // 不支持设置默认语言，进入到语言选择界面
                LogHelper.logVerbose(getLogTag(), TAG, "onDeviceInfo() no support language code open scale sound language select activity");
                // This FROM value makes the select page show its save banner.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_item_detail_scale_sound_language_select")
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", mDevice)
                        .withSerializable("PAGE_TRANSPORT_ICAF_BIND", mBind)
                        .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_DEVICE_SCALE_SOUND_GUIDE")
                        .navigation(getActivity());
                setInitView(true);
            }

        }
    }

    @Override
    public void onEvent2(String tag, EventMessage event) {
        super.onEvent2(tag, event);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();

    }

    // endregion

    // region 跳转

    private void navigateToApPairing() {
        // Besides device and bind, the pairing page gets a true boolean extra.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ap_paring_guild")
                .withBoolean("PAGE_TRANSPORT_VALUE_BOOLE", true)
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", mDevice)
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", mBind)
                .navigation(getActivity());
    }
    
    private void navigateToScaleHome() {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_home")
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", mDevice)
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", mBind)
                .navigation(getActivity());
    }

    // endregion
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void refreshViewState() {
        // Button text has three cases: connected with WiFi function, connected without it, and not
        // yet connected.
        if (isNormalState()) {
            if (DeviceTypeUtils.containsWiFiFunction(mDevice.getListFunction())) {
                mTextButton.setText(StringResourceUtils.getString(2131820766));
            } else {
                mTextButton.setText(StringResourceUtils.getString(2131821041));
            }
        } else {
            mTextButton.setText(StringResourceUtils.getString(2131822081));
        }

        // The two panels are exclusive: exactly one of sound setting or connecting is visible.
        mLlSoundSetting.setVisibility(isNormalState() ? View.VISIBLE : View.GONE);
        mLlConnecting.setVisibility(isNormalState() ? View.GONE : View.VISIBLE);
    }
}
