/*
 * Confirms how a scanned device should be bound, switching between a new-bind mode and a change
 * mode through a two-option header. The device arrives as a serializable extra, and the page
 * closes without it. isNewBind drives the title, description and button text through refreshTexts.
 * In new-bind mode, confirming opens a dialog whose leave button hands the device to
 * DeviceBindManager and starts its connection check. In the other mode, confirming opens a
 * DeviceBindCameraDialog built with the origin page.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.device_scan.ICAFDeviceBindConfirmHeaderLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import dialog.ConfirmDialog;
import app.dialog.DeviceBindCameraDialog;

/**
 * Reached from the add-type page for communication-type 3 devices, with PAGE_TRANSPORT_ICAF_DEVICE
 * set.
 */
@Route(path = "/ic_common/page/device_bind_confirm")
public class ICAFDeviceBindConfirmActivity extends ICMRequestPermissionActivity {

    public ICMTitleBar titleBar;
    public AppCompatImageView deviceImage;
    public ICMTextButton confirmButton;
    public ICMCommonTextView titleText;
    public ICMCommonTextView subText;
    public ICAFDeviceBindConfirmHeaderLayout headerLayout;

    /**
     * Both dialogs are built on first use and reused on later taps.
     */
    public ConfirmDialog leaveDialog;
    public DeviceBindCameraDialog bindingDialog;

    public ICAFDevice device;
    public String fromPage;
    /**
     * Starts true, so the first refreshTexts shows the new-bind texts; onHeaderSelectChanged
     * updates it.
     */
    public boolean isNewBind = true;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_act_device_bind_confirm;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        confirmButton.setBgColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.device_bind_confirm_title));
        titleText.setText(StringResourceUtils.getString(R.string.bind_page_new_title));
        headerLayout.setTexts(
                StringResourceUtils.getString(R.string.bind_page_new_item_status),
                StringResourceUtils.getString(R.string.bind_page_growth_item_status));
    }

    @Override
    public void initData(Bundle bundle) {
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        // Returning after finish skips the image setup that would dereference the missing device.
        if (device == null) {
            finish();
            return;
        }
        // Uses the module params set in setThemeParams, so that must have run before initData.
        deviceImage.setColorFilter(getModuleThemeParams().getThemeColor());
        DeviceItemFactory.loadDeviceImage(deviceImage, device);
    }

    /**
     * Unlike the add-type page, the scale theme is kept on this page only and is not written to
     * the shared ICAFCommonlyCenter.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFModuleThemeParams themeParams = ICAFModuleThemeParams.createModuleScaleWithDID();
        setModuleThemeParams(themeParams);
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        titleBar = findViewById(R.id.title_bar);
        deviceImage = findViewById(R.id.device_iv);
        titleText = findViewById(R.id.bind_title_tv);
        subText = findViewById(R.id.bind_sub_title_tv);
        confirmButton = findViewById(R.id.confirm_bt);
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.setOnChangeHeaderSelectListener(this::onHeaderSelectChanged);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Called after every view is bound, so the texts match the starting isNewBind value.
        refreshTexts();
    }

    private void onConfirmClick(View v) {
        if (isNewBind) {
            showLeaveDialog();
        } else {
            showBindingDialog();
        }
    }

    /**
     * The header's selection replaces isNewBind, and the texts refresh at once so the button label
     * matches the action the next confirm takes.
     */
    public final void onHeaderSelectChanged(boolean isNew) {
        isNewBind = isNew;
        refreshTexts();
    }

    /**
     * Each text picks the new-bind or change resource by isNewBind, so adding a mode means
     * updating all three lines.
     */
    private void refreshTexts() {
        titleText.setText(StringResourceUtils.getString(isNewBind ? R.string.bind_page_new_title : R.string.bind_page_change_title));
        subText.setText(StringResourceUtils.getString(isNewBind ? R.string.bind_page_new_desc : R.string.bind_page_change_desc));
        confirmButton.setText(StringResourceUtils.getString(isNewBind ? R.string.add_device : R.string.device_bind_confirm_factor_reset_button));
    }

    /**
     * Only the negative leave button gets a listener here, and it is the one that proceeds with
     * binding.
     */
    public final void showLeaveDialog() {
        if (leaveDialog == null) {
            leaveDialog = new ConfirmDialog(getContext());
            leaveDialog.setPositiveText(StringResourceUtils.getString(R.string.cancal));
            leaveDialog.setNegativeText(StringResourceUtils.getString(R.string.leave_dialog_btn));
            leaveDialog.setNegativeTextColor(getModuleThemeParams().getThemeColor());
            leaveDialog.setTitleText(StringResourceUtils.getString(R.string.bind_page_leave_dialog_title));
            leaveDialog.setMessageText(StringResourceUtils.getString(R.string.bind_page_leave_dialog_message));
            leaveDialog.setNegativeListener(this::onLeaveConfirm);
        }
        leaveDialog.show();
    }

    public final void onLeaveConfirm(View v) {
        leaveDialog.dismiss();
        // The dialog is dismissed before the connection check begins; the check binds this page's device.
        DeviceBindManager.getInstance().pendingDevice = device;
        DeviceBindManager.getInstance().checkConnection(this);
    }

    /**
     * Created with fromPage on first use; later calls reshow the same instance.
     */
    public final void showBindingDialog() {
        if (bindingDialog == null) {
            bindingDialog = new DeviceBindCameraDialog(this, fromPage);
        }
        bindingDialog.show();
    }

}
