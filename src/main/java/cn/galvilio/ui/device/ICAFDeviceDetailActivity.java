/*
 * Shows and edits the settings of one bound device. It reads the device and its bind info from the
 * launching intent, turns them into setting rows, and shows those rows in a RecyclerView. Switch
 * toggles, row taps and picker dialogs change fields on the device, save them through
 * DeviceManager.updateDevice, and, for most settings, send the matching command to the device.
 * Network results for unbind, modify, OTA URL, user lookup and device update come back through
 * EventBus under keys set in registerTranslationListener, and onEvent2 dispatches them. Bluetooth
 * callbacks rebuild the rows when this device's connection or info changes. The shared fields
 * device, bindInfo, lightSettingResult and dataList feed every rebuild, and reloadDataList must
 * run before setupAdapter so the adapter receives fresh rows.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.model.WyzeWifiConfigDispatcher;

import app.skip.PickerOptions;
import app.skip.SkipSettingUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeDeleteSubListUserRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingItem;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.device.request.ICAFNetworkDeviceGetUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceModifyRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceResourceRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceGetUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUnBindResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageRulerHeightHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageScaleKitchenHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageSkipHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageUserSetScaleSoundSettingResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.ICAFDeviceManagerActivity;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManagerActivity;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.device.remote_scale.UserUpload;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.ui.utils.scale_function.ICAFScaleLightSettingManger;
import cn.galvilio.ui.utils.scale_function.ICAFScaleTrendManager;
import cn.galvilio.uikit.ICMSwitchButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.dialog.device.device_name.DeviceNameEditDialog;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import permission.PermissionManager;
import app.scale.ScaleHistoryManager;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.bluetooth.center.BluetoothCenter;
import app.dialog.ConfirmDialog2;
import app.dialog.FourWheelPickerDialog;
import app.dialog.BaseDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import trend.ScaleTrendDialog;

import v4.ListDialog;

/**
 * Registers the page with the router under this path. Callers pass the device and bind info as
 * serializable extras, and initData3 reads them back under the same keys.
 */
@Route(path = "/ic_common/page/device_detail")
public class ICAFDeviceDetailActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * The keys are response names that registerTranslationListener derives from request class
     * names, and onEvent2 compares incoming keys against them. fromPage is the launching-page
     * marker from the intent. When it is empty, several lifecycle methods decide for themselves
     * whether to drop the device's Bluetooth connection.
     */
    public String unBindKey, scanUnBindKey, modifyKey, otaUrlKey, getUserKey, updateKey, fromPage;
    public ICAFDeviceDetailAdapter adapter;
    /**
     * Holds the rows shown by the adapter. reloadDataList clears and refills this same list
     * object, and setupAdapter hands it to the adapter, so both always work on one list.
     */
    public List dataList = new ArrayList();
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;
    public ListDialog listDialog;
    public boolean needRefresh;
    /**
     * Read from the intent with a default of false. Its only use is to decide whether a freshly
     * bound voice scale opens the sound guide.
     */
    public boolean isDeviceOwner;
    public DeviceNameEditDialog deviceNameDialog;
    public ScaleTrendDialog trendDialog;
    /**
     * Loaded, or created with defaults, only for devices that pass isType3Sub2Or4, and it stays
     * null for other devices. showBrightnessPicker edits its entries in memory, and onDestroy
     * uploads the whole result.
     */
    public ICAFDeviceLightSettingResult lightSettingResult;
    /**
     * Set by exitToDeviceList so that onDestroy skips its own removeDevice call. onDestroy resets
     * it at its end.
     */
    public boolean exiting;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_detail;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Replaces the title text with the device-type title that DeviceItemFactory derives from
        // the current device.
        titleBar.setLeftText(DeviceItemFactory.getDeviceTypeTitle(device));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        // Each key is the response name that DeviceManager maps from a request class. The same
        // strings are later passed to unregister, so these fields must not be reassigned between
        // registering and unregistering.
        unBindKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        scanUnBindKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanUnBindRequest.class.getName());
        modifyKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceModifyRequest.class.getName());
        otaUrlKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceOTAUrlRequest.class.getName());
        getUserKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceGetUserRequest.class.getName());
        updateKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUpdateRequest.class.getName());

        // Subscribes this activity to every result key it handles, plus the sound-setting page
        // response, which has no derived key. All of them arrive in onEvent2.
        EventBus.getInstance().register(unBindKey, this);
        EventBus.getInstance().register(scanUnBindKey, this);
        EventBus.getInstance().register(modifyKey, this);
        EventBus.getInstance().register(otaUrlKey, this);
        EventBus.getInstance().register(getUserKey, this);
        EventBus.getInstance().register(updateKey, this);
        EventBus.getInstance().register(ICAFPageUserSetScaleSoundSettingResponse.class.getName(), this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();

        // Mirrors registerTranslationListener key for key, so the activity stops receiving results
        // it no longer handles.
        EventBus.getInstance().unregister(unBindKey, this);
        EventBus.getInstance().unregister(scanUnBindKey, this);
        EventBus.getInstance().unregister(modifyKey, this);
        EventBus.getInstance().unregister(otaUrlKey, this);
        EventBus.getInstance().unregister(getUserKey, this);
        EventBus.getInstance().unregister(updateKey, this);
        EventBus.getInstance().unregister(ICAFPageUserSetScaleSoundSettingResponse.class.getName(), this);

    }

    @Override
    public void onWyzeCurrentWifiInfo(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse response) {
        super.onWyzeCurrentWifiInfo(response);
        ICDevice icDevice = response.getIcDevice();
        if (icDevice == null || TextUtils.isEmpty(icDevice.a())) {
            return;
        }

        if (device != null && !TextUtils.isEmpty(device.getMac())) {
            if (device.getMac().equals(icDevice.a())) {
                reloadDataList();
                setupAdapter();

            }
        }
    }

    /**
     * Opened from the title bar's right icon. The negative button, shown in red, runs the unbind
     * through onUnbindConfirm. The positive button only closes the dialog.
     */
    public final void showUnbindDialog() {
        new ConfirmDialog2(this)
                .setTitleText(StringResourceUtils.getString(R.string.fragment_device_unbind_tips)).setNegativeText(StringResourceUtils.getString(R.string.fragment_device_unbind_done))
                .setPositiveText(StringResourceUtils.getString(R.string.cancel))
                .setNegativeTextColor(ColorUtils.getColor(R.color.colorRed))
                .setNegativeListener(this::onUnbindConfirm)
                .show();
    }

    /**
     * Shows loading and posts one of two unbind requests on the EventBus, using the API request
     * prefix plus the request class name. The result returns under scanUnBindKey or unBindKey, and
     * onEvent2 hides the loading state for any event it receives.
     */
    public final void onUnbindConfirm(View v) {
        showLoading();
        // Devices that pass isCommunicationSpecial use the scan-unbind request first. If that
        // request fails with code 14002, onEvent2 falls back to the plain unbind request for the
        // same device id.
        if (DeviceTypeUtils.isCommunicationSpecial(device)) {
            ICAFNetworkDeviceScanUnBindRequest request = new ICAFNetworkDeviceScanUnBindRequest();
            request.setDevice_id(bindInfo.getDevice_id());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceScanUnBindRequest.class.getName(), request);
        } else {
            ICAFNetworkDeviceUnBindRequest request = new ICAFNetworkDeviceUnBindRequest();
            request.setDevice_id(bindInfo.getDevice_id());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceUnBindRequest.class.getName(), request);
        }
    }

    /**
     * Shown when the user leaves a type-3 device that SkipSettingUtils does not list as active.
     * Both buttons leave the page. Only the negative button first posts an account setting that
     * records this bind as the active device.
     */
    public final void showSkipDialog() {
        // Without bind info there is nothing to record, so no dialog appears and the exit button
        // tap has no effect for such a device.
        if (bindInfo == null) {
            return;
        }

        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getContext());

        confirmDialog.setPositiveText(StringResourceUtils.getString(R.string.cancel))
                .setNegativeText(StringResourceUtils.getString(R.string.done_later))
                .setNegativeTextColor(getModuleThemeParams().getThemeColor());

        confirmDialog.setCancelable(true);
        confirmDialog
                .setTitleText(StringResourceUtils.getString(R.string.skip_active_contnet))
                .setPositiveListener(v -> onLaterClicked(v))
                .setNegativeListener(v -> onConfirmSkipClicked(v))
                .show();
    }

    public final void dismissDialog2() {
        // Closes any earlier list dialog before a new one replaces the field, so only one seconds
        // dialog is open at a time.
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    /**
     * Offers two ECG durations. onSecondsSelected maps position 0 to 15 and every other position
     * to 30, so the order of the items here must match that mapping.
     */
    public final void showSecondsDialog() {
        dismissDialog2();
        List list = new ArrayList<>();
        list.add("15" + StringResourceUtils.getString(R.string.second));
        list.add("30" + StringResourceUtils.getString(R.string.second));
        listDialog = new ListDialog(this);
        listDialog.setTitleText(StringResourceUtils.getString(R.string.ecg_test_time));
        listDialog.setButtonText(StringResourceUtils.getString(2131820727));
        listDialog.setItems(list);
        listDialog.setOnItemClickListener(this::onSecondsSelected);
        listDialog.show();
    }

    /**
     * Single-wheel picker filled with the brightness texts from the light setting manager.
     * Confirming index 0 stores brightness 100, and any other index stores 50. On open, a stored
     * brightness above 50 selects index 0 and anything else selects index 1. For example, a stored
     * 75 opens on the first entry, and confirming it unchanged writes 100.
     */
    public final void showLightBrightnessDialog() {
        FourWheelPickerDialog picker = new FourWheelPickerDialog(getContext());
        picker.setTitleText(StringResourceUtils.getString(R.string.light_display)).setLeftText(StringResourceUtils.getString(R.string.cancel)).setRightText(StringResourceUtils.getString(R.string.fragment_home_capacity_setting_done)).setRightTextColor(getModuleThemeParams().getThemeColor());
        List list = new ArrayList<>();
        list.add(ICAFScaleLightSettingManger.getInstance().getListTextBrightness());

        picker.setData(list);
        picker.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                picker.dismiss();
            }

            @Override
            public void onRight() {
                picker.dismiss();
                // Only the first wheel is read, because the data list holds exactly one column.
                int[] indexes = picker.getSelectedIndexes();
                // Writes the new brightness into the device's ext, saves the device through
                // updateDevice, then sends the light settings to the device. The loading state is
                // cleared when the next event reaches onEvent2.
                device.getScaleLightSettingInfo().setBrightness(indexes[0] == 0 ? 100 : 50);
                device.setExtByDeviceExt();
                showLoading();
                DeviceManager.getInstance().updateDevice(device);

                sendLightSetting(device);
            }

        });

        picker.display();
        // The initial index is applied after display() and is derived from the device's current
        // brightness with the same 50 threshold used when saving.
        picker.setSelectedIndexes(device.getScaleLightSettingInfo().getBrightness() > 50 ? 0 : 1);

    }

    /**
     * Leaves the detail page for the device list. With no fromPage it opens the home page for the
     * device type. When opened from the device page, it posts page-switch events to each home
     * pager: index 0 for the scale, ruler-height and kitchen homes, and 1 for the skip home. It
     * then closes the device manager and add-type activities and finishes itself.
     */
    public final void exitToDeviceList() {
        // Set before finish() so that onDestroy does not remove the device a second time.
        exiting = true;
        if (TextUtils.isEmpty(fromPage)) {
            navigateToHome();
        } else if ("PAGE_TRANSPORT_FROM_VALUE_DEVICE".equals(fromPage)) {

            EventBus.getInstance().post(ICAFPageScaleHomeChangeVpResponse.class.getName(), new ICAFPageScaleHomeChangeVpResponse(0));
            EventBus.getInstance().post(ICAFPageSkipHomeChangeVpResponse.class.getName(), new ICAFPageSkipHomeChangeVpResponse(1));
            EventBus.getInstance().post(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), new ICAFPageRulerHeightHomeChangeVpResponse(0));
            EventBus.getInstance().post(ICAFPageScaleKitchenHomeChangeVpResponse.class.getName(), new ICAFPageScaleKitchenHomeChangeVpResponse(0));

        }

        // Removes the device only when it is not connected. A connected device stays registered
        // with the Bluetooth layer.
        if (!isConnected(device.getMac())) {
            removeDevice(device.getMac());
        }

        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceManagerActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceAddTypeActivity.class);
        finish();
    }

    /**
     * Picks a home route from the type checks in order, and the first match wins. A device that
     * matches none leaves the path empty and nothing opens, though exitToDeviceList still finishes
     * this page.
     */
    public final void navigateToHome() {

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
                .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo).navigation(getActivity());
    }

    public final void openApSettingPage() {
        // Devices that pass hasKitchenFunctionOrSub4 start Wi-Fi setup through the config
        // dispatcher, which also receives fromPage. All other devices open the scale access-point
        // setting page with the device attached.
        if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            WyzeWifiConfigDispatcher.getInstance().startWifiConfig2(device, fromPage);
        } else {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ap_setting").withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device).navigation(getActivity());

        }
    }

    /**
     * Does nothing on null data. Otherwise it stamps this device's MAC onto the OTA data object
     * taken from the row before opening the preview, so the preview targets this device and can
     * return to fromPage.
     */
    public final void openOtaPreview(ICMOTAData data) {
        if (data == null) {
            return;
        }

        data.setMac(device.getMac());

        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ota_preview")
                .withSerializable("ICMOTAData", data)
                .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                .withString("PAGE_TRANSPORT_FROM", fromPage)
                .navigation(getActivity());

    }

    /**
     * Rebuilds the rows in place from bindInfo, device, lightSettingResult and the remote user
     * manager. It does not notify the adapter, so callers follow it with setupAdapter.
     */
    public final void reloadDataList() {
        dataList.clear();
        dataList.addAll(DeviceItemFactory.buildDeviceItems(bindInfo, device, lightSettingResult, RemoteScaleUserManager.getInstance()));
    }

    /**
     * The first call creates the adapter, wires the switch, row and child-button listeners, adds
     * the divider and attaches the adapter. Later calls push the current bind info, device, light
     * settings and rows, then refresh. Because the divider is added only on the first call,
     * repeated calls do not stack decorations.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ICAFDeviceDetailAdapter(this, dataList);
            adapter.setColor(getModuleThemeParams().getThemeColor());
            adapter.setDeviceInfo(bindInfo, device);
            adapter.setLightSettingResult(lightSettingResult);

            adapter.setItemListener(this::onSwitchChanged);
            adapter.setOnItemClickListener(this::onItemClick);
            adapter.setOnChildClickListener(this::onItemButtonClick);

            recyclerView.addItemDecoration(new DividerDecoration(this));
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setDeviceInfo(bindInfo, device);
            adapter.setLightSettingResult(lightSettingResult);
            adapter.setData(dataList);
            // RecyclerView rejects data-change notifications while it is computing a layout, so in
            // that case the refresh is posted to run after the current pass.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(this::notifyAdapterChanged);
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Handles a toggled switch, identified by the data id of the row at pos. Every handled id
     * changes device fields, folds them into the device's ext with setExtByDeviceExt, shows
     * loading and saves through updateDevice. Most ids then also send a command or a user sync to
     * the device. Ids without a branch are ignored.
     */
    public final void onSwitchChanged(boolean b, int pos, CompoundButton compoundButton) {
        ICAFDeviceData data = (ICAFDeviceData) adapter.getItem(pos);
        // Turning on weight-only mode (id 2013) also clears the ECG and heart-rate flags. Turning
        // it off leaves those flags unchanged and sends no command.
        if (2013 == data.getId()) {

            device.setOnlyMeasureWeight(b ? 1 : 0);
            if (b) {
                device.getEcgSettingInfo().setEcg_measure(0);
                device.setEnableMeasureHr(0);

            }
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);
        } else if (2014 == data.getId()) {
            // The display and save-mode switches (ids 2014 and 2015) each send a settings command
            // with their own numeric argument, 993 or 994, after saving.
            device.getDeviceWyzeSettingInfo().setDevice_extend_display(b ? 1 : 0);
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            sendWyzeSetting(device, 993);

        } else if (2015 == data.getId()) {
            device.getDeviceWyzeSettingInfo().setDevice_save_mode(b ? 1 : 0);
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            sendWyzeSetting(device, 994);
        } else if (2023 == data.getId()) {
            // The toggle for id 2023 and the heart-rate toggle are followed by a user sync rather
            // than a settings command.
            device.setEnableSmallThing(b ? 1 : 0);
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            syncDeviceUsers(device);
        } else if (2028 == data.getId()) {
            // Turning ECG on (id 2028) also forces heart-rate on and weight-only off. Turning it
            // off changes no other flag. The ECG settings are sent either way.
            device.getEcgSettingInfo().setEcg_measure(b ? 1 : 0);
            if (b) {
                device.setOnlyMeasureWeight(0);
                device.setEnableMeasureHr(1);

            }
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            sendEcgSetting(device);
        } else if (2024 == data.getId()) {
            // Heart-rate (id 2024) cannot be switched off while ECG is on. A toast explains this,
            // and the switch is set back to on without firing another change event, so nothing is
            // saved.
            if (!b && device.getEcgSettingInfo().getEcg_measure() == 1) {
                ToastUtils.showShortToast(StringResourceUtils.getString(R.string.icm_turn_off_ecg_tips));
                ((ICMSwitchButton) compoundButton).setCheckedImmediatelyNoEvent(true);
                return;
            }
            // Turning heart-rate on clears weight-only. Turning it off clears ECG, which the guard
            // above has already shown to be 0.
            device.setEnableMeasureHr(b ? 1 : 0);
            if (b) {
                device.setOnlyMeasureWeight(0);
            } else {
                device.getEcgSettingInfo().setEcg_measure(0);
            }
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            syncDeviceUsers(device);
        } else if (2026 == data.getId()) {
            device.getScaleLightSettingInfo().setLight_on(b ? 1 : 0);
            device.setExtByDeviceExt();
            showLoading();
            DeviceManager.getInstance().updateDevice(device);

            sendLightSetting(device);
        }
    }

    /**
     * The deferred refresh that setupAdapter posts while the RecyclerView is laying out.
     */
    public final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses one dialog across opens and fills it with the device's current and supported trend
     * items.
     */
    public final void showTrendDialog() {
        if (trendDialog == null) {
            trendDialog = new ScaleTrendDialog(getContext());
        }

        trendDialog.showTrendItems(ICAFScaleTrendManager.getInstance().getListCurrent(device), ICAFScaleTrendManager.getInstance().getListSupport(device), new ScaleTrendDialog.ScaleTrendCallback() {
            @Override
            public void onItemsSelected(List list) {
                // Stores the chosen items on the device and saves it. It then sends the device, by
                // MAC, the current list as read back through the trend manager, which reflects the
                // list just set.
                device.setScaleUIItemListCurrent(list);
                device.setExtByDeviceExt();
                showLoading();
                DeviceManager.getInstance().updateDevice(device);

                sendScaleUIItems(device.getMac(), ICAFScaleTrendManager.getInstance().getListCurrent(device));
            }
        });
    }

    /**
     * Routes a row tap by the row's data id, and ids without a case are ignored. It indexes
     * dataList directly, so pos must match the adapter's rows, which setupAdapter keeps in step.
     */
    public final void onItemClick(RecyclerHolder holder, int pos) {
        ICAFDeviceData data = (ICAFDeviceData) dataList.get(pos);
        switch (data.getId()) {
            case 2001:
                showDeviceNameDialog();
                break;
            case 2012:
                // Blocks sharing with a toast when the remote user manager's getIsFull returns 1.
                if (RemoteScaleUserManager.getInstance().getIsFull() == 1) {
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.ical_fs_content));
                    return;
                }


                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_share")
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                        .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo).navigation(getActivity());
                break;
            case 2011:
                Intent intent = new Intent(this, RemoteScaleUserManagerActivity.class);
                intent.putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
                intent.putExtra("PAGE_TRANSPORT_ICAF_BIND", bindInfo);
                startActivity(intent);
                break;
            case 2008:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_color_scale_setting").navigation(getActivity());
                break;
            case 2016:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_item_detail_custom_display")
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device).navigation(getActivity());
                break;
            case 2017:
                // Wi-Fi setup for devices passing hasKitchenFunctionOrSub4 opens at once when
                // getBleState returns 200, and otherwise asks for the connect permission first.
                // Other devices first request the location and Wi-Fi function permission, and
                // onLocationWifiPermissionResult then applies the same state check.
                if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
                    if (getBleState() == 200) {
                        openApSettingPage();
                    } else {
                        PermissionManager.getInstance().requestConnectPermission(this, getModuleThemeParams(), this::onConnectStateChanged);
                    }
                } else {
                    PermissionManager.getInstance().requestFunctionPermission(this, ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device), "FUNCTION_LOCATION_WIFI", this::onLocationWifiPermissionResult);
                }

                break;
            // Ids 2004, 2005 and 2006 open the same rpm picker for entries 0, 1 and 2 of
            // lightSettingResult.
            case 2004: {
                showBrightnessPicker(0);

            }
            break;
            case 2005:
                showBrightnessPicker(1);
                break;
            case 2006: {
                showBrightnessPicker(2);

            }
            break;
            case 2029:
                showSecondsDialog();
                break;
            case 2027:
                showLightBrightnessDialog();
                break;
            case 2025:
                showTrendDialog();
                break;
            case 2003:
                // The firmware row requires a connected device. When a latest version is known,
                // the preview opens directly if getBleState returns 200, and after a granted
                // connect permission otherwise. When no latest version is known, a toast shows
                // instead. When the device is disconnected, a connect attempt starts only if
                // getBleState is 200, and a toast shows in both cases.
                if (isConnected(device.getMac())) {

                    if (!TextUtils.isEmpty(data.getIcmOtaData().getFirmware_ver_latest())) {
                        boolean connectResp = getBleState() == 200;
                        if (!connectResp) {
                            PermissionManager.getInstance().requestConnectPermission(this, getModuleThemeParams(), (permissionType, granted) -> onOtaConnectResult(data, permissionType, granted));
                        } else {
                            openOtaPreview(data.getIcmOtaData());
                        }

                    } else {
                        ToastUtils.showShortToast(StringResourceUtils.getString(R.string.latest_ota_version));
                    }

                } else {
                    if (getBleState() == 200) {
                        addDevice(device.getMac());
                    }
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.skip_lm_content));
                }
                break;


        }

    }

    /**
     * Opens the OTA preview only for a granted connect permission. Any other permission type, or a
     * denial, does nothing.
     */
    public final void onOtaConnectResult(ICAFDeviceData data, String permissionType, boolean granted) {
        boolean connectResp = "FUNCTION_CONNECT".equals(permissionType) && granted;
        if (connectResp) {
            openOtaPreview(data.getIcmOtaData());
        }
    }

    /**
     * Only the exit button is handled. For a type-3 device not yet recorded as active, the skip
     * dialog asks first; every other device exits directly.
     */
    public final void onItemButtonClick(View view, int i) {
        if (view.getId() == R.id.btn_exit) {
            if (DeviceTypeUtils.isType3(device) && !SkipSettingUtils.isActiveDevice(device.getDevice_id())) {
                showSkipDialog();
            } else {
                exitToDeviceList();
            }
        }
    }


    public final void onLaterClicked(View view) {
        exitToDeviceList();
    }

    /**
     * Posts an account setting built by saveActiveDeviceInfo from the bind info, then exits
     * without waiting for the network reply.
     */
    public final void onConfirmSkipClicked(View view) {
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveActiveDeviceInfo(bindInfo)));
        exitToDeviceList();
    }

    /**
     * Position 0 stores 15 and any other position stores 30, matching the item order in
     * showSecondsDialog. The ECG settings are then saved and sent to the device.
     */
    public final void onSecondsSelected(View view, int pos) {
        device.getEcgSettingInfo().setSeconds(pos == 0 ? 15 : 30);
        device.setExtByDeviceExt();
        showLoading();
        DeviceManager.getInstance().updateDevice(device);

        sendEcgSetting(device);
    }

    /**
     * Continuation after the location and Wi-Fi permission step. It opens Wi-Fi setup only for a
     * granted connect permission.
     */
    public final void onConnectStateChangedForLocation(String permissionType, boolean granted) {
        boolean connectResp = "FUNCTION_CONNECT".equals(permissionType) && granted;
        if (connectResp) {
            openApSettingPage();
        }
    }

    /**
     * Continuation after the direct connect-permission request from the Wi-Fi row. It opens setup
     * only for a granted connect permission.
     */
    public final void onConnectStateChanged(String permissionType, boolean granted) {
        boolean connectResp = "FUNCTION_CONNECT".equals(permissionType) && granted;
        if (connectResp) {
            openApSettingPage();
        }
    }

    /**
     * Ignores results for other permission types. For this one, it opens setup if getBleState
     * returns 200, and otherwise requests the connect permission and continues in
     * onConnectStateChangedForLocation.
     */
    public final void onLocationWifiPermissionResult(String permissionType, boolean granted) {
        if ("FUNCTION_LOCATION_WIFI".equals(permissionType)) {
            if (getBleState() == 200) {
                openApSettingPage();
                return;
            }
            PermissionManager.getInstance().requestConnectPermission(this, getModuleThemeParams(), this::onConnectStateChangedForLocation);
        }
    }

    /**
     * Edits the rpm of entry type in lightSettingResult using digit wheels. The change listener
     * snaps any combination below 50 back to 50 and any above 600 back to 600, so a value worth 30
     * returns to 50. On confirm, the digits become an rpm that is stored only if isRpmUnique
     * accepts it among all entries; otherwise a toast shows.
     */
    public final void showBrightnessPicker(int type) {

        FourWheelPickerDialog picker = new FourWheelPickerDialog(getContext());
        picker.setTitleText(StringResourceUtils.getString(R.string.user_brightness)).setSubtitle(StringResourceUtils.getString(R.string.brightness_dial)).setLeftText(StringResourceUtils.getString(R.string.cancel))
                .setRightText(StringResourceUtils.getString(R.string.icm_done)).setRightTextColor(ColorUtils.getColor(R.color.colorMessageNum));
        picker.setData(PickerOptions.buildSixDigitOptions());
        // keep the selected speed within 50..600
        picker.setListener2((indexOne, indexTwo, indexThree, indexFour) -> {
            int current = PickerOptions.combineThreeDigits(indexOne, indexTwo, indexThree);
            if (current < 50) {
                picker.setSelectedIndexes(PickerOptions.splitThreeDigits(50));
            } else if (current > 600) {
                picker.setSelectedIndexes(PickerOptions.splitThreeDigits(600));
            }
        });
        picker.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                picker.dismiss();
            }

            @Override
            public void onRight() {
                picker.dismiss();
                int[] indexes = picker.getSelectedIndexes();
                int rpm = PickerOptions.toRpmFromDigits(indexes[0], indexes[1], indexes[2]);
                if (PickerOptions.isRpmUnique(type, rpm, lightSettingResult.getDatas())) {
                    ((ICAFDeviceLightSettingItem) lightSettingResult.getDatas().get(type)).setRpm(rpm);
                    setupAdapter();
                } else {
                    ToastUtils.showShortToast(StringResourceUtils.getString(R.string.icm_light_only_tip));
                }
            }

        });

        picker.display();
        // The wheels start at the entry's stored rpm after clampRpmValue, so the initial selection
        // passes through the same range handling.
        picker.setSelectedIndexes(PickerOptions.splitThreeDigits(PickerOptions.clampRpmValue(((ICAFDeviceLightSettingItem) lightSettingResult.getDatas().get(type)).getRpm())));
    }

    /**
     * Reuses one dialog and gives it the current bind info before each show, so a rename always
     * starts from the latest bind.
     */
    public final void showDeviceNameDialog() {
        if (deviceNameDialog == null) {
            deviceNameDialog = new DeviceNameEditDialog(this);
        }

        deviceNameDialog.setBindInfo(bindInfo);
        deviceNameDialog.show();
    }

    /**
     * Clears this device's users after an unbind. For a connected device that passes
     * isCommunicationSpecial: with the main user logged in, it sends command 3 and removes the
     * device 1500 ms after the callback. For isSubType4 devices, it posts a delete request listing
     * the uids of logged-in users. Otherwise it syncs the other users and removes the device 1500
     * ms later. Disconnected or non-special devices are removed at once.
     */
    public final void syncRemoteUsers(ICAFDevice device) {
        if (device == null) {
            return;
        }

        String mac = device.getMac();

        if (DeviceTypeUtils.isCommunicationSpecial(device) && isConnected(mac)) {
            RemoteScaleUserManager remoteScaleUserManager = RemoteScaleUserManager.forDevice(device);
            if (remoteScaleUserManager.isMainUserLoggedIn()) {
                BluetoothCenter.getInstance().sendCommand(device.getMac(), 3, "", code -> onSettingCommandResult(mac, code));
            } else if (DeviceTypeUtils.isSubType4(device)) {
                List<ICAFUser> listUsers = remoteScaleUserManager.getLoginUsers();
                List<Long> listId = new ArrayList<>();
                for (ICAFUser user : listUsers) {
                    listId.add(user.getUid());
                }

                ICAFBluetoothScaleWyzeDeleteSubListUserRequest requestDeleteSubUserList = new ICAFBluetoothScaleWyzeDeleteSubListUserRequest(device, listId);
                EventBus.getInstance().post(ICAFBluetoothScaleWyzeDeleteSubListUserRequest.class.getName(), requestDeleteSubUserList);
            } else {
                List listUser = remoteScaleUserManager.getOtherUsers();
                ICAFBluetoothSyncUserListRequest requestSyncUserList = new ICAFBluetoothSyncUserListRequest();
                requestSyncUserList.setIcafDevice(device);
                requestSyncUserList.setListUser(listUser);
                EventBus.getInstance().post(ICAFBluetoothSyncUserListRequest.class.getName(), requestSyncUserList);
                // A no-argument Handler runs on the calling thread's Looper, so the delayed
                // removal runs 1500 ms later on the same thread.
                new Handler().postDelayed(() -> {
                    refreshMac(mac);
                }, 1500L);
            }
        } else {
            removeDevice(mac);
        }

        // Reached on every call with a non-null device, so the device-user map entry for this
        // device id is always dropped.
        ICAFCommonlyCenter.getInstance().removeDeviceUserMap(device.getDevice_id());
    }

    public final void refreshMac(String mac) {
        removeDevice(mac);
    }

    /**
     * Logs the callback code, then removes the device and its saved Wi-Fi config state 1500 ms
     * later, whatever the code.
     */
    public final void onSettingCommandResult(String mac, ICConstant.ICSettingCallBackCode code) {
        LogHelper.logVerbose(getLogTag(), TAG, "setCommand mac" + mac + " code:" + code);

        new Handler().postDelayed(() -> {
            onCommandDone(mac);
        }, 1500L);
    }

    public final void onCommandDone(String mac) {
        removeDevice(mac);
        WyzeWifiConfigDispatcher.removeSavedState(mac);

    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle bundle) {
        // Finishes at once when either extra is missing, so all later code here and in the
        // handlers assumes device and bindInfo are non-null.
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        bindInfo = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        isDeviceOwner = getIntent().getBooleanExtra("PAGE_TRANSPORT_VALUE_DEVICE_OWNER", false);
        LogUtil.logError(TAG, " initData --");

        if (device == null || bindInfo == null) {
            finish();
            return;
        }

        // Loads the remote user manager for this device before rows are built, because
        // reloadDataList and syncResources read it.
        RemoteScaleUserManager.getInstance().loadDevice(device);

        // fromPage must be read before applyModuleTheme, which checks it.
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        applyModuleTheme();

        if (device.getDevice_type() == 3) {
            SkipSettingUtils.uploadActiveDeviceIfAbsent();
        }

        // Loads the saved light effects for this MAC, or creates defaults, so the rpm rows and
        // pickers always have data for these devices.
        if (DeviceTypeUtils.isType3Sub2Or4(device)) {
            lightSettingResult = SkipSettingUtils.loadLightEffect(device.getMac());
            if (lightSettingResult == null) {
                lightSettingResult = SkipSettingUtils.createDefaultLightEffect(device.getMac());
            }
        }

        boolean isJustBind = getIntent().getBooleanExtra("PAGE_TRANSPORT_IS_JUST_BIND", false);

        // After a fresh bind, the owner of a voice-capable device that passes isType1Sub2Or4 and
        // whose sub type is not 3 goes to the sound guide, while non-owners go nowhere. Wi-Fi
        // devices that fail the first condition go to the access-point pairing guide.
        if (isJustBind) {
            if (DeviceTypeUtils.isType1Sub2Or4(device) && DeviceTypeUtils.containsVoiceFunction(device.getListFunction()) && device.getDevice_sub_type() != 3) {
                if (isDeviceOwner) {
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_detail_scale_sound_guide")
                            .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                            .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo)
                            .withString("PAGE_TRANSPORT_FROM", fromPage)
                            .navigation(getActivity());
                }
            } else if (DeviceTypeUtils.isType1Sub2Or4(device) && DeviceTypeUtils.containsWiFiFunction(device.getListFunction())) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_ap_paring_guild")
                        .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                        .withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo)
                        .withString("PAGE_TRANSPORT_FROM", fromPage)
                        .navigation(getActivity());
            }
        }

        // Rows are built before the OTA URL request, so onEvent2 can refresh them when the URL
        // arrives. With no fromPage, scales of these types are connected here and removed again in
        // onDestroy unless the page is exiting.
        reloadDataList();
        setupAdapter();
        DeviceManager.getInstance().requestOtaUrl(device);
        if (TextUtils.isEmpty(fromPage) && (DeviceTypeUtils.isType1Sub1Sub2Or4(device) || DeviceTypeUtils.isType1Sub3(device))) {
            addDevice(device.getMac());

        }

        DeviceManager.getInstance().syncResources(device, RemoteScaleUserManager.getInstance());
    }

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);

        // Rebuilds the rows only while the page is alive and this device is not connected, so a
        // disconnect drops connection-dependent rows.
        if (device != null) {
            if (!isFinishing()) {
                if (!isConnected(device.getMac())) {
                    reloadDataList();
                    setupAdapter();
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The left text set here is later replaced by the device-type title in onInitData. The
        // back action delegates to onBackPressed, so its extra cleanup applies too.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.skip_device_details)).setRightIconResource(R.mipmap.icm_more).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                showUnbindDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default handling, a page opened without fromPage also drops the connection for
        // devices that pass isType1Sub1Sub2Or4.
        super.onBackPressed();


        if (TextUtils.isEmpty(fromPage)) {
            if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                removeDevice(device.getMac());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uploads the light effects as an account setting built by saveLightEffect, but only when
        // the effects exist and the device has a MAC.
        if (lightSettingResult != null && device != null && !TextUtils.isEmpty(device.getMac())) {
            LogHelper.logVerbose(getLogTag(), TAG, "onDestroy DeviceLightSettingResult:" + lightSettingResult);
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveLightEffect(device.getMac(), lightSettingResult)));

        }

        // Matches the connect condition in initData3. The device is removed here unless
        // exitToDeviceList set exiting.
        if (TextUtils.isEmpty(fromPage) && ((DeviceTypeUtils.isType1Sub1Sub2Or4(device) || (DeviceTypeUtils.isType1Sub3(device))))) {
            if (!exiting) {
                removeDevice(device.getMac());
            }
        }
        exiting = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Replaces the device with the cached copy under the same device id, so edits made on
        // pages opened from here show up. The current object is kept when the cache has no entry.
        if (device != null) {
            ICAFDevice tmpDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(device.getDevice_id());
            if (tmpDevice != null) {
                device = tmpDevice;
            }
        }
        reloadDataList();
        setupAdapter();
    }

    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse response) {
        // Returns early when either part of the response is missing. Rows are rebuilt only when
        // device.getMac() equals icDevice.a(), but the OTA URL is re-requested for every complete
        // response.
        super.onDeviceInfo2(response);
        ICDevice icDevice = response.getIcDevice();
        ICDeviceInfo icDeviceInfo = response.getIcDeviceInfo();

        if (icDevice == null || icDeviceInfo == null) {
            return;
        }
        String mac = device.getMac();
        if (!TextUtils.isEmpty(mac) && device.getMac().equals(icDevice.a())) {
            reloadDataList();
            setupAdapter();
        }
        DeviceManager.getInstance().requestOtaUrl(device);
    }

    @Override
    public void onWeightHistoryData(ICAFBluetoothWeightHistoryDataResponse response) {
        super.onWeightHistoryData(response);
        // Forwards weight history only for pages opened without fromPage.
        if (TextUtils.isEmpty(fromPage)) {
            ScaleHistoryManager.getInstance().onHistoryWeightData(response);
        }
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        super.onEvent2(key, eventMessage);
        LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() name:" + key);
        hideLoading();
        if (unBindKey.equals(key)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;

            if (!response.isSuccess()) {
                ToastUtils.showShortToast(response.getMsg());
            } else {
                if (response.getData() != null) {
                    ICAFNetworkDeviceUnBindResponse data = (ICAFNetworkDeviceUnBindResponse) response.getData();

                    List<String> ids = data.getIds();
                    // Passes the first returned id, if any, to uploadActiveDeviceIfMatch. Only a
                    // successful response with data finishes; a success with null data just hides
                    // loading.
                    SkipSettingUtils.uploadActiveDeviceIfMatch(ids != null && ids.size() > 0 ? ids.get(0) : "");

                    finishUnbind();
                }
            }

        } else if (scanUnBindKey.equals(key)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;

            if (!response.isSuccess()) {

                // Code 14002 from the scan-unbind retries as a plain unbind for the same device
                // id, and the result then arrives under unBindKey. Any other failure shows the
                // server message.
                if ("14002".equals(response.getCode())) {
                    ICAFNetworkDeviceUnBindRequest request = new ICAFNetworkDeviceUnBindRequest();
                    request.setDevice_id(bindInfo.getDevice_id());
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceUnBindRequest.class.getName(), request);
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            } else {
                if (response.getData() != null) {
                    ICAFNetworkDeviceScanUnBindResponse data = (ICAFNetworkDeviceScanUnBindResponse) response.getData();

                    List<String> ids = data.getIds();
                    if (ids != null && ids.size() > 0) {
                        String firstId = ids.get(0);
                    }

                    finishUnbind();

                }
            }

        } else if (modifyKey.equals(key)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;

            if (response.isSuccess()) {
                // Re-reads the bind info from the central cache by device id, so a rename shows in
                // the rows.
                bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(bindInfo.getDevice_id());
                setupAdapter();
            }

        } else if (otaUrlKey.equals(key)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            if (response.isSuccess()) {
                // Refreshes only for an OTA request whose MAC matches this device, compared
                // ignoring case.
                if (response.getRequestNetwork() instanceof ICAFNetworkDeviceOTAUrlRequest) {
                    ICAFNetworkDeviceOTAUrlRequest requestNetWork = (ICAFNetworkDeviceOTAUrlRequest) response.getRequestNetwork();
                    if (!TextUtils.isEmpty(requestNetWork.getMac())) {
                        if (requestNetWork.getMac().equalsIgnoreCase(device.getMac())) {
                            reloadDataList();
                            setupAdapter();
                        }
                    }
                }
            }
        } else if (getUserKey.equalsIgnoreCase(key)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            if (response.isSuccess()) {

                // Reloads the user manager and rows. It then syncs users and settings to the
                // device cached under the response's device id, which may not be this page's
                // device.
                RemoteScaleUserManager.getInstance().loadDevice(device);
                reloadDataList();
                setupAdapter();

                ICAFNetworkDeviceGetUserResponse resData = (ICAFNetworkDeviceGetUserResponse) response.getData();
                ICAFDevice tmpDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(resData.getDevice_id());
                if (tmpDevice != null) {
                    syncDeviceUsers(tmpDevice);
                    syncDeviceSetting(tmpDevice);
                }
            }
        } else if (ICAFPageUserSetScaleSoundSettingResponse.class.getName().equals(key)) {
            // The sound setting changed on another page, so only the rows are rebuilt.
            reloadDataList();
            setupAdapter();
        } else if (updateKey.equalsIgnoreCase(key)) {

            if (device != null) {
                // Swaps in the cached device under this page's device id and rebuilds. When the
                // cache has no entry, the rows stay as they are.
                ICAFDevice tmpDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(device.getDevice_id());
                if (tmpDevice != null) {
                    device = tmpDevice;
                    reloadDataList();
                    setupAdapter();
                }
            }

        }
    }

    /**
     * Clears the bind-guide flag. For isCommunicationSpecial devices it then sends a resource
     * request built with 0, using an empty user list when the main user is logged in and otherwise
     * only users unknown locally; when that list is null, nothing is sent. Next it clears remote
     * users for scale types, drops the OTA skip version for this MAC and finishes.
     */
    public final void finishUnbind() {

        PrefsCache.getInstance().putString(PrefKeys.DEVICE_BIND_NEED_SHOW_GUIDE, "");

        if (DeviceTypeUtils.isCommunicationSpecial(device)) {
            ICAFNetworkDeviceResourceRequest resourceRequest = DeviceManager.getInstance().buildResourceRequest(device, 0, RemoteScaleUserManager.getInstance());

            if (RemoteScaleUserManager.getInstance().isMainUserLoggedIn()) {
                resourceRequest.setUser_list(new ArrayList<>());
                DeviceManager.getInstance().sendResourceRequest(resourceRequest);
            } else {
                List<UserUpload> userUploads = resourceRequest.getUser_list();
                if (userUploads != null) {
                    ArrayList<UserUpload> finalUploads = new ArrayList<>();
                    HashMap<Long, ICAFUser> dataUsers = ICAFCommonlyCenter.getInstance().getHashMapUser();
                    // only upload users that are not known locally
                    for (UserUpload upload : userUploads) {
                        // The map is keyed by user id, matching getUserId. For example, uploads
                        // for ids 5 and 9 with only 5 in the map send just the entry for 9.
                        if (!dataUsers.containsKey(upload.getUserId())) {
                            finalUploads.add(upload);
                        }
                    }

                    resourceRequest.setUser_list(finalUploads);
                    DeviceManager.getInstance().sendResourceRequest(resourceRequest);
                }
            }
        }

        if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            syncRemoteUsers(device);
        }
        ICAFCommonlyCenter.getInstance().remoteOtaSkipVersion(device.getMac());
        finish();

    }

    /**
     * Derives theme params from the device and applies them to this activity. For pages opened
     * without fromPage, devices that pass isType1Sub1Sub2Or4 also get them set as the central
     * theme.
     */
    public final void applyModuleTheme() {
        if (device != null) {
            ICAFModuleThemeParams themeParams = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device);
            setModuleThemeParams(themeParams);
            setTheme(getModuleThemeParams().getThemeResID());
            if (TextUtils.isEmpty(fromPage) && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                ICAFCommonlyCenter.getInstance().setModuleThemeParams(themeParams);
            }
        }
    }

    /**
     * Draws a 1.0-wide bottom line under every row in the white8 color, which is resolved once in
     * the constructor.
     */
    public static class DividerDecoration extends ICMDividerItemDecoration {
        public final int dividerColor;

        public DividerDecoration(Context context) {
            super(context);
            dividerColor = ColorUtils.getColor(R.color.white8);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder().setBottomLine(true, dividerColor, 1.0f, 0, 0).build();
        }
    }
}
