/*
 * Lists the account's bound devices of one type and subtype, and lets the user open a device's
 * detail page, add a device through the scan page, or unbind one. initData3 reads the type and
 * subtype from the intent and posts a bind query. registerTranslationListener resolves the
 * response event names and subscribes to them. onEvent2 reacts to each response by rebuilding
 * deviceDataList from ICAFCommonlyCenter's cached bind list and device map, then calls
 * refreshAdapter. The adapter is created once over that same list and only updated after that. The
 * name fields must be resolved before onEvent2 compares against them.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.dialog.ConfirmDialog2;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.skip.SkipSettingUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.page.response.ICAFPageThemeChangeResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.ICAFDeviceAdapter;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.device.model.ICAFSupportDeviceCategoryData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//设备管理页面 DeviceManagerActivity
@Route(path = "/ic_common/page/device_home_device_manager")
public class ICAFDeviceManagerActivity extends ICMRequestPermissionActivity {

    public RecyclerView recyclerView;
    /**
     * Created lazily by the first refreshAdapter call; onInitData and refreshAdapter check it for
     * null because events or theme calls can come before that.
     */
    public ICAFDeviceAdapter adapter;
    public ICMTitleBar titleBar;
    public ImageView rightIcon;

    /**
     * Response event names resolved in registerTranslationListener; they stay null until then, and
     * onEvent2 calls equals on them directly.
     */
    public String deviceBindBothQueryName;
    public String deviceUnBindName;
    public String scanUnBindName;
    public String deviceBindName;
    public String accountSettingUpdateName;

    /**
     * Raw list of ICAFDeviceData, shared by reference with the adapter. After loadDeviceList it
     * always ends with one extra entry: view type 3 when no device matched, otherwise 602.
     */
    public List deviceDataList = new ArrayList<>();

    /**
     * Defaults used when the intent extras are missing. Type 1 gets its own subtype rules in
     * loadDeviceList, and type 3 makes refreshAdapter mark the active skip device as selected.
     */
    public int deviceType = 1;
    public int deviceSubType = 0;

    private void navigateToScan(ICAFSupportDeviceCategoryData category) {
        // Passes the category and marks the device page as the origin, so the scan page knows
        // where it was opened from.
        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scan")
                .withSerializable("PAGE_TRANSPORT_DEVICE_CATEGORY_DATA", category)
                .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_DEVICE")
                .navigation();
    }

    private void loadDeviceList() {
        // Rebuilds the list from scratch on every call, so repeated events never pile up
        // duplicates.
        deviceDataList.clear();
        List<ICAFBindInfo> bindInfoList = ICAFCommonlyCenter.getInstance().getListBind();
        if (bindInfoList != null) {
            for (ICAFBindInfo bindInfo : bindInfoList) {
                // Joins each bind record to its device through the cached id map; a record whose
                // device is not cached is logged and left out.
                ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device == null) {
                    LogHelper.logVerbose( getLogTag(), TAG, "NO DEVICE device_id:" + bindInfo.getDevice_id());
                } else {
                    // Only devices whose type equals the page's deviceType are kept; every other
                    // device is dropped silently.
                    if (device.getDevice_type() == deviceType) {
                        if (deviceType == 1) {
                            // For type 1, if the page's type and subtype satisfy
                            // isType1SubOneTwoOrFour, the device must pass isType1Sub1Sub2Or4. If
                            // they satisfy isType1Sub3Code, it must pass isType1Sub3. A page that
                            // meets neither condition accepts every type-1 device.
                            if (!DeviceTypeUtils.isType1SubOneTwoOrFour(deviceType, deviceSubType) || DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                                if (!DeviceTypeUtils.isType1Sub3Code(deviceType, deviceSubType) || DeviceTypeUtils.isType1Sub3(device)) {
                                    ICAFDeviceData deviceData = new ICAFDeviceData();
                                    deviceData.setBindInfo(bindInfo);
                                    deviceData.setDevice(device);
                                    deviceDataList.add(deviceData);
                                }
                            }
                            // Skips the shared add block below, so a type-1 device is added at
                            // most once and rejected type-1 devices are not added by it.
                            continue;
                        } else if (deviceSubType > 0) {
                            if (device.getDevice_sub_type() != deviceSubType) {
                                continue;
                            }
                        }
                        {
                            // Shared add step for devices of types other than 1 that passed the
                            // subtype check.
                            ICAFDeviceData deviceData = new ICAFDeviceData();
                            deviceData.setBindInfo(bindInfo);
                            deviceData.setDevice(device);
                            deviceDataList.add(deviceData);
                        }
                    }
                }
            }
        }
        //按时间降序排序
        Collections.sort(deviceDataList, (o1, o2) -> {
            // Sorts newest created_at first by returning right minus left in seconds. Example:
            // data1 at 100 s and data2 at 160 s gives 60, which is positive, so data1 sorts after
            // data2.
            ICAFDeviceData data1 = (ICAFDeviceData) o1;
            ICAFDeviceData data2 = (ICAFDeviceData) o2;
            long left = DateUtils2.parseSeconds(data1.getBindInfo().getCreated_at(), "yyyy-MM-dd HH:mm:ss");
            long right = DateUtils2.parseSeconds(data2.getBindInfo().getCreated_at(), "yyyy-MM-dd HH:mm:ss");
            return (int) (right - left);
        });

        //末尾添加数据
        if (deviceDataList.isEmpty()) {
            // The type-3 entry is the one that onItemClick routes to onAddDeviceClick; type 602 is
            // appended when at least one device is listed.
            deviceDataList.add(new ICAFDeviceData(3));
        } else {
            deviceDataList.add(new ICAFDeviceData(602));
        }
    }

    private void onItemClick(RecyclerHolder holder, int position) {
        // Only type-0 rows open the detail page, with both the device and its bind record; type-3
        // rows start the add flow, and all other types are ignored.
        if (this.adapter.getItemViewType(position) == 0) {
            ICAFDeviceData deviceData = (ICAFDeviceData) this.adapter.getItem(position);
            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_detail")
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", deviceData.getDevice())
                    .withSerializable("PAGE_TRANSPORT_ICAF_BIND", deviceData.getBindInfo())
                    .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_DEVICE")
                    .navigation(getActivity());
        } else if (this.adapter.getItemViewType(position) == 3) {
            onAddDeviceClick();
        }
    }

    private void refreshAdapter() {
        // The first call builds the adapter and wires the click listeners. Later calls hand over
        // the same list again and reapply the theme color.
        if (this.adapter == null) {
            this.adapter = new ICAFDeviceAdapter(this, deviceDataList);
            this.adapter.setThemeColor(getModuleThemeParams().getThemeColor());
            this.adapter.setSelectionMode(deviceType);
            if (deviceType == 3) {
                // Reread from SkipSettingUtils on every refresh, which is why onEvent2 refreshes
                // when the SkipActiveDevice setting changes.
                this.adapter.setSelectedDeviceId(SkipSettingUtils.getActiveDeviceId());
            }
            this.adapter.setOnItemClickListener((holder, position) -> {
                this.onItemClick(holder, position);
            });
            this.adapter.setOnItemChildClickListener((view, position) -> {
                this.onChildClick(view, position);
            });
            recyclerView.setAdapter(adapter);
        } else {
            if (deviceType == 3) {
                adapter.setSelectedDeviceId(SkipSettingUtils.getActiveDeviceId());
            }
            this.adapter.setThemeColor(getModuleThemeParams().getThemeColor());
            this.adapter.setData(deviceDataList);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492980;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Refreshing here pushes the new theme color into the adapter when the theme changes.
        refreshAdapter();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setTitleText(StringResourceUtils.getString(2131821016));
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each request class name is turned into its response name. Device requests go through
        // DeviceManager and the account-setting request through ApiNameResolver.
        deviceBindBothQueryName = DeviceManager.getInstance().toResponseName(ICAFDeviceBindBothQueryRequest.class.getName());
        deviceUnBindName = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        scanUnBindName = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanUnBindRequest.class.getName());
        deviceBindName = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceBindRequest.class.getName());
        accountSettingUpdateName = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        // Six subscriptions are made, and unregisterTranslationListener removes the same six.
        EventBus.getInstance().register(deviceBindBothQueryName, this);
        EventBus.getInstance().register(deviceUnBindName, this);
        EventBus.getInstance().register(deviceBindName, this);
        EventBus.getInstance().register(accountSettingUpdateName, this);
        EventBus.getInstance().register(scanUnBindName, this);
        EventBus.getInstance().register(ICAFPageThemeChangeResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(deviceBindBothQueryName, this);
        EventBus.getInstance().unregister(deviceUnBindName, this);
        EventBus.getInstance().unregister(deviceBindName, this);
        EventBus.getInstance().unregister(accountSettingUpdateName, this);
        EventBus.getInstance().unregister(scanUnBindName, this);
        EventBus.getInstance().unregister(ICAFPageThemeChangeResponse.class.getName(), this);
    }

    public final void onFunctionResult(String functionName, boolean result) {
        // Callback for PermissionManager's request; the page goes on to the scan page only when
        // FUNCTION_CONNECT reports success.
        if ("FUNCTION_CONNECT".equals(functionName) && result) {
            navigateToScan(DeviceItemFactory.getCategoryByType(deviceType, deviceSubType));
        }
    }

    public final void onChildClick(View view, final int position) {
        if (view.getId() == R.id.icon_device_add) {
            this.onAddDeviceClick();
        } else if (view.getId() == R.id.iv_unbind) {
            // The position indexes deviceDataList directly, which matches the adapter because the
            // adapter holds the same list.
            showUnbindDialog(((ICAFDeviceData) deviceDataList.get(position)).getBindInfo());
        }
    }

    public final void onAddDeviceClick() {
        int status = this.checkPrerequisites();
        // 200 from checkPrerequisites goes straight to the scan page; any other status asks
        // PermissionManager first and continues in onFunctionResult.
        if (status == 200) {
            navigateToScan(DeviceItemFactory.getCategoryByType(deviceType, deviceSubType));
        } else {
            PermissionManager.getInstance().request(ICAFDeviceManagerActivity.this, getModuleThemeParams(), (functionName, result) -> {
                onFunctionResult(functionName, result);
            });
        }
    }

    //查询绑定的设备
    public final void queryBoundDevices() {
        ICAFDBCommandRequest request = new ICAFDeviceBindBothQueryRequest(ICAFCommonlyCenter.getInstance().getAccountID());
        // The response comes back under deviceBindBothQueryName, and onEvent2 then builds the
        // list.
        EventBus.getInstance().post(request.getPageNotificationName(), request);
    }

    //显示解绑对话框
    public final void showUnbindDialog(ICAFBindInfo bindInfo) {
        // A missing bind record shows no dialog at all.
        if (bindInfo == null) {
            return;
        }

        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
        dialog.setPositiveText(StringResourceUtils.getString(2131820724))
                .setNegativeText(StringResourceUtils.getString(2131820775))
                .setNegativeTextColor(getModuleThemeParams().getThemeColor());
        dialog.setCancelable(true);
        dialog.setTitleText(StringResourceUtils.getString(2131822264))
                .setNegativeListener(view -> {
                    EventBus.getInstance().post(
                            "ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceUnBindRequest.class.getName(),
                            new ICAFNetworkDeviceUnBindRequest().setDevice_id(bindInfo.getDevice_id()));
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases listeners held by the DeviceBindManager singleton when the page is destroyed.
        DeviceBindManager.getInstance().unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle bundle) {
        // These must be set before any response arrives, because loadDeviceList filters by them.
        deviceType = getIntent().getIntExtra("PAGE_TRANSPORT_DEVICE_TYPE", 1);
        deviceSubType = getIntent().getIntExtra("PAGE_TRANSPORT_DEVICE_TYPE_SUB", 0);

        // 查询绑定的设备
        queryBoundDevices();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Takes theme params from the common center and applies their theme resource; onEvent2
        // calls this again on a theme change.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        recyclerView = findViewById(R.id.rv_device);

        titleBar = findViewById(R.id.title_bar);
        rightIcon = titleBar.getRightIcon();
        titleBar.setLeftTextColor(ColorUtils.getColor(2131100118));
        // Left click goes back; the right icon click does nothing.
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
            }
        });
    }

    /**
     * 收到事件通知
     *
     * @param name         事件名称
     * @param eventMessage 事件消息
     */
    @Override
    public void onEvent2(String name, EventMessage eventMessage) {
        super.onEvent2(name, eventMessage);
        // All four bind and unbind responses rebuild the list and refresh the adapter. The
        // scan-unbind name is compared ignoring case.
        LogHelper.logVerbose( getLogTag(), TAG, "onReceiveNotification() name:" + name);
        if (deviceBindBothQueryName.equals(name)) {
            loadDeviceList();
            refreshAdapter();
        } else if (deviceUnBindName.equals(name)) {
            loadDeviceList();
            refreshAdapter();
        } else if (scanUnBindName.equalsIgnoreCase(name)) {
            loadDeviceList();
            refreshAdapter();
        } else if (deviceBindName.equals(name)) {
            loadDeviceList();
            refreshAdapter();
        } else if (accountSettingUpdateName.equals(name)) {
            // The event data is cast to the setting-update response; only the SkipActiveDevice
            // setting triggers a rebuild.
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) eventMessage.data;
            if ("SkipActiveDevice".equals(response.getSettingName())) {
                loadDeviceList();
                refreshAdapter();
            }
        } else if (ICAFPageThemeChangeResponse.class.getName().equals(name)) {
            // Reapplies the theme first, then the background, which in turn refreshes the adapter
            // colors.
            setThemeParams();
            applyThemeBackground();
        }
    }

}
