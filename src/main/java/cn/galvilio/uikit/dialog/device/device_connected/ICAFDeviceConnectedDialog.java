/*
 * Shows a full-screen, top-anchored dialog listing the bound devices for a given list of MAC
 * addresses. setMacs turns each MAC into an ICAFDeviceData by looking up the device and its bind
 * record. refreshAdapter then either creates the adapter with the navigation callbacks or pushes
 * the rebuilt list into the existing adapter. Each callback opens the share page, the detail page
 * or the remote-user activity for the tapped device and then dismisses the dialog. The close
 * button and the root layout both dismiss it too.
 */
package cn.galvilio.uikit.dialog.device.device_connected;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManagerActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备弹框
 *
 */
public class ICAFDeviceConnectedDialog extends Dialog {
    public AppCompatImageView closeButton;
    public RecyclerView recyclerView;
    public RelativeLayout rootLayout;

    public ICAFDeviceConnectedAdapter adapter;
    /**
     * Owned by the dialog and handed to the adapter; setMacs clears and refills this same list.
     */
    public List<ICAFDeviceData> deviceList = new ArrayList<>();

    public ICAFDeviceConnectedDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493310);

        // A full-size transparent window lets the root layout act as a tappable mask around the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    public final void initViews() {
        rootLayout = findViewById(R.id.ic_main_alert_root_layout);
        recyclerView = findViewById(R.id.ic_main_alert_recyclertView);
        closeButton = findViewById(R.id.ic_main_alert_close_button);

        closeButton.setBackground(ViewTintUtils.createOvalDrawable(Color.WHITE));

        closeButton.setOnClickListener(this::onCloseClick);
        // The root layout fills the window, so a tap that reaches it closes the dialog.
        rootLayout.setOnClickListener(this::onMaskClick);
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public final void onMaskClick(View v) {
        dismiss();
    }

    public final void refreshAdapter() {
        // The first call installs the listener before attaching the adapter, so rows are never
        // bound without callbacks; later calls only pass the new data.
        if (adapter == null) {
            adapter = new ICAFDeviceConnectedAdapter(getContext(), deviceList);
            adapter.setOnDeviceConnectedClickListener(new ICAFDeviceConnectedLayout.OnDeviceConnectedClickListener() {
                @Override
                public void onShareClick(ICAFDeviceData deviceData) {
                    // Devices without a preloaded RemoteScaleUserManager, meaning those setMacs
                    // did not treat as communication-special, cannot be shared from here.
                    if (deviceData.getRemoteScaleUserManager() == null) return;
                    // A user type of 1 gets a toast instead of the share page, and the dialog
                    // stays open.
                    if (deviceData.getRemoteScaleUserManager().getUserType() == 1) {
                        ToastUtil.showShortToast(StringResourceUtils.getString(2131820950));
                        return;
                    }
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_scale_share")
                            .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", deviceData.getDevice())
                            .withSerializable("PAGE_TRANSPORT_ICAF_BIND", deviceData.getBindInfo())
                    .navigation(getContext());
                    dismiss();
                }

                @Override
                public void onDetailClick(ICAFDeviceData deviceData) {
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_detail")
                            .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", deviceData.getDevice())
                            .withSerializable("PAGE_TRANSPORT_ICAF_BIND", deviceData.getBindInfo())
                            .withString("PAGE_TRANSPORT_FROM", "PAGE_TRANSPORT_FROM_VALUE_DEVICE")
                            .navigation(getContext());
                    dismiss();
                }

                @Override
                public void onRemoteClick(ICAFDeviceData deviceData) {
                    // Loads the device into the shared RemoteScaleUserManager instance before
                    // starting the activity; the device and bind record are also sent as intent
                    // extras.
                    RemoteScaleUserManager.getInstance().loadDevice(deviceData.getDevice());
                    Intent intent = new Intent(getContext(), RemoteScaleUserManagerActivity.class);
                    intent.putExtra("PAGE_TRANSPORT_ICAF_DEVICE", deviceData.getDevice());
                    intent.putExtra("PAGE_TRANSPORT_ICAF_BIND", deviceData.getBindInfo());
                    getContext().startActivity(intent);
                    dismiss();
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(deviceList);
        }
    }

    /**
     * Skips MACs with no known device or no bind record, so the list can be shorter than the
     * input. Duplicate MACs give duplicate rows, and an empty input leaves the list empty.
     */
    public void setMacs(List<String> macList) {
        deviceList.clear();
        for (String mac : macList) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
            if (device == null) continue;
            ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(device.getDevice_id());
            if (bindInfo == null) continue;
            ICAFDeviceData deviceData = new ICAFDeviceData();
            deviceData.setBindInfo(bindInfo);
            deviceData.setDevice(device);
            // 预先加载 RemoteScaleUserManager
            if (DeviceTypeUtils.isCommunicationSpecial(device)) {
                deviceData.setRemoteScaleUserManager(RemoteScaleUserManager.forDevice(device));
            }
            deviceList.add(deviceData);
        }
        // Runs even when nothing was added, so the adapter always receives the rebuilt list.
        refreshAdapter();
    }

}
