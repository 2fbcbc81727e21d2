/*
 * Collects a device serial number typed by the user and looks the device up. The next button is
 * enabled only while the trimmed input is non-empty. A click passes the serial to DeviceManager,
 * and the reply arrives later through onEvent2 on an EventBus key derived from the request class.
 * A successful reply with a device id that is not already in the shared device map opens the
 * bind-confirm page with that device and closes this screen. If the device is already known, a
 * toast is shown instead.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceInfoGetRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceInfoGetResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventMessage;

public class ICAFDeviceSnAddActivity extends ICMInitBaseActivity {

    /**
     * Source of the serial number; its trimmed text controls the button state and is the value
     * sent in the lookup.
     */
    public ICMEditText snEditText;

    public ICMTitleBar titleBar;
    public ICMTextButton nextButton;
    public ICMCommonTextView titleTextView;
    public ICMCommonTextView hintTextView;
    public String fromPage;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_common_device_sn_input_activity;
    }

    /**
     * Tints the button and input with the module theme colour, then re-checks the button so its
     * enabled state still matches the current text.
     */
    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        nextButton.setBgColor(getModuleThemeParams().getThemeColor());
        snEditText.setThemeColor2(getModuleThemeParams().getThemeColor());
        updateConfirmButton();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_title_back));
        titleTextView.setText(StringResourceUtils.getString(R.string.ic_1702071811043diidi));
        hintTextView.setText(StringResourceUtils.getString(R.string.ic_1702071810039diidi));
        snEditText.setHint(StringResourceUtils.getString(R.string.ic_17026301543309diidi));
        nextButton.setHint(StringResourceUtils.getString(R.string.ic_17026116045399diidi));
    }

    /**
     * Builds the event key for device-info responses from the request class name and subscribes
     * under it; unregisterTranslationListener reads the same field, so it relies on this method
     * having run first.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        deviceInfoGetPrefix = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceInfoGetRequest.class.getName());
        EventBus.getInstance().register(deviceInfoGetPrefix, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(deviceInfoGetPrefix, this);
    }

    /**
     * Trimming means input made only of spaces keeps the button disabled, e.g. "  " becomes "" and
     * isEmpty is true.
     */
    public final void updateConfirmButton() {
        String sn = snEditText.getEditableText().toString().trim();
        nextButton.setEnabled(!TextUtils.isEmpty(sn));
    }

    /**
     * The button is re-evaluated here so it starts disabled when the field is empty.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        updateConfirmButton();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setEditTextsEnabled(true);
        snEditText = findViewById(R.id.main_sn_edit_text);
        titleBar = findViewById(R.id.title_bar);
        titleTextView = findViewById(R.id.tv_title);
        hintTextView = findViewById(R.id.tv_hint_text);
        nextButton = findViewById(R.id.next_button);
        // Only afterTextChanged acts: the button is re-checked after every edit, and the other two
        // callbacks are left empty.
        snEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        nextButton.setOnClickListener(this::submitSn);
    }

    /**
     * Sends the trimmed serial to DeviceManager; no result is returned here, because the answer
     * comes back asynchronously through onEvent2.
     */
    private void submitSn(View view) {
        DeviceManager.getInstance().getDeviceInfo(snEditText.getEditableText().toString().trim());
    }

    public String deviceInfoGetPrefix;

    /**
     * Handles the device-info reply. A failed network response ends handling early, and only
     * events under deviceInfoGetPrefix proceed to the device checks and navigation.
     */
    @Override
    public void onEvent2(String prefix, EventMessage data) {
        hideLoading();
        ICAFResponse response = new ICAFResponse();
        // For a network response, an unsuccessful result stops here; for any other payload,
        // response stays the freshly created ICAFResponse.
        if (isNetResponse(data.data)) {
            response = (ICAFResponse) data.data;
            if (!responseSuccess(data.data)) {
                return;
            }
        }
        if (deviceInfoGetPrefix.equals(prefix)) {
            ICAFNetworkDeviceInfoGetResponse data1 = (ICAFNetworkDeviceInfoGetResponse) response.getData();
            // A reply that has no device info, or no device id, is dropped without any message.
            if (data1.getDevice_info() == null || data1.getDevice_info().getDevice_id() == null) {
                return;
            }
            ICAFDevice icafDevice = data1.getDevice_info();
            // Looks the id up in the shared map of devices keyed by id; a hit means the device is
            // already held locally.
            ICAFDevice deviceDBNew = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(icafDevice.getDevice_id());
            if (deviceDBNew != null) {
                // 已经存在
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.ic_already_added));
                return;
            }
            // 跳转到确认吧
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_bind_confirm")
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", icafDevice)
                    .withBoolean("PAGE_TRANSPORT_IS_JUST_BIND", true)
                    .navigation(getActivity());
            // Closes the input page right after navigation is issued, so the back action from the
            // confirm page does not return here.
            finish();
        }
    }
}
