/*
 * Lists nearby Bluetooth devices of one category and lets the user pick one to bind. A scan is
 * requested over the EventBus with a 30-second timeout on a main-thread handler. Each result from
 * onScanDeviceResult is filtered by matchesDeviceType, deduplicated by MAC in addDevice and shown
 * through ICAFDeviceScanAdapter. The shared adapterItems list holds one placeholder row at index
 * 0, followed by the found devices sorted by signal strength. When the timeout fires, the
 * placeholder either turns into a failure row or is dropped, and the action button lets the user
 * start over through resetScan.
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

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mars.xlog.Log;

import permission.PermissionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scan")
public class ICAFDeviceScanActivity extends ICAFBluetoothSDKManagerActivity {

    public RecyclerView recyclerView;
    public ICMTextButton actionButton;
    /**
     * Rows handed to the adapter. After every rebuild, index 0 is the shared placeholder item and
     * the rest are the entries of scannedDevices in the same order.
     */
    public List adapterItems = new ArrayList();
    public List scannedDevices = new ArrayList();
    /**
     * MAC strings already accepted. addDevice checks them so that a device reported again by later
     * scan results is not listed twice.
     */
    public List scannedMacs = new ArrayList();

    /**
     * Category filter taken from the intent extra; both values stay 0 when no category data is
     * passed.
     */
    public int deviceType;
    public int deviceSubType;
    public String fromPage;
    public ICAFSupportDeviceCategoryData categoryData;
    /**
     * Single reused row whose view type selects the searching animation (2) or the failure tips
     * (3) in the adapter.
     */
    public ListItem placeholderItem;
    public ICMTitleBar titleBar;

    /**
     * Bound to the main looper so the timeout task runs on the UI thread, where it touches views
     * and the adapter.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public ICAFDeviceScanAdapter adapter;
    /**
     * Runs when the scan period ends. With no devices, the placeholder switches to the failure
     * layout; otherwise the searching row at index 0 is removed so only devices remain. The retry
     * button is shown in both cases.
     */
    public Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            stopScanning();
            if (scannedDevices.isEmpty()) {
                placeholderItem.setViewType(3);
            } else {
                adapterItems.remove(0);
            }
            updateDeviceList();
            actionButton.setVisibility(View.VISIBLE);
        }
    };


    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_device_scan_layout;
    }

    @Override
    public void onScanDeviceResult(ICAFBluetoothScanDeviceResponse response) {
        super.onScanDeviceResult(response);
        ICAFDevice device = response.getDevice();
        if (matchesDeviceType(device)) {
            if (addDevice(device)) {
                updateDeviceList();
            }
            if (scannedDevices.size() > 0) {
                dismissDialog();
            }
        }
    }

    @Override
    public void onSdkInitFinish(boolean ret) {
        super.onSdkInitFinish(ret);
        if (ret) {
            startScan(30);
        }
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        actionButton.setBgColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821017));
        actionButton.setText(StringResourceUtils.getString(2131821101));
    }

    /**
     * Returns true only for a new device with a non-empty MAC. Each accepted device is marked view
     * type 0 so the adapter draws it as a device row. adapterItems is then rebuilt from scratch:
     * the placeholder first, then all devices re-sorted by CommonUtils.sortByRssi, so a stronger
     * device found later can move above earlier ones.
     */
    public final boolean addDevice(ICAFDevice device) {
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return false;
        }
        if (scannedMacs.contains(device.getMac())) {
            return false;
        }
        scannedMacs.add(device.getMac());
        device.setViewType(0);
        adapterItems.clear();
        adapterItems.add(createPlaceholderItem());
        scannedDevices.add(device);
        CommonUtils.sortByRssi(scannedDevices);
        adapterItems.addAll(scannedDevices);
        return true;
    }

    /**
     * Lazily creates the one placeholder instance and sets its type back to 2 on every call. This
     * undoes the failure type 3 set by the timeout task when a new scan begins.
     */
    public final ListItem createPlaceholderItem() {
        if (placeholderItem == null) {
            placeholderItem = new ListItem();
        }
        placeholderItem.setViewType(2);
        return placeholderItem;
    }

    public final boolean shouldShowRightIcon() {
        return deviceType == 1 && deviceSubType != 3;
    }

    /**
     * Type 2 needs both type and subtype equal, and type 1 with subtype 3 needs an exact match.
     * Any other type 1 subtype accepts every type 1 device except subtype 3, so a filter of (1, 0)
     * takes a device (1, 5) but not (1, 3). All other types compare the type only.
     */
    public final boolean matchesDeviceType(ICAFDevice device) {
        if (device == null) {
            return false;
        }
        if (deviceType == 2) {
            return deviceType == device.getDevice_type() &&
                    deviceSubType == device.getDevice_sub_type();
        }
        if (deviceType == 1) {
            if (deviceSubType == 3) {
                return 1 == device.getDevice_type() &&
                        deviceSubType == device.getDevice_sub_type();
            } else {
                return 1 == device.getDevice_type() && device.getDevice_sub_type() != 3;
            }
        } else {
            return deviceType == device.getDevice_type();
        }
    }

    /**
     * Does nothing unless the SDK is initialised. The timeout is scheduled only for a positive
     * duration; 30 seconds gives 30 * 1000L = 30000 ms, computed as a long.
     */
    private void startScan(int durationSeconds) {
        if (ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(ICAFBluetoothScanDeviceRequest.class.getName(), new ICAFBluetoothScanDeviceRequest());
            if (durationSeconds > 0) {
                handler.postDelayed(scanTimeoutTask, durationSeconds * 1000L);
            }
        }
    }

    /**
     * Removing the pending timeout keeps scanTimeoutTask from firing and changing the list after a
     * selection or back press has stopped the scan.
     */
    private void stopScanning() {
        dismissDialog();
        handler.removeCallbacks(scanTimeoutTask);
        EventBus.getInstance().post(ICAFBluetoothStopScanDeviceRequest.class.getName(), new ICAFBluetoothStopScanDeviceRequest());
    }


    /**
     * The adapter is created on the first call and attached to the RecyclerView; later calls pass
     * the same adapterItems list back through setData.
     */
    private void updateDeviceList() {
        if (adapter == null) {
            adapter = new ICAFDeviceScanAdapter(this, adapterItems, deviceType, deviceSubType);
            adapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(adapterItems);
        }
    }

    /**
     * Only rows of view type 0 are devices, so the placeholder rows ignore clicks. Scanning stops
     * before binding so the timeout cannot fire during it.
     */
    public final void onItemClick(RecyclerHolder holder, int position) {
        int i = adapter.getItemViewType(position);
        if (i == 0) {
            ICAFDevice device = (ICAFDevice) adapter.getItem(position);
            stopScanning();
            DeviceBindManager.getInstance().bindDevice(device, fromPage, this);
        }
    }

    /**
     * Clears every list so previously seen MACs can be listed again, then shows only the searching
     * placeholder and starts a fresh 30-second scan. The retry button stays hidden until the next
     * timeout.
     */
    public final void resetScan() {
        actionButton.setVisibility(View.GONE);
        scannedDevices.clear();
        scannedMacs.clear();
        adapterItems.clear();
        adapterItems.add(createPlaceholderItem());
        updateDeviceList();
        startScan(30);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopScanning();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.button_action) {
            resetScan();
            // resetScan has just emptied scannedDevices, so this check passes whenever category
            // data is present.
            if (scannedDevices.size() == 0 && categoryData != null) {
                startRulerMeasureForType(categoryData.getType(), categoryData.getTypeSub());
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        // The right icon asks for the camera function permission and, once it is granted, opens
        // the QR scan of DeviceBindManager with the same source page.
        titleBar.setRightIconResource(2131558503).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {

                PermissionManager.getInstance().requestFunctionPermission(ICAFDeviceScanActivity.this, getModuleThemeParams(), "FUNCTION_CAMERA", this::handleCameraFunction);
            }

            private void handleCameraFunction(String entryCode, boolean granted) {
                if ("FUNCTION_CAMERA".equals(entryCode) && granted) {
                    DeviceBindManager.getInstance().startQrScan(ICAFDeviceScanActivity.this, fromPage);
                }
            }
        });

        actionButton = (ICMTextButton) findViewById(R.id.button_action);
        actionButton.setOnClickListener(this);
    }


    @Override
    public void initData3(Bundle bundle) {
        // When present, category data sets deviceType and deviceSubType before they drive the
        // title icon, the theme and the scan filter.
        Serializable sd = getIntent().getSerializableExtra("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA");
        if (sd != null) {
            categoryData = (ICAFSupportDeviceCategoryData) sd;
            deviceType = categoryData.getType();
            deviceSubType = categoryData.getTypeSub();
        }


        titleBar.setRightIconVisibility(shouldShowRightIcon());
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        List<ICAFDevice> deviceList = (List<ICAFDevice>) getIntent().getSerializableExtra("PAGE_TRANSPORT_LIST_ICAF_DEVICE");
        setModuleThemeParams(ICAFModuleThemeParams.createModuleByDeviceIDWithDID(deviceType, deviceSubType));
        setTheme(getModuleThemeParams().getThemeResID());
        resetScan();
        // Handed-over devices are merged after resetScan, so the placeholder stays at index 0 and
        // duplicate MACs are dropped.
        if (deviceList != null) {
            for (ICAFDevice device : deviceList) {
                addDevice(device);
            }
            updateDeviceList();
        }
        if (scannedDevices.size() == 0 && categoryData != null) {
            startRulerMeasureForType(categoryData.getType(), categoryData.getTypeSub());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        if (adapter != null) {
            adapter.startWaveAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (adapter != null) {
            adapter.stopWaveAnimation();
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
