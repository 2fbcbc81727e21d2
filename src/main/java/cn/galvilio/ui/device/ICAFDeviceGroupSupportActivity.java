/*
 * Add-device screen that lists supported device categories and shows devices found by a Bluetooth
 * scan in a header. refreshAdapter builds the category rows from DeviceItemFactory and puts a
 * permission row on top when PermissionInfoProvider has one for the current checkPrerequisites()
 * code. Tapping a category opens the scan page with the scanned devices of that type, after
 * requesting permission if needed. Scans start and stop by posting request objects on the
 * EventBus, guarded by the scanning flag and a timeout on scanHandler. Results arrive in
 * onScanDeviceResult and are deduplicated by MAC.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.logging.LogHelper;
import app.recycler.HolderBinder;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.setting.PermissionInfoProvider;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.device_scan.ICAFDeviceScanHeaderLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备页面（蓝牙搜索）<br>
 * <br>
 */
@Route(path = "/ic_common/page/group_support")
public class ICAFDeviceGroupSupportActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFDeviceGroupAdapter adapter;

    /**
     * Set in initView. It shows the found devices and the loading indicator; startScan, stopScan
     * and onConnectStatusChanged all dereference it.
     */
    public ICAFDeviceScanHeaderLayout scanHeader;

    /** 当前周期扫描到的设备macId，用于判重 */
    public List<String> scannedMacs = new ArrayList<>();
    /** 当前周期扫描到的设备列表 */
    public List<ICAFDevice> scannedDevices = new ArrayList<>();

    /**
     * Holds the last status handled and starts at 0. A repeated status is ignored, so refresh and
     * scan changes happen only on an actual change.
     */
    public int connectState;

    /**
     * Bound to the main looper and used only for the scan timeout.
     * removeCallbacksAndMessages(null) clears every pending message on it.
     */
    public Handler scanHandler = new Handler(Looper.getMainLooper());
    /**
     * True from a successful startScan until stopScan. It makes both methods no-ops when repeated,
     * so SDK init, resume and status changes cannot post duplicate start or stop requests.
     */
    public boolean scanning = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.app_activity_device_group_support;
    }

    @Override
    public void onSdkInitFinish(boolean isOK) {
        super.onSdkInitFinish(isOK);

        // Scanning starts only when SDK init succeeded; startScan also checks isInitSdk on its
        // own.
        if (isOK) startScan(30);

    }

    @Override
    public void onInitData() {
        super.onInitData();
        //设置标题栏文本
        titleBar.setLeftText(ResUtils.getString(R.string.ic_add_devices));
    }

    /** 刷新适配器数据，将权限提示项插入列表顶部 */
    private void refreshAdapter() {
        // The category list is fetched fresh on each call, and the permission row is inserted at
        // index 0 of that new list.
        List<ICAFRvCommonInfo> data = DeviceItemFactory.getCategoryInfoList();

        /*统一管理权限提示项*/
        int state = checkPrerequisites();
        // A null result means there is no row for this code, and the list then holds categories
        // only.
        ICAFRvCommonInfo permissionInfo = PermissionInfoProvider.getInstance().getItemByCode(state);
        if (permissionInfo != null) {
            data.add(0, permissionInfo);
        }
        // The first call creates the adapter and its click listener. Later calls only pass the new
        // list to updateData.
        if (adapter == null) {
            adapter = new ICAFDeviceGroupAdapter(this, data);
            /* 点击某个分类：无权限则请求权限 */
            adapter.setOnItemClickListener(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder helper, int position) {
                    ICAFRvCommonInfo info = adapter.getItem(position);
                    // Rows whose data is not ICAFSupportDeviceCategoryData ignore taps.
                    if (!(info.getData() instanceof ICAFSupportDeviceCategoryData)) return;
                    ICAFSupportDeviceCategoryData categoryData = (ICAFSupportDeviceCategoryData)info.getData();

                    // Code 200 opens the scan page directly. Otherwise the page opens only if the
                    // callback reports "FUNCTION_CONNECT" as granted.
                    if (checkPrerequisites() == 200){
                        openScanPage(categoryData);
                    }else{
                        PermissionManager.getInstance().request(
                                ICAFDeviceGroupSupportActivity.this,
                                ICAFModuleThemeParams.createModuleByDeviceIDWithDID(1, 2),
                                (functionKey1, granted1) -> {
                                    if ("FUNCTION_CONNECT".equals(functionKey1) && granted1) {
                                        openScanPage(categoryData);
                                    }
                                });

                    }

                }
            });
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.updateData(data);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        //加载适配器数据
        refreshAdapter();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The scale module theme is stored on the shared center first, then copied to this
        // activity, and its theme resource id is applied. onResume calls this before
        // super.onResume.
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleScale());
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        /* 根据主题 ID 设置具体主题样式 */
        int themeId = getModuleThemeParams().getThemeResID();
        setTheme(themeId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar) findViewById(R.id.app_activity_device_group_support_tb_title);
        // 设置标题栏右侧按钮
        titleBar.setRightIconResource(R.mipmap.img_scanning)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFDeviceGroupSupportActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                PermissionManager.getInstance().requestFunctionWithTheme(
                        ICAFDeviceGroupSupportActivity.this,
                        ICAFDeviceGroupSupportActivity.this.getModuleThemeParams(),
                        "FUNCTION_CAMERA",
                        (functionKey, granted) -> {
                            // The QR scan starts only when the callback reports the camera
                            // function as granted.
                            if ("FUNCTION_CAMERA".equals(functionKey) && granted) {
                                DeviceBindManager.getInstance().startQrScan(ICAFDeviceGroupSupportActivity.this,"");
                            }
                        });
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.app_activity_device_group_support_rv_content);

        scanHeader = (ICAFDeviceScanHeaderLayout)findViewById(R.id.app_activity_device_group_support_device_header);


    }

    /** 状态变化时刷新列表，并按状态显示扫描头部、启动或停止扫描 */
    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);
        // An unchanged status returns early, with no list refresh and no scan change.
        if (connectState == status) return;
        connectState = status;

        refreshAdapter();

        //状态不低于1005时显示头部并扫描，否则隐藏头部并停止扫描
        if (status >= 1005){
            scanHeader.setVisibility(View.VISIBLE);
            startScan(30);
        }else{
            scanHeader.setVisibility(View.GONE);
            stopScan();
        }

    }

    /** 收到扫描结果后去重并刷新头部列表 */
    @Override
    public void onScanDeviceResult(ICAFBluetoothScanDeviceResponse response) {
        super.onScanDeviceResult(response);
        // Responses with no device or an empty MAC are dropped.
        if (response != null && response.getDevice() != null
                && !TextUtils.isEmpty(response.getDevice().getMac())) {
            //判重
            if (!scannedMacs.contains(response.getDevice().getMac())) {
                scannedMacs.add(response.getDevice().getMac());
                scannedDevices.add(0, response.getDevice());
                scanHeader.setList(scannedDevices);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopScan also clears any pending timeout before the bind manager's listeners are
        // unregistered.
        stopScan();

        DeviceBindManager.getInstance().unregisterListeners();
    }

    @Override
    public void onPause(){
        super.onPause();

        stopScan();
    }

    @Override
    public void onResume() {
        // The theme is applied before super.onResume runs.
        setThemeParams();
        super.onResume();
        // Each resume requests a 30-second scan. It is a no-op if a scan is already running or
        // prerequisites are not met.
        startScan(30);
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    /** 启动扫描，如设置超时则在超时后自动停止 */
    public final void startScan(int delay){
        // The guards run in order: SDK initialized, prerequisite code 200, not already scanning.
        // The flag is set before posting, so a re-entrant call returns early.
        if(!ICAFCommonlyCenter.getInstance().isInitSdk()) return;
        if (checkPrerequisites() != 200) return;
        if (scanning) return;
        scanning = true;

        scanHeader.setIvLoadingVisible(true);

        LogHelper.logError(getLogTag(),TAG,"startScanDevice()");

        EventBus.getInstance().post(ICAFBluetoothScanDeviceRequest.class.getName(),new ICAFBluetoothScanDeviceRequest());

        // The delay is in seconds, so 30 becomes 30000 ms. Any older timeout is removed first so
        // only the latest one is pending. A delay of 0 or less sets no timeout, and the scan runs
        // until stopScan.
        if (delay > 0){
            //超时到时间自动取消

            scanHandler.removeCallbacksAndMessages(null);
            scanHandler.postDelayed(() -> {
                onScanTimeout();
            },delay * 1000L);
        }
    }

    /** 停止扫描并重置动画状态 */
    public final void stopScan(){
        // This returns when no scan is active, so each start is matched by at most one stop
        // request.
        if (!scanning) return;
        scanning = false;
        scanHandler.removeCallbacksAndMessages(null);

        scanHeader.setIvLoadingVisible(false);

        LogHelper.logError(getLogTag(),TAG,"stopScanDevice()");

        EventBus.getInstance().post(ICAFBluetoothStopScanDeviceRequest.class.getName(),new ICAFBluetoothStopScanDeviceRequest());
    }

    /** 跳转到设备扫描配对页 */
    public final void openScanPage(ICAFSupportDeviceCategoryData categoryData){
        // The device list is cast to Serializable; getDevicesOfCategory always returns an
        // ArrayList.
        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scan")
                .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", categoryData)
                .withSerializable("PAGE_TRANSPORT_LIST_ICAF_DEVICE", (Serializable) getDevicesOfCategory(categoryData))
                .navigation();

    }

    /** 从扫描结果里筛选同一类目的设备，用于扫描页展示 */
    public final List<ICAFDevice> getDevicesOfCategory(ICAFSupportDeviceCategoryData categoryData) {
        // A null category yields an empty list. A device matches only when both type and sub type
        // are equal, and results keep the newest-first order of scannedDevices.
        List<ICAFDevice> result = new ArrayList<>();
        if (categoryData == null) return result;
        for (ICAFDevice device : scannedDevices) {
            if (device.getDevice_type() == categoryData.getType()
                    && device.getDevice_sub_type() == categoryData.getTypeSub()) {
                result.add(device);
            }
        }
        return result;
    }

    /** 扫描超时后自动停止 */
    public final void onScanTimeout() {
        // This runs on the main looper through scanHandler and resets the flag through stopScan.
        stopScan();
    }

}
