/*
 * Offers three ways to add a device: manual pairing, QR scan and serial number entry. Manual goes
 * to the pairing detail page once the connect permission is held, and serial number opens its own
 * activity. QR asks for the camera permission, then opens a scanner whose result returns through
 * onActivityResult. If the scanned string Base64-decodes into a key block and an encrypted block
 * holding a share info with a device id, that device is bound directly with a scan-bind request.
 * Any other string is looked up with a device info request. Replies arrive through EventBus under
 * names registered in registerTranslationListener, and onEvent turns them into toasts or
 * navigation, acting on bind replies only while isScanning is set.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceInfoGetRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanBindRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceInfoGetResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageThemeChangeResponse;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleShareInfo;
import cn.galvilio.ui.setting.PermissionInfoProvider;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.ActivityStarter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.theme2.ViewTintUtils;

import java.util.List;

@Route(path = "/ic_common/page/device_item_add_type")
public class ICAFDeviceAddTypeActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public LinearLayoutCompat snLayout;
    public LinearLayoutCompat qrLayout;
    public LinearLayoutCompat manualLayout;

    public ICMCommonTextView manualText;
    public ICMCommonTextView qrText;
    public ICMCommonTextView snText;

    public AppCompatImageView snIcon;
    public AppCompatImageView qrIcon;
    public AppCompatImageView manualIcon;

    public ICAFSupportDeviceCategoryData categoryData;
    /**
     * Event names for device info and scan-bind replies, derived from the request class names when
     * listeners are registered; onEvent compares incoming names against them.
     */
    public String deviceInfoRequestKey;
    public String scanBindRequestKey;
    public String transportFrom;

    /**
     * Request code for the QR scanner launch; onActivityResult ignores results carrying any other
     * code.
     */
    public int scanRequestCode = 66;
    /**
     * True only after the camera permission is granted and the scanner opens; manual and
     * serial-number taps reset it, and while it is false onEvent drops device info and scan-bind
     * replies.
     */
    public boolean isScanning = false;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_act_device_add_type;
    }

    /**
     * Also called from onEvent when the page theme changes, so the three option icons pick up the
     * new theme color.
     */
    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), snIcon, qrIcon, manualIcon);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821106));
        manualText.setText(StringResourceUtils.getString(R.string.add_device_type_manual));
        qrText.setText(StringResourceUtils.getString(R.string.add_device_type_qr));
        snText.setText(StringResourceUtils.getString(R.string.add_device_type_sn));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Stored in fields so unregisterTranslationListener removes the same names registered
        // here.
        deviceInfoRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceInfoGetRequest.class.getName());
        scanBindRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanBindRequest.class.getName());
        EventBus.getInstance().register(deviceInfoRequestKey, this);
        EventBus.getInstance().register(scanBindRequestKey, this);
        EventBus.getInstance().register(ICAFPageThemeChangeResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(deviceInfoRequestKey, this);
        EventBus.getInstance().unregister(scanBindRequestKey, this);
        EventBus.getInstance().unregister(scanBindRequestKey, this);
        EventBus.getInstance().unregister(ICAFPageThemeChangeResponse.class.getName(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful scanner return that carries an intent; cancellations are
        // ignored.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The scanner puts its decoded text under codedContent.
            String deviceId = data.getStringExtra("codedContent");
            LogUtil.logError(TAG, "扫描结果:" + deviceId);
            if (deviceId != null) {
                byte[] byteDeviceId = null;
                // Base64.decode throws IllegalArgumentException on malformed input; the catch
                // leaves byteDeviceId null, so the raw string is then looked up as a device id.
                try {
                    byteDeviceId = Base64.decode(deviceId, Base64.NO_WRAP);
                } catch (Exception e) {
                    LogUtil.logError(TAG, "base64DecodeByte:" + e.getLocalizedMessage());
                }
                // Loading stays visible until `onEvent` hides it on the next reply, or until a
                // local refusal hides it.
                showLoading();
                if (byteDeviceId == null) {
                    DeviceManager.getInstance().getDeviceInfo(deviceId);
                    return;
                }
                List<byte[]> blocks = CipherUtils.splitBlocks(byteDeviceId);
                // Fewer than two blocks means the payload is not a key plus ciphertext, so the raw
                // string is looked up instead.
                if (blocks == null || blocks.size() < 2) {
                    DeviceManager.getInstance().getDeviceInfo(deviceId);
                    return;
                }
                byte[] keyByte = blocks.get(0);
                // The first block is the key as text; the second is the ciphertext it decrypts.
                String key = new String(keyByte);
                byte[] target = blocks.get(1);
                String decryptJson = CipherUtils.decrypt(target, key);
                ICARemoteScaleShareInfo icaRemoteScaleShareInfo = ICAFJson.toJavaObject(decryptJson, ICARemoteScaleShareInfo.class);
                // A share info that fails to parse or lacks a device id also falls back to looking
                // up the raw string.
                if (icaRemoteScaleShareInfo != null && !TextUtils.isEmpty(icaRemoteScaleShareInfo.getDeviceId())) {
                    // A device already bound to this account is refused locally, without any
                    // network request.
                    if (ICAFCommonlyCenter.getInstance().findBindByDeviceId(icaRemoteScaleShareInfo.getDeviceId()) != null) {
                        hideLoading();
                        ToastUtil.showShortToast(StringResourceUtils.getString(R.string.device_already_bind));
                        return;
                    }

                    // Sets is_reset 0, type 1 and the main user's last weight in kilograms, the
                    // same request onEvent builds after a device info reply.
                    ICAFNetworkDeviceScanBindRequest request = new ICAFNetworkDeviceScanBindRequest()
                            .setIs_reset(0)
                            .setType(1)
                            .setDevice_id(icaRemoteScaleShareInfo.getDeviceId())
                            .setCurrent_weight(ICAFCommonlyCenter.getInstance().getMainUserLastWeightKg());
                    // Posted under the request prefix plus class name; the reply is expected under
                    // scanBindRequestKey, which was derived from this same class.
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
                } else {
                    DeviceManager.getInstance().getDeviceInfo(deviceId);
                    return;
                }

            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        categoryData = (ICAFSupportDeviceCategoryData) getIntent().getSerializableExtra("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA");
        if (categoryData == null) {
            LogHelper.logVerbose(getLogTag(), TAG, "YOU HAVE TO PASS PAGE_TRANSPORT_DEVICE_CATEGORY_DATA");
            finish();
        }
        transportFrom = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
    }

    /**
     * Stores the scale module theme in the shared ICAFCommonlyCenter before reading it back, so
     * code reading the shared center gets the same params as this page.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFModuleThemeParams themeParams = ICAFModuleThemeParams.createModuleScaleWithDID();
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(themeParams);
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = findViewById(R.id.title_bar);
        qrLayout = findViewById(R.id.layout_add_qr);
        snLayout = findViewById(R.id.layout_add_sn);
        manualLayout = findViewById(R.id.layout_add_manual);
        manualText = (ICMCommonTextView) findViewById(R.id.textView);
        qrText = (ICMCommonTextView) findViewById(R.id.textView2);
        snText = (ICMCommonTextView) findViewById(R.id.sn_tv);
        snIcon = (AppCompatImageView) findViewById(R.id.sn_iv);
        qrIcon = (AppCompatImageView) findViewById(R.id.qr_iv);
        manualIcon = (AppCompatImageView) findViewById(R.id.manual_iv);
        manualLayout.setOnClickListener(this::onManualAddClick);
        qrLayout.setOnClickListener(this::onQrAddClick);
        snLayout.setOnClickListener(this::onSnAddClick);
    }

    /**
     * Clears isScanning so a late reply from an earlier QR attempt no longer triggers binding.
     */
    private void onManualAddClick(View v) {
        isScanning = false;
        if (PermissionInfoProvider.getInstance().getMissingPermissionItems().size() == 0) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_add_detail")
                    .withString("PAGE_TRANSPORT_FROM", transportFrom)
                    .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", categoryData)
                    .navigation();
            return;
        }
        PermissionManager.getInstance().requestConnectPermission(this, ICAFModuleThemeParams.createModuleByDeviceIDWithDID(1, 2),
                this::onConnectResult);
    }

    private void onQrAddClick(View v) {
        // isScanning is left alone here; it becomes true only in onCameraPermissionResult once the
        // permission is granted.
        PermissionManager.getInstance().requestPermission(this, ICAFModuleThemeParams.createModuleByDeviceIDWithDID(1, 2), "FUNCTION_CAMERA",
                this::onCameraPermissionResult);
    }


    /**
     * Opens the serial-number page directly, without a permission check.
     */
    public final void onSnAddClick(View v) {
        isScanning = false;
        ActivityStarter.startActivity(this, ICAFDeviceSnAddActivity.class);
    }

    private void onConnectResult(String funcName, boolean success) {
        if ("FUNCTION_CONNECT".equals(funcName) && success) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_add_detail")
                    .withString("PAGE_TRANSPORT_FROM", transportFrom)
                    .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", categoryData)
                    .navigation();
        }
    }

    private void onCameraPermissionResult(String funcName, boolean success) {
        if ("FUNCTION_CAMERA".equals(funcName) && success) {
            isScanning = true;
            // Opened for a result with scanRequestCode, so the scan comes back through
            // onActivityResult.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_qr_scan")
                    .navigation(this, scanRequestCode);
        }
    }

    @Override
    public void onEvent(String name, EventMessage message) {
        // Loading is hidden on every event, theme changes included.
        hideLoading();
        ICAFResponse icafResponse = new ICAFResponse();
        // Only network responses go through the failure check; other payloads keep the empty
        // ICAFResponse created above.
        if (isNetResponse(message.data)) {
            ICAFResponse response = (ICAFResponse) message.data;
            icafResponse = response;
            if (!responseSuccess(response)) {
                // Code 14002 on a scan-bind failure gets an already-bound toast; every other
                // failure ends silently.
                if (scanBindRequestKey.equals(name) && "14002".equalsIgnoreCase(icafResponse.getCode())) {
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.bind_alreadybeenbind));
                }
                return;
            }
        }

        if (ICAFPageThemeChangeResponse.class.getName().equals(name)) {
            applyThemeBackground();
            return;
        }

        // Every successful non-theme event closes any open detail and group-support pages, even
        // when isScanning is false.
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceAddDetailActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceGroupSupportActivity.class);

        if (!isScanning) {
            return;
        }
        if (deviceInfoRequestKey.equals(name)) {
            // The payload is cast to the device info type; a missing device or device id ends
            // handling with no message.
            ICAFNetworkDeviceInfoGetResponse data = (ICAFNetworkDeviceInfoGetResponse) icafResponse.getData();
            if (data.getDevice_info() == null || data.getDevice_info().getDevice_id() == null) {
                return;
            }
            ICAFDevice deviceInfo = data.getDevice_info();
            // Looked up in the map of bound devices keyed by device id; a hit means this account
            // already has the device.
            ICAFDevice bindInfo = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(deviceInfo.getDevice_id());
            if (bindInfo != null) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.device_already_bind));
                return;
            }
            // Communication-type 3 devices go to the bind confirm page flagged as a fresh bind,
            // and this page closes; all others are bound at once with a scan-bind request.
            if (deviceInfo.getCommunication() == 3) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_bind_confirm").withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", deviceInfo).withBoolean("PAGE_TRANSPORT_IS_JUST_BIND", true).navigation(getActivity());
                finish();
                return;
            }

            ICAFNetworkDeviceScanBindRequest request = new ICAFNetworkDeviceScanBindRequest()
                    .setIs_reset(0)
                    .setType(1)
                    .setDevice_id(data.getDevice_info().getDevice_id())
                    .setCurrent_weight(ICAFCommonlyCenter.getInstance().getMainUserLastWeightKg());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);

            return;
        }
        if (scanBindRequestKey.equals(name)) {
            // 扫描绑定
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.request_bind_success));
            ICAFNetworkDeviceScanBindResponse response = (ICAFNetworkDeviceScanBindResponse) icafResponse.getData();
            // Opens the device detail page with the returned device and bind record, marked as a
            // fresh bind, then closes this page.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_detail")
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", response.getDevices())
                    .withSerializable("PAGE_TRANSPORT_ICAF_BIND", response.getBind_device())
                    .withBoolean("PAGE_TRANSPORT_IS_JUST_BIND", true)
                    .withBoolean("PAGE_TRANSPORT_VALUE_DEVICE_OWNER", response.getM_uid() == ICAFCommonlyCenter.getInstance().getLongAccountID())
                    .navigation(getActivity());
            finish();
        }
    }
}
