/*
 * Custom row view for the connected-devices dialog that shows one device's icon, name and MAC. For
 * communication-special devices it also shows a remote block with the activation status. initView
 * inflates the row into itself and wires the detail, remote-user and share areas to an
 * OnDeviceConnectedClickListener. setData stores an ICAFDeviceData and refreshView redraws the row
 * from it. The click handlers forward to the listener only when the data, its bind record and
 * device, and the listener are all present.
 */
package cn.galvilio.uikit.dialog.device.device_connected;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

/**
 * 设备弹框 设备Item
 * */
public class ICAFDeviceConnectedLayout extends RelativeLayout {

    public LinearLayoutCompat contentLayout;

    public AppCompatImageView iconImage;
    public AppCompatImageView statusImage;
    public ICMCommonTextView nameText;
    public ICMCommonTextView macText;
    public ICMCommonTextView statusText;
    public ICMCommonTextView hintText;

    public LinearLayoutCompat remoteLayout;
    public RelativeLayout detailArea;
    public RelativeLayout remoteUserArea;
    public RelativeLayout shareArea;

    public View dividerView;

    public ICAFDeviceData deviceData;
    public OnDeviceConnectedClickListener clickListener;

    /**
     * Read once when the view is constructed, and refreshView keeps using that value.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICAFDeviceConnectedLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICAFDeviceConnectedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFDeviceConnectedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Empty hook, called after the child views are found and before the hint, background and
     * listeners are set.
     */
    public void onInitView() {

    }

    public void initView(Context context, AttributeSet attributeSet) {
        // Inflated into this view, so root is this layout and the lookups below find the inflated
        // children.
        View root = LayoutInflater.from(context).inflate(2131493394, this, true);

        contentLayout = root.findViewById(R.id.ic_main_available_device_item_content);

        iconImage = root.findViewById(R.id.ic_main_available_device_icon);
        statusImage = root.findViewById(R.id.ic_main_available_device_status);
        nameText = root.findViewById(R.id.ic_main_available_device_name);
        macText = root.findViewById(R.id.ic_main_available_device_mac);
        statusText = root.findViewById(R.id.ic_main_available_device_remote_status);
        hintText = root.findViewById(R.id.ic_main_available_device_activated_name);

        remoteLayout = root.findViewById(R.id.ic_main_available_device_remote_layout);
        detailArea = root.findViewById(R.id.ic_main_available_device_item_detail);
        remoteUserArea = root.findViewById(R.id.ic_main_available_device_remote_user);
        shareArea = root.findViewById(R.id.ic_main_available_device_item_share);
        dividerView = root.findViewById(R.id.ic_main_available_device_divider_line);

        onInitView();

        initHintText();
        contentLayout.setBackground(ViewTintUtils.createRoundRectDrawable(ColorUtils.getColor(2131100071), CommonUtils.dpToPx(12)));
        detailArea.setOnClickListener(this::onDetailClick);
        remoteUserArea.setOnClickListener(this::onRemoteClick);
        shareArea.setOnClickListener(this::onShareClick);
    }

    public final void onDetailClick(View view) {
        // Taps are dropped until both setData and setOnDeviceConnectedClickListener have supplied
        // values.
        if (deviceData == null || deviceData.getBindInfo() == null | clickListener == null || deviceData.getDevice() == null) {
            return;
        }
        clickListener.onDetailClick(deviceData);
    }

    public final void onRemoteClick(View view) {
        if (deviceData == null || deviceData.getBindInfo() == null | clickListener == null || deviceData.getDevice() == null) {
            return;
        }
        clickListener.onRemoteClick(deviceData);
    }

    public final void onShareClick(View view) {
        if (deviceData == null || deviceData.getBindInfo() == null | clickListener == null || deviceData.getDevice() == null) {
            return;
        }
        clickListener.onShareClick(deviceData);
    }

    public final void refreshView() {
        // A row with incomplete data keeps whatever it showed before.
        if (deviceData == null || deviceData.getBindInfo() == null | deviceData.getDevice() == null) return;
        ICAFBindInfo bindInfo = deviceData.getBindInfo();
        ICAFDevice device = deviceData.getDevice();


        // update icon
        ViewTintUtils.setImageColorFilters(themeColor, iconImage);
        DeviceItemFactory.loadDeviceImage(iconImage, device);

        // update name
        nameText.setText(bindInfo.getRemark());

        // update mac
        macText.setText(device.getMac());

        // Remote devices get a detail area rounded on one side (flag true, 12) beside the visible
        // remote block; other devices get a fully rounded white card with the remote block hidden.
        boolean isRemote = DeviceTypeUtils.isCommunicationSpecial(device);
        Drawable detailBg;
        if (isRemote) {
            detailBg = ViewTintUtils.createSideRoundedDrawable(Color.WHITE, true, 12);
        } else {
            detailBg = ViewTintUtils.createRoundRectDrawable(Color.WHITE, CommonUtils.dpToPx(12));
        }
        detailArea.setBackground(detailBg);
        remoteLayout.setVisibility(isRemote ? VISIBLE: GONE);
        boolean isActivated = false;
        boolean useRemoteUser = false;
        // Activation needs an active user, a preloaded manager and its active-ID list. If any is
        // missing, the row shows the inactive icon and text and hides the remote-user area and the
        // divider. For non-remote devices the status views are left as they were, since their
        // parent block is hidden.
        if (isRemote) {
            ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
            if (user != null
                    && deviceData.getRemoteScaleUserManager() != null
                    && deviceData.getRemoteScaleUserManager().getActiveUserIds() != null) {
                Long uid = user.getUid();
                // Checks whether the active user's uid is in the manager's active IDs; e.g. uid 42
                // with active IDs [7, 42] marks the row as activated.
                isActivated = deviceData.getRemoteScaleUserManager().getActiveUserIds().contains(uid);
                useRemoteUser = deviceData.getRemoteScaleUserManager().isRemoteUserEnabled();
            }

            // activate status
            statusImage.setImageResource(isActivated ? 2131558474 : 2131558475);
            statusText.setText(StringResourceUtils.getString(isActivated ? 2131821030 : 2131821031));

            // The remote-user entry and its divider appear only when the manager reports remote
            // users as enabled.
            remoteUserArea.setVisibility(useRemoteUser ? VISIBLE : GONE);
            dividerView.setVisibility(useRemoteUser ? VISIBLE : GONE);
        }
    }

    public void initHintText() {
        hintText.setText(StringResourceUtils.getString(2131820921));
    }

    /**
     * Accepts any Object; anything other than an ICAFDeviceData is ignored and the previous data
     * stays shown.
     */
    public void setData(Object data) {
        if (!(data instanceof ICAFDeviceData)) {
            return;
        }
        deviceData = (ICAFDeviceData) data;
        refreshView();
    }

    public void setOnDeviceConnectedClickListener(OnDeviceConnectedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the dialog; each method gets the row's data only after the matching click
     * handler's null checks pass.
     */
    public interface OnDeviceConnectedClickListener {
        void onShareClick(ICAFDeviceData deviceData);
        void onDetailClick(ICAFDeviceData deviceData);
        void onRemoteClick(ICAFDeviceData deviceData);
    }

}
