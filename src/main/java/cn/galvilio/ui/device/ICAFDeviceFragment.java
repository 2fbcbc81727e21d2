/*
 * Shows the user's bound devices in a list and keeps that list current. initData joins each
 * binding from ICAFCommonlyCenter to its device by device_id, sorts the rows newest first and
 * hands them to the adapter. onAfterInitView builds seven event names from request and response
 * class names through DeviceManager and registers this fragment for them. onEvent2 reruns the same
 * load-then-bind pair whenever one of those events arrives, and onViewRecycled unregisters the
 * same names. Tapping a device row opens its detail page, while the add entries lead to the
 * add-device page through a permission check.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.device.db.request.ICAFDBDeviceDeleteRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanUnBindResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.DateUtils2;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.DeviceManager;

/**
 * 显示设备列表
 */
public class ICAFDeviceFragment extends ICAFInitBaseFragment implements EventListener {

    /**
     * Set in initView. setupAdapter attaches the adapter to it when the adapter is first created,
     * so initView must have run before initData.
     */
    public RecyclerView recyclerView;

    /**
     * Created lazily by the first setupAdapter call. Later calls reuse it and push the rebuilt
     * list through updateData.
     */
    public ICAFDeviceAdapter adapter;

    /**
     * Rebuilt in place by loadDeviceData, and the adapter is constructed with this same instance.
     * After each rebuild the last entry is a marker: a lone entry built with 3 when no device
     * matched, otherwise a trailing entry built with 602.
     */
    public List<ICAFDeviceData> deviceDataList = new ArrayList<>();

    /**
     * Each key is DeviceManager's response name for a class name and is set in onAfterInitView.
     * onEvent2 dereferences these keys and onViewRecycled unregisters with them, so they must be
     * set before any event arrives.
     */
    public String deviceBindBothQueryKey;
    public String deviceUnBindRequestKey;
    public String scanUnBindResponseKey;
    public String scanBindResponseKey;
    public String deviceBindRequestKey;
    public String dbDeviceDeleteRequestKey;
    public String deviceUpdateRequestKey;

    /**
     * Set in initData only when the host activity is an ICMRequestPermissionActivity. While it is
     * null, openGroupSupport does nothing.
     */
    public ICMRequestPermissionActivity permissionActivity;
    
    /**
     * 加载并处理设备数据
     * 将绑定的设备信息转换为ICAFDeviceData对象，并按绑定时间降序排列
     */
    private void loadDeviceData(){
        // Clearing first lets every event rebuild the whole list instead of appending duplicates
        // to it.
        deviceDataList.clear();
        List<ICAFBindInfo> bindInfos = ICAFCommonlyCenter.getInstance().getListBind();
        if (bindInfos != null){
            for (ICAFBindInfo bindInfo : bindInfos){
                // A binding whose device_id has no entry in the center's device map is logged and
                // skipped, so it never gets a row.
                ICAFDevice groupDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (groupDevice == null){
                    LogHelper.logError(getPlaceholderText(),pageClassName,"NO DEVICE device_id:"+bindInfo.getDevice_id());
                    continue;
                }
                ICAFDeviceData data01 = new ICAFDeviceData();
                data01.setBindInfo(bindInfo);
                data01.setDevice(groupDevice);
                deviceDataList.add(data01);
            }
        }
        // The comparator subtracts item1's created_at seconds from item2's, which puts later
        // bindings first. For example, item1 at 2000 and item2 at 1000 gives -1000, so item1 sorts
        // ahead. The sort runs before the marker entry is appended.
        Collections.sort(deviceDataList, (item1, item2) ->
                (int)(DateUtils2.parseSeconds(item2.getBindInfo().getCreated_at(), "yyyy-MM-dd HH:mm:ss")
                - DateUtils2.parseSeconds(item1.getBindInfo().getCreated_at(), "yyyy-MM-dd HH:mm:ss")));
        // With no matched bindings the list holds only the entry built with 3; otherwise the entry
        // built with 602 is added after the sorted devices.
        if (deviceDataList.isEmpty()){
            deviceDataList.add(new ICAFDeviceData(3));
            return;
        }
        deviceDataList.add(new ICAFDeviceData(602));
    }

    /**
     * 处理设备列表项的点击事件
     */
    private void onItemClick(RecyclerHolder helper, int position) {
        // Rows of view type 0 are cast to ICAFDeviceData, and their device and bind info are
        // passed to the detail page as serializable extras. Type 3 starts the add-device flow, and
        // every other type ignores taps.
        if (adapter.getItemViewType(position) == 0){
            ICAFDeviceData deviceData = (ICAFDeviceData) adapter.getItem(position);

            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_detail")
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", deviceData.getDevice())
                    .withSerializable("PAGE_TRANSPORT_ICAF_BIND", deviceData.getBindInfo())
                    .navigation(getActivity());

            return;
        }
        if (adapter.getItemViewType(position) == 3){
            openGroupSupport();
            return;
        }
    }

    /**
     * 处理设备列表项的子视图点击事件
     */
    private void onItemChildClick(View view, int position) {
        // Both the in-row group-support button and the add button start the same add-device flow.
        if (view.getId() == R.id.item_device_btn_go_group_support || view.getId() == R.id.add_button){
            openGroupSupport();
        }
    }

    /* 跳转至设备添加页面 */
    public final void openGroupSupport(){
        if (permissionActivity == null) return;
        // A prerequisite code of 200 navigates straight away; any other code opens the page from
        // inside the checkAccess callback.
        if (permissionActivity.checkPrerequisites() == 200){
            ICAFRouter.getInstance().navigateTo("/ic_common/page/group_support");
        } else {
            PermissionManager.getInstance().checkAccess(
                    permissionActivity,
                    (functionKey, granted) -> {
                        // 权限请求回调
                        ICAFRouter.getInstance().navigateTo("/ic_common/page/group_support");
                    });
        }

    }

    /**
     * 设置设备列表的适配器
     */
    private void setupAdapter() {
        // The first call creates the adapter over deviceDataList, wires both click listeners and
        // attaches it. Later calls only pass the list to updateData.
        if (adapter == null){
            adapter = new ICAFDeviceAdapter(requireContext(), deviceDataList);
            adapter.setOnItemClickListener((helper, position) -> onItemClick(helper, position));
            adapter.setOnItemChildClickListener((view, position) -> onItemChildClick(view, position));
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.updateData(deviceDataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_frag_device;
    }

    @Override
    public String getPlaceholderText() {
        return "FRAME";
    }

    @Override
    public void initData() {
        if (getActivity() instanceof ICMRequestPermissionActivity) permissionActivity = (ICMRequestPermissionActivity) getActivity();
        // Loading comes first so that the adapter is created with an already filled list.
        loadDeviceData();
        setupAdapter();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.app_frag_record_rv_content);
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        // Skipped when initData has not yet created an adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // The keys must be computed before registering, because the same strings are matched in
        // onEvent2 and passed to unregister.
        deviceBindBothQueryKey = DeviceManager.getInstance().toResponseName(ICAFDeviceBindBothQueryRequest.class.getName());
        deviceUnBindRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        deviceBindRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceBindRequest.class.getName());

        scanBindResponseKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanBindResponse.class.getName());
        scanUnBindResponseKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceScanUnBindResponse.class.getName());

        dbDeviceDeleteRequestKey = DeviceManager.getInstance().toResponseName(ICAFDBDeviceDeleteRequest.class.getName());
        deviceUpdateRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUpdateRequest.class.getName());

        EventBus.getInstance().register(deviceBindBothQueryKey,this);
        EventBus.getInstance().register(deviceUnBindRequestKey,this);
        EventBus.getInstance().register(deviceBindRequestKey,this);

        EventBus.getInstance().register(scanBindResponseKey,this);
        EventBus.getInstance().register(scanUnBindResponseKey,this);

        EventBus.getInstance().register(dbDeviceDeleteRequestKey,this);
        EventBus.getInstance().register(deviceUpdateRequestKey,this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // These are the same seven keys that onAfterInitView registered, in the same grouping.
        EventBus.getInstance().unregister(deviceBindBothQueryKey,this);
        EventBus.getInstance().unregister(deviceUnBindRequestKey,this);
        EventBus.getInstance().unregister(deviceBindRequestKey,this);

        EventBus.getInstance().unregister(scanBindResponseKey,this);
        EventBus.getInstance().unregister(scanUnBindResponseKey,this);

        EventBus.getInstance().unregister(dbDeviceDeleteRequestKey,this);
        EventBus.getInstance().unregister(deviceUpdateRequestKey,this);

    }

    @Override
    public void onEvent2(String name, EventMessage event) {
        // All seven branches do the same reload and rebind. The first three compare names exactly
        // and the last four ignore case. Any other name falls through with no effect.
        if (deviceBindBothQueryKey.equals(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (deviceUnBindRequestKey.equals(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (deviceBindRequestKey.equals(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (scanBindResponseKey.equalsIgnoreCase(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (scanUnBindResponseKey.equalsIgnoreCase(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (dbDeviceDeleteRequestKey.equalsIgnoreCase(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
        if (deviceUpdateRequestKey.equalsIgnoreCase(name)){
            loadDeviceData();
            setupAdapter();
            return;
        }
    }

}
