/*
 * Runs the device binding flow. A device, either passed in directly or looked up from the ID in a
 * shared QR code, leads to bind, scan-bind or info-get requests posted on the EventBus, and
 * onEvent2 handles their responses. registerRequestKeys must run before any request is posted,
 * because it derives the three response keys and subscribes this singleton to them.
 * unregisterListeners undoes that and drops the singleton, so the next getInstance starts with
 * fresh flags. With bindThenScan set, a successful bind is followed by a reset scan-bind before
 * navigation; the QR path ends with a non-reset scan-bind.
 */
package cn.galvilio.ui.utils.device_bind;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceInfoGetRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanBindRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceInfoGetResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageRulerHeightHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageSkipHomeChangeVpResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.ICAFDeviceBindConfirmActivity;
import cn.galvilio.ui.device.ICAFDeviceGroupSupportActivity;
import cn.galvilio.ui.device.ICAFDeviceScanActivity;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleShareInfo;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import java.util.List;

import app.device.DeviceManager;

import app.logging.LogHelper;

import permission.PermissionManager;

/**
 * 设备绑定管理器
 * 处理扫描/选中设备的绑定流程，以及二维码分享设备查询
 */
public class DeviceBindManager implements EventListener {

    /**
     * Shared singleton. unregisterListeners sets it back to null when a flow finishes or is
     * abandoned.
     */
    public static DeviceBindManager instance;
    /**
     * Set only by bindDevice for special-communication devices. onEvent2 reads it to chain a
     * successful bind into a reset scan-bind instead of finishing. It stays set until this
     * instance is dropped.
     */
    public boolean bindThenScan = false;
    /**
     * Device being bound. checkConnection returns early while this is null, and startConnect and
     * applyWeight both send it.
     */
    public ICAFDevice pendingDevice;
    /**
     * Activity on which loading was last shown. dismissLoading hides the indicator on this same
     * activity.
     */
    public ICBaseActivity activity;
    /**
     * Navigation origin read by navigateAfterBind. Empty opens the device home page;
     * "PAGE_TRANSPORT_FROM_VALUE_DEVICE" instead posts tab-change events.
     */
    public String fromValue;
    public boolean checkingConnection = false;

    // 二维码相关
    public boolean qrScanning = false;

    /**
     * Set when a measurement or special bind starts, and cleared when a device-info response
     * arrives during a QR scan.
     */
    public boolean connecting = false;
    /**
     * Last weight delivered by the measurement session before the bind request was sent.
     */
    public ICAFWeight weight;

    /**
     * Response keys derived from the three request class names. registerRequestKeys sets all three
     * together and unregisterListeners clears them together, so empty keys mean no subscription.
     */
    public String bindRequestKey;
    public String scanBindRequestKey;
    public String infoGetRequestKey;
    /**
     * Activity used for permission checks and as the loading host for QR info requests.
     */
    public ICMRequestPermissionActivity permissionActivity;

    /**
     * Creates the instance lazily. Because unregisterListeners nulls it, calling this after a
     * finished flow returns a new manager with default field values.
     */
    public static DeviceBindManager getInstance() {
        if (instance == null) {
            synchronized (DeviceBindManager.class) {
                if (instance == null) {
                    instance = new DeviceBindManager();
                }
            }
        }
        return instance;
    }

    // ==================== 二维码相关 ====================

    /**
     * 启动二维码扫描
     */
    public void startQrScan(ICMRequestPermissionActivity activity, String fromValue) {
        // Stores the origin and activity before navigating: handleQrCode ignores results unless
        // qrScanning is true, and requestInfoFromQr shows loading on permissionActivity.
        this.fromValue = fromValue;
        this.permissionActivity = activity;
        this.qrScanning = true;
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_qr_scan").navigation();
    }

    /**
     * 检查权限，满足后开始连接设备
     *
     * @param activity 当前activity
     */
    public void checkConnection(ICMRequestPermissionActivity activity) {
        // Needs a pending device from bindDevice and a non-null activity, otherwise nothing
        // happens.
        if (pendingDevice == null) return;
        if (activity == null) return;
        // Subscribes first so that the bind response triggered later by applyWeight is received.
        registerRequestKeys();
        checkingConnection = true;
        this.permissionActivity = activity;
        // A result of 200 starts the connection at once. Any other value asks PermissionManager,
        // whose callback onConnectResult connects only for a successful "FUNCTION_CONNECT" result.
        if (this.permissionActivity.checkPrerequisites() == 200) {
            startConnect();
            return;
        }
        PermissionManager.getInstance().requestPermissions(permissionActivity, ICAFCommonlyCenter.getInstance().getModuleThemeParams(), this::onConnectResult);
    }

    /**
     * 执行绑定流程
     */
    public void bindDevice(ICAFDevice device, String fromValue, ICMRequestPermissionActivity permissionActivity) {
        // A null device is ignored and leaves the previous pending device in place.
        if (device == null) return;
        this.pendingDevice = device;
        this.fromValue = fromValue;
        registerRequestKeys();
        // Every branch shows loading and sends the bind request. Only special-communication
        // devices in this type group also set connecting and bindThenScan, which makes the bind
        // response continue with a reset scan-bind.
        if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            if (DeviceTypeUtils.isCommunicationSpecial(device)) {
                connecting = true;
                bindThenScan = true;
                showLoading();
                sendBindRequest(pendingDevice);
            } else {
                showLoading();
                sendBindRequest(pendingDevice);
            }
        } else {
            showLoading();
            sendBindRequest(pendingDevice);
        }
    }

    /**
     * 处理二维码扫描结果
     */
    public void handleQrCode(String qrCode) {
        // Codes arriving after stopQrScan, and empty codes, are dropped.
        if (!qrScanning || TextUtils.isEmpty(qrCode)) return;
        ICARemoteScaleShareInfo info = parseQrCode(qrCode);
        if (info != null && !TextUtils.isEmpty(info.getDeviceId())) {
            // A device that already has a bind only shows a toast, and no request is sent.
            if (isDeviceBound(info.getDeviceId())) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131820915));
                return;
            }
            // Sends the info request 500 ms later, on a Handler tied to the calling thread's
            // Looper.
            new Handler().postDelayed(() -> {
                requestInfoFromQr(info);
            }, 500);
        } else {
            // A code that cannot be parsed, or has no device ID, ends the flow by unsubscribing
            // and dropping the singleton.
            unregisterListeners();
        }
    }

    /**
     * Skips activities that are finishing, so a late response after the page closes does nothing.
     */
    public void dismissLoading() {
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }
    }

    public void unregisterListeners() {
        // Does nothing unless all three keys are set, matching registerRequestKeys, which always
        // sets them together.
        if (TextUtils.isEmpty(bindRequestKey) || TextUtils.isEmpty(scanBindRequestKey) || TextUtils.isEmpty(infoGetRequestKey)) {
            return;
        }
        EventBus.getInstance().unregister(bindRequestKey, this);
        EventBus.getInstance().unregister(scanBindRequestKey, this);
        EventBus.getInstance().unregister(infoGetRequestKey, this);
        bindRequestKey = null;
        scanBindRequestKey = null;
        infoGetRequestKey = null;
        // After this, getInstance builds a new manager; this object keeps its own fields but is no
        // longer the shared one.
        instance = null;
    }

    /**
     * 停止二维码扫描
     */
    public void stopQrScan() {
        qrScanning = false;
    }

    /**
     * Base64 flag 2 is NO_WRAP. The decoded bytes are split into blocks: the first block, read as
     * a String, is the key, and the second holds the encrypted JSON, which is decrypted and mapped
     * to ICARemoteScaleShareInfo. Decode errors are logged and, like fewer than two blocks, give
     * null; blocks after the second are ignored.
     */
    public final ICARemoteScaleShareInfo parseQrCode(String qrCode) {
        List<byte[]> bytes = null;
        try {
            bytes = CipherUtils.splitBlocks(Base64.decode(qrCode, 2));
        } catch (Exception e) {
            LogHelper.logError("DEVICE", "ICAFDeviceBindManager", "getRemoteScaleShareInfoByQrCode exception:" + e.getLocalizedMessage());
        }
        if (bytes == null || bytes.size() < 2) return null;
        byte[] key = bytes.get(0);
        byte[] value = bytes.get(1);
        String content = CipherUtils.decrypt(value, new String(key));
        return ICAFJson.toJavaObject(content, ICARemoteScaleShareInfo.class);
    }

    /**
     * Permission callback from checkConnection. Other function codes and failures are ignored.
     */
    public final void onConnectResult(String funCode, boolean isSuccess) {
        if ("FUNCTION_CONNECT".equals(funCode)) {
            if (isSuccess) {
                startConnect();
            }
        }
    }

    /**
     * Starts a measurement on pendingDevice; every weight the session reports goes through
     * applyWeight and sends a bind request.
     */
    public final void startConnect() {
        connecting = true;
        MeasureSessionManager.getInstance().startDeviceMeasure(pendingDevice, weight -> {
            applyWeight(weight);
        });
    }

    public final void applyWeight(ICAFWeight weight) {
        this.weight = weight;
        showLoading();
        sendBindRequest(pendingDevice);
    }

    /**
     * An empty ID counts as not bound; otherwise the result is true when the common center already
     * holds a bind for this ID.
     */
    public final boolean isDeviceBound(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) return false;
        return ICAFCommonlyCenter.getInstance()
                .findBindByDeviceId(deviceId) != null;
    }

    /**
     * Registers again because the QR path can start without bindDevice. Loading goes on
     * permissionActivity, or the current activity if that is null.
     */
    public final void requestInfoFromQr(ICARemoteScaleShareInfo info) {
        registerRequestKeys();
        showLoadingFor(permissionActivity);
        sendDeviceInfoRequest(info.getDeviceId());
    }

    /**
     * With an empty origin, opens the type-specific home page. With the device-page origin, posts
     * tab indexes 0, 1 and 0 to the scale, skip and ruler-height home pages. Other origins post
     * nothing. In every case the four device selection and bind pages are finished.
     */
    public final void navigateAfterBind(ICAFBindInfo bind, ICAFDevice device) {
        if (TextUtils.isEmpty(fromValue)) {
            openDeviceHome(bind, device);
        } else {
            if ("PAGE_TRANSPORT_FROM_VALUE_DEVICE".equals(fromValue)) {
                EventBus.getInstance().post(ICAFPageScaleHomeChangeVpResponse.class.getName(), new ICAFPageScaleHomeChangeVpResponse(0));
                EventBus.getInstance().post(ICAFPageSkipHomeChangeVpResponse.class.getName(), new ICAFPageSkipHomeChangeVpResponse(1));
                EventBus.getInstance().post(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), new ICAFPageRulerHeightHomeChangeVpResponse(0));
            }
        }
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceGroupSupportActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceScanActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceManagerActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceBindConfirmActivity.class);
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Type checks run in order and the first match wins. A device matching none keeps the path
     * empty and no navigation happens. Device and bind travel as serializable extras.
     */
    public final void openDeviceHome(ICAFBindInfo bind, ICAFDevice device) {
        String path = "";
        if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            path = "/ic_common/page/device_scale_home";
        } else if (DeviceTypeUtils.isType3(device)) {
            path = "/ic_common/page/device_rope_home";
        } else if (DeviceTypeUtils.isType2Sub2(device)) {
            path = "/ic_common/page/device_ruler_height_home";
        } else if (DeviceTypeUtils.isType2Sub1(device)) {
            path = "/ic_common/page/device_ruler_girth_home";
        } else if (DeviceTypeUtils.isType1Sub3(device)) {
            path = "/ic_common/page/device_scale_kitchen_home";
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ICAFRouter.getInstance().buildPostcard(path)
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bind)
                .navigation();
    }

    // ==================== 绑定请求 ====================

    public final void sendBindRequest(ICAFDevice device) {
        // Copies ext from the measurement session's current scale device, if there is one, before
        // setExtByDeviceExt runs. The request is posted under the API prefix plus its class name,
        // and its response arrives under bindRequestKey.
        ICAFDevice curDevice = MeasureSessionManager.getInstance().getScaleDevice();
        if (curDevice != null) {
            device.setExt(curDevice.getExt());
        }
        device.setExtByDeviceExt();
        ICAFNetworkDeviceBindRequest request = new ICAFNetworkDeviceBindRequest()
                .setName(device.getName())
                .setMac(device.getMac())
                .setDevice_type(device.getDevice_type())
                .setDevice_sub_type(device.getDevice_sub_type())
                .setCommunication(device.getCommunication())
                .setCommunication_sub(device.getCommunication_sub())
                .setDevice_tag(device.getDevice_tag())
                .setExt(device.getExt());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    public final void sendDeviceInfoRequest(String deviceId) {
        ICAFNetworkDeviceInfoGetRequest request = new ICAFNetworkDeviceInfoGetRequest();
        request.setDevice_id(deviceId);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceInfoGetRequest.class.getName(), request);
    }

    /**
     * A reset sends is_reset 1, type 0 and the device ext as ext_data. A non-reset sends is_reset
     * 0, type 1 and no ext data. Both carry the main user's last weight in kg.
     */
    public void sendScanBindRequest(ICAFDevice device, boolean isReset) {
        ICAFDevice curDevice = MeasureSessionManager.getInstance().getScaleDevice();
        if (curDevice != null) {
            device.setExt(curDevice.getExt());
        }
        ICAFNetworkDeviceScanBindRequest request = new ICAFNetworkDeviceScanBindRequest()
                .setIs_reset(isReset ? 1 : 0)
                .setType(isReset ? 0 : 1)
                .setDevice_id(device.getDevice_id())
                .setCurrent_weight(ICAFCommonlyCenter.getInstance().getMainUserLastWeightKg());
        if (isReset) {
            request.setExt_data(device.getExt());
        }
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    // ==================== Loading ====================

    public void showLoading() {
        // Remembers the current activity only if it is an ICBaseActivity; otherwise the previously
        // stored activity is reused.
        Activity current = AppManager.getInstance().currentActivity();
        if (current instanceof ICBaseActivity) {
            this.activity = (ICBaseActivity) current;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    /**
     * Falls back to the current activity when none is given. If neither is an ICBaseActivity, the
     * activity stored earlier keeps showing loading.
     */
    public void showLoadingFor(ICBaseActivity pageActivity) {
        Activity current = pageActivity;
        if (current == null) {
            current = AppManager.getInstance().currentActivity();
        }
        if (current instanceof ICBaseActivity) {
            this.activity = (ICBaseActivity) current;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    /**
     * Registers only when all three keys are empty, so repeated calls during one flow do not
     * subscribe twice.
     */
    public final void registerRequestKeys() {
        if (TextUtils.isEmpty(bindRequestKey) && TextUtils.isEmpty(scanBindRequestKey) && TextUtils.isEmpty(infoGetRequestKey)) {
            bindRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceBindRequest.class.getName());
            scanBindRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanBindRequest.class.getName());
            infoGetRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceInfoGetRequest.class.getName());
            EventBus.getInstance().register(bindRequestKey, this);
            EventBus.getInstance().register(scanBindRequestKey, this);
            EventBus.getInstance().register(infoGetRequestKey, this);
        }
    }

    // ==================== EventBus ====================

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Dispatches on the response key. Payloads that are not ICAFResponse are ignored and leave
        // loading visible.
        if (bindRequestKey.equals(key)) {
            if (message.data == null || !(message.data instanceof ICAFResponse)) return;
            ICAFResponse response = (ICAFResponse) message.data;
            // A failed bind hides loading and shows the server message, but leaves the
            // subscriptions in place.
            if (!response.isSuccess()) {
                dismissLoading();
                ToastUtil.showShortToast(response.getMsg());
                return;
            }
            if (response.getData() instanceof ICAFNetworkDeviceBindResponse) {
                ICAFNetworkDeviceBindResponse resp = (ICAFNetworkDeviceBindResponse) response.getData();
                if (bindThenScan) {
                    sendScanBindRequest(resp.getDevices(), true);
                } else {
                    dismissLoading();
                    ToastUtil.showShortToast(StringResourceUtils.getString(2131820906));
                    // Unsubscribes before navigating, so the flow's flags are gone by the time the
                    // next page opens.
                    unregisterListeners();
                    navigateAfterBind(resp.getBind_device(), resp.getDevices());
                }
            }
        } else if (scanBindRequestKey.equals(key)) {
            if (message.data == null || !(message.data instanceof ICAFResponse)) return;
            ICAFResponse response = (ICAFResponse) message.data;
            // Loading is hidden before the result is checked, so both failure and success clear
            // it.
            dismissLoading();
            if (!response.isSuccess()) {
                // 错误码14002使用单独的提示文案
                if ("14002".equalsIgnoreCase(response.getCode())) {
                    ToastUtil.showShortToast(StringResourceUtils.getString(2131820902));
                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
                return;
            }
            if (response.getData() instanceof ICAFNetworkDeviceScanBindResponse) {
                ICAFNetworkDeviceScanBindResponse resp = (ICAFNetworkDeviceScanBindResponse) response.getData();
                ToastUtil.showShortToast(StringResourceUtils.getString(2131820906));
                unregisterListeners();
                navigateAfterBind(resp.getBind_device(), resp.getDevices());
            }
        } else if (infoGetRequestKey.equals(key)) {
            if (message.data == null || !(message.data instanceof ICAFResponse)) return;
            ICAFResponse response = (ICAFResponse) message.data;
            dismissLoading();
            // On failure the server message is shown; the scan-bind below is still sent only when
            // the data is an info response.
            if (!response.isSuccess()) {
                ToastUtil.showShortToast(response.getMsg());
            }
            if (response.getData() instanceof ICAFNetworkDeviceInfoGetResponse) {
                ICAFNetworkDeviceInfoGetResponse resp = (ICAFNetworkDeviceInfoGetResponse) response.getData();
                // Only an active QR scan continues, with a non-reset scan-bind whose response
                // completes the flow.
                if (qrScanning) {
                    connecting = false;
                    dismissLoading();
                    sendScanBindRequest(resp.getDevice_info(), false);
                }
            }
        }
    }
}
