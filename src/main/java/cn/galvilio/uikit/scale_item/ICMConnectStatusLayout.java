/*
 * Displays a device connection state and reacts to taps on it. updateStatus stores the status
 * code, the shadow flag and an optional device name. It shows the connected-side layout for codes
 * 1005 and 1006 and the disconnected layout with an error message for any other code. The click
 * handlers read those stored fields. With 1006 and no name, a tap opens a dialog of connected
 * devices. With 1005, shadow enabled and no name, a tap opens the help activity. A tap on the
 * disconnected layout posts a permissions response on the event bus. Connected devices come from
 * the hosting activity, and only when the Context is an ICAFBluetoothSDKManagerActivity.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.setting.ICAFConnectHelpActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ShadowPadding6DpLayout;
import cn.galvilio.uikit.dialog.device.device_connected.ICAFDeviceConnectedDialog;
import app.event.EventBus;
import app.theme2.ViewTintUtils;

import java.util.ArrayList;
import java.util.List;

public class ICMConnectStatusLayout extends RelativeLayout {
    /**
     * Set only when the Context is an ICAFBluetoothSDKManagerActivity; while null, the
     * connected-device list is always empty.
     */
    public ICAFBluetoothSDKManagerActivity activity;
    public FrameLayout backgroundLayout;
    /**
     * True until updateStatus receives a non-empty device name. The arrow and both connected-side
     * tap actions need it to be true.
     */
    public boolean noDeviceName = true;
    public ImageView arrowIcon;
    public boolean shadowEnabled;
    public ImageView chevronIcon;
    public int connectStatus;
    public LinearLayoutCompat connectedLayout;
    public ICAFDeviceConnectedDialog deviceDialog;
    public String deviceName;
    public ICMCommonTextView errorText;
    public ImageView statusIcon;
    public ShadowPadding6DpLayout shadowLayout;
    public LinearLayoutCompat disconnectedLayout;
    public ICMCommonTextView statusText;
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMConnectStatusLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMConnectStatusLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public ICMConnectStatusLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context, attributeSet);
    }

    public void applyTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setImageColorFilters(this.themeColor, this.statusIcon, this.arrowIcon);
    }

    public void setData(Object obj) {
    }

    public void initView(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            this.themeColor = context.obtainStyledAttributes(attributeSet, R.styleable.ICMConnectStatusLayout).getColor(0, this.themeColor);
        }
        if (context instanceof ICAFBluetoothSDKManagerActivity) {
            this.activity = (ICAFBluetoothSDKManagerActivity) context;
        }
        View root = LayoutInflater.from(context).inflate(2131493433, this, true);
        this.connectedLayout = (LinearLayoutCompat) root.findViewById(R.id.layout_connected);
        this.disconnectedLayout = (LinearLayoutCompat) root.findViewById(R.id.layout_disconnected);
        this.statusText = (ICMCommonTextView) root.findViewById(R.id.tv_connect_status);
        this.errorText = (ICMCommonTextView) root.findViewById(R.id.tv_error_message);
        this.arrowIcon = (ImageView) root.findViewById(R.id.iv_arrow);
        this.statusIcon = (ImageView) root.findViewById(R.id.iv_status_icon);
        this.chevronIcon = (ImageView) root.findViewById(R.id.iv_chevron);
        this.backgroundLayout = (FrameLayout) root.findViewById(R.id.layout_background);
        this.shadowLayout = (ShadowPadding6DpLayout) root.findViewById(R.id.shadow_layout);
        this.connectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the status stored by the last updateStatus call; before any call,
                // connectStatus is 0 and taps here do nothing.
                if (ICMConnectStatusLayout.this.connectStatus == 1006) {
                    if (ICMConnectStatusLayout.this.noDeviceName) {
                        showDeviceList(getListBLEConnected());
                    }
                } else if (ICMConnectStatusLayout.this.shadowEnabled && ICMConnectStatusLayout.this.connectStatus == 1005 && ICMConnectStatusLayout.this.noDeviceName) {
                    getContext().startActivity(new Intent(getContext(), ICAFConnectHelpActivity.class));
                }
            }
        });
        this.disconnectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getInstance().post(ICAFPageRequestPermissionsResponse.class.getName(), new ICAFPageRequestPermissionsResponse());
            }
        });
        applyTheme();
        onInitExtra();
    }

    public void onInitExtra() {
    }

    /**
     * The dialog is created once and reused, with its address list replaced on every call.
     */
    public final void showDeviceList(List<String> list) {
        if (this.deviceDialog == null) {
            this.deviceDialog = new ICAFDeviceConnectedDialog(getContext());
        }
        this.deviceDialog.setMacs(list);
        this.deviceDialog.show();
    }

    /**
     * Passes no device name, so noDeviceName becomes true and the device list covers every
     * connected device.
     */
    public void setConnectStatus(int i, boolean shadowEnabled) {
        updateStatus(i, shadowEnabled, null);
    }

    /**
     * Only stores the color. It takes effect on the next updateStatus call, which uses themeColor
     * for the background, status text and icon tint.
     */
    public void setConnectStatusViewThemeColor(int i) {
        this.themeColor = i;
    }

    /**
     * Returns early if the layouts were not found, leaving the stored state unchanged. Otherwise
     * it stores the state before changing any view, so later clicks see the same values. For
     * example, 1006 with no name and three connected devices shows the connected layout, status
     * text with the suffix "(3)" in the theme color, and the arrow.
     */
    public void updateStatus(int i, boolean shadowEnabled, String str) {
        boolean connectedOrConnecting;
        boolean connected;
        if (this.disconnectedLayout == null || this.connectedLayout == null) {
            return;
        }
        this.connectStatus = i;
        this.shadowEnabled = shadowEnabled;
        this.deviceName = str;
        this.noDeviceName = TextUtils.isEmpty(str);
        if (i == 1006 || i == 1005) {
            connectedOrConnecting = true;
        } else {
            connectedOrConnecting = false;
        }
        if (i == 1006) {
            connected = true;
        } else {
            connected = false;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two layouts is shown.
        this.connectedLayout.setVisibility(connectedOrConnecting ? 0 : 8);
        this.disconnectedLayout.setVisibility(!connectedOrConnecting ? 0 : 8);
        // The background is only rebuilt when shadowEnabled is false. With code 1006 it is the
        // theme color at 15% alpha; otherwise it uses a color resource. Both have an 8 dp corner
        // radius.
        if (!shadowEnabled) {
            this.shadowLayout.clearShadow();

            this.backgroundLayout.setBackground(ViewTintUtils.createRoundRectDrawable(!connected ? ColorUtils.getColor(2131100071) : ViewTintUtils.withAlpha(0.15f, this.themeColor), CommonUtils.dpToPx(8.0f)));
        }
        if (connectedOrConnecting) {
            String string = StringResourceUtils.getString(2131820661);
            if (connected) {
                // When a device name is set, the list holds at most that one name, so the count
                // suffix only appears without a name and with two or more devices.
                int size = getListBLEConnected().size();
                if (size > 1) {
                    string = string + "(" + size + ")";
                }
            }
            this.statusText.setTextColor(connected ? this.themeColor : ColorUtils.getColor(2131099857));
            this.statusText.setText(!connected ? StringResourceUtils.getString(2131820662) : string);
            this.chevronIcon.setVisibility(connected ? 8 : 0);
            // The arrow is shown only for 1006 with no device name, which is the same case where a
            // tap opens the device list.
            this.arrowIcon.setVisibility((!connected || !this.noDeviceName) ? 8 : 0);
            ViewTintUtils.setImageColorFilters(connected ? this.themeColor : ColorUtils.getColor(2131099857), this.statusIcon);
        } else {
            // For codes other than 1005 and 1006, the error text comes from
            // CommonUtils.getErrorMessage for that code.
            this.chevronIcon.setVisibility(8);
            this.errorText.setText(CommonUtils.getErrorMessage(i));
        }
    }

    /**
     * Returns an empty list when there is no activity or it reports no connected devices. When a
     * device name is set, the list holds only that name, and only if the activity lists it.
     * Otherwise it holds a copy of all connected devices.
     */
    private List<String> getListBLEConnected() {
        ArrayList arrayList = new ArrayList();
        ICAFBluetoothSDKManagerActivity activity = this.activity;
        if (activity == null || activity.getConnectedDevices() == null) {
            return arrayList;
        }
        if (!TextUtils.isEmpty(this.deviceName)) {
            if (this.activity.getConnectedDevices().contains(this.deviceName)) {
                arrayList.add(this.deviceName);
            }
            return arrayList;
        }
        arrayList.addAll(this.activity.getConnectedDevices());
        return arrayList;
    }
}
