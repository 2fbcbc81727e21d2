/*
 * Shows the result of a Bluetooth firmware check from the ICMOTAData passed in the intent,
 * together with the device and origin page from the same intent. If the OTA data is missing,
 * initData3 finishes the page at once. Otherwise it applies the device's theme and fills the views
 * according to the upgrade state. State 103 shows the latest version, and its button goes back
 * after closing any open preview screen. Any other state shows the current version, and its button
 * forwards the same extras to the preview route. Every back press re-syncs the device by MAC. In
 * state 103 it also blanks that device's cached firmware and OTA path fields in the shared center.
 */
package cn.galvilio.ui.device.ota;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

@Route(path = "/ic_common/page/device_scale_ota_result")
public class ICAFBluetoothOtaResultActivity extends ICAFBluetoothSDKManagerActivity {

    public ICMTitleBar titleBar;
    public AppCompatImageView logoImage;
    public ICMCommonTextView versionText;
    public ICMTextButton actionButton;
    public ICMSvgImageView upgradeIcon;
    public ICMCommonTextView descriptionText;

    public ICMOTAData otaData;

    public ICAFDevice device;
    public String fromPage;

    /**
     * Builds theme params from the device and applies them to this page and its Android theme. The
     * params are also pushed to the shared center, but only when no origin page was passed and the
     * device passes the type check; otherwise the shared theme is left as it was.
     */
    private void applyTheme() {
        ICAFModuleThemeParams params = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device);
        setModuleThemeParams(params);
        setTheme(getModuleThemeParams().getThemeResID());
        if (TextUtils.isEmpty(fromPage) && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            ICAFCommonlyCenter.getInstance().setModuleThemeParams(params);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.icaf_activity_bluetooth_ota_result;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // The same theme colour is used for the normal and pressed backgrounds, so pressing the
        // button does not change its colour.
        actionButton.setBgColor(getModuleThemeParams().getThemeColor());
        actionButton.setBgColorPress(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // This runs on every back press, including those triggered by the title bar and by the
        // done button, so each exit path re-syncs the device.
        addDeviceAndSync(otaData.getMac());

        // In state 103 the cache entry for this MAC gets empty firmware, remote firmware and OTA
        // path values, and the map is written back to the center. A MAC with no cache entry is
        // skipped.
        if (otaData.getState_upgrade() == 103) {
            HashMap<String,ICMDeviceCache> monitorQueue = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
            ICMDeviceCache deviceCache = monitorQueue.get(otaData.getMac());
            if (deviceCache != null) {
                deviceCache.setFirmware_ver("");
                deviceCache.setRemote_firmware_ver("");
                deviceCache.setOta_path("");
                monitorQueue.put(otaData.getMac(), deviceCache);
                ICAFCommonlyCenter.getInstance().setHashMapCacheDevice(monitorQueue);
            }
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        otaData = (ICMOTAData) getIntent().getSerializableExtra("ICMOTAData");

        // Without OTA data nothing can be shown, so the page closes before the theme or any view
        // is touched.
        if (otaData == null) {
            finish();
        } else {
            applyTheme();

            refreshViews();

            // The logo and upgrade icon are tinted with the theme colour, then the device image is
            // loaded into the logo.
            ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), logoImage, upgradeIcon);
            DeviceItemFactory.loadDeviceImage(logoImage, device);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        logoImage = findViewById(R.id.ivDeviceIcon);
        versionText = findViewById(R.id.versionText);
        actionButton = findViewById(R.id.okButton);
        upgradeIcon = findViewById(R.id.ivSymbol);
        descriptionText = findViewById(R.id.ota_description_text);

        // Captured so the anonymous listener calls this page's onBackPressed, which runs the
        // re-sync and cache reset.
        final ICAFBluetoothOtaResultActivity activity = this;

        titleBar.setLeftText(StringResourceUtils.getString(R.string.upgrade_firmware)).setOnTitleBarClickListener(
                new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        activity.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                    }
                }
        );

        actionButton.setOnClickListener(v -> {
            onActionClicked(v);
        });
    }

    private void refreshViews() {
        // upgrade state 103: the device already runs the latest firmware
        boolean isLatest = otaData.getState_upgrade() == 103;

        // Example: in state 103 the latest version appears in the theme colour with the icon
        // visible, "ready" and the done label. Any other state shows the current version in the
        // fixed dark colour with the icon hidden and the download label.
        versionText.setText(isLatest ? otaData.getFirmware_ver_latest() : otaData.getFirmware_ver());
        versionText.setTextColor(isLatest ? getModuleThemeParams().getThemeColor() : ResColorUtils.getColor(R.color.color1d1e26));

        upgradeIcon.setVisibility(isLatest ? View.VISIBLE : View.GONE);

        descriptionText.setText(StringResourceUtils.getString(isLatest ? R.string.ready : R.string.current_version));
        actionButton.setText(StringResourceUtils.getString(isLatest ? R.string.version_done : R.string.download_update));
    }

    public final void onActionClicked(View v){
        if (otaData.getState_upgrade() == 103) {
            // Any preview activities still open are closed first, so going back does not return to
            // a preview. onBackPressed then re-syncs and resets the cache.
            AppManager.getInstance().finishActivitiesOfClass(ICAFBluetoothOtaVersionPreviewActivity.class);

            onBackPressed();
        } else {
            // Forwards the same OTA data, device and origin page to the preview route, then
            // finishes so that backing out of the preview does not land here.
            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_scale_ota_preview")
                    .withSerializable("ICMOTAData", otaData)
                    .withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device)
                    .withString("PAGE_TRANSPORT_FROM", fromPage)
                    .navigation(getActivity());
            finish();
        }
    }

}
