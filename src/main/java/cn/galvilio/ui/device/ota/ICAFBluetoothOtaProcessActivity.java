/*
 * Runs a firmware upgrade for one Bluetooth device in two phases: download the OTA file, then push
 * it to the device and open a result page. initData reads the OTA data, device and source page
 * from the intent, builds a local file path and posts a download request on the event bus;
 * progress and completion come back through onEvent. A finished download is hash-checked, then
 * after two one-second delays the device is removed and the upgrade starts. Device upgrade
 * callbacks drive the progress button, restart a 60-second inactivity timeout, and end in
 * navigateToResult with state 103 on success, 101 on download failure or 102 on upgrade failure.
 */
package cn.galvilio.ui.device.ota;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import app.event.EventBus;
import app.event.EventMessage;
import app.dialog.PromptDialog;
import app.logging.LogHelper;
import support.FileHelper;
import app.support.ThreadDispatcher;
import app.theme2.ViewTintUtils;
import app.bluetooth.center.BluetoothCenter;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDevicesUpgradeResponse;
import cn.galvilio.center.common.request.ICAFNetOTADownloadRequest;
import cn.galvilio.center.common.response.ICAFNetFileProcessDownloadResponse;
import cn.galvilio.center.common.response.ICAFNetOTADownloadResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMOTAData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICAFProgressButton;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

@Route(path = "/ic_common/page/device_scale_ota_process")
public class ICAFBluetoothOtaProcessActivity extends ICAFBluetoothSDKManagerActivity {

    /**
     * Every firmware file lives under an OTA folder in the helper's root directory; the trailing
     * separator lets firmwareFilePath be built by plain concatenation.
     */
    public final String otaDirectory = FileHelper.getRootDir() + "OTA" + File.separator;
    /**
     * Null until initData builds it; the download request, the hash check and the device upgrade
     * all use this same path.
     */
    public String firmwareFilePath;

    public ICMOTAData otaData;
    public ICAFDevice device;
    public String fromPage;

    public ICMTitleBar titleBar;
    public AppCompatImageView iconImage;
    public AppCompatImageView arrowImage;
    public ICMCommonTextView actionText;
    public ICMCommonTextView firmwareVersionText;
    public ICMCommonTextView latestVersionText;
    public ICMCommonTextView statusText;

    public String upgradingText = StringResourceUtils.getString(2131820938);
    public String upgradeText = StringResourceUtils.getString(2131820914);
    public ICAFProgressButton progressButton;
    /**
     * False during the download phase and set true only by startUpgrade; updateProgress chooses
     * its label and status text from it.
     */
    public boolean isUpgrading = false;
    /**
     * Holds only the failUpgrade timeout, so cancelTimeout can clear its whole queue without
     * dropping the delayed upgrade steps posted on uiHandler.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Both tags are filled in registerTranslationListener and used to match events in onEvent and
     * to unregister later.
     */
    public String downloadResponseClassName;
    public String fileDownloadResponseClassName;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492957;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        latestVersionText.setTextColor(getModuleThemeParams().getThemeColor());
        progressButton.setThemeProgress(getModuleThemeParams().getThemeColor());
    }

    /**
     * If the target file cannot be reset, no download request is posted and the page reports a
     * download failure (state 101). The same model and
     * version always map to the same path, so the old file is cleared first.
     */
    public final void startDownload() {
        if (!FileHelper.resetFile(firmwareFilePath)){
            otaData.setState_upgrade(101);
            navigateToResult();
            return;
        }
        // The request carries the remote OTA path and the local target; the result arrives later
        // as an ICAFNetOTADownloadResponse event and progress as
        // ICAFNetFileProcessDownloadResponse events.
        ICAFNetOTADownloadRequest request = new ICAFNetOTADownloadRequest(otaData.getOta_path(), firmwareFilePath);
        EventBus.getInstance().post(ICAFNetOTADownloadRequest.class.getName(), request);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        actionText.setText(StringResourceUtils.getString(2131820933));
        upgradingText = StringResourceUtils.getString(2131820938);
        upgradeText = StringResourceUtils.getString(2131820914);
    }


    /**
     * Passes the device, source page and otaData, whose state the caller has already set, to the
     * result page, then finishes so Back does not return to this page.
     */
    public final void navigateToResult() {
        ICAFRouter.getInstance().
                buildPostcard("/ic_common/page/device_scale_ota_result").withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device).
                withString("PAGE_TRANSPORT_FROM", fromPage).
                withSerializable("ICMOTAData", otaData).navigation(getActivity());
        finish();
    }


    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        downloadResponseClassName = ICAFNetOTADownloadResponse.class.getName();
        fileDownloadResponseClassName = ICAFNetFileProcessDownloadResponse.class.getName();
        EventBus.getInstance().register(downloadResponseClassName, this);
        EventBus.getInstance().register(fileDownloadResponseClassName, this);
    }

    /**
     * Reached from the 60-second timeout, Bluetooth power-off and failed upgrade statuses; returns
     * without effect when no OTA data was received, otherwise stops the device upgrade before
     * reporting.
     */
    public final void failUpgrade() {
        if (otaData == null) {
            return;
        }
        cancelUpgrade();
        // 升级失败
        otaData.setState_upgrade(102);
        navigateToResult();
    }


    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Also called from the exit dialog before finishing, so no download events reach a page
        // that is closing.
        EventBus.getInstance().unregister(downloadResponseClassName, this);
        EventBus.getInstance().unregister(fileDownloadResponseClassName, this);
    }

    /**
     * Runs on a ThreadDispatcher thread. A "0" code is trusted only after the local file's hash
     * matches otaData's file_md5 ignoring case; an empty hash or a mismatch rewrites the code to
     * "405", so the second check sends it down the failure path with state 101.
     */
    public final void handleDownloadResponse(EventMessage eventMessage) {
        ICAFResponse response = (ICAFResponse) eventMessage.data;
        if ("0".equals(response.getCode())) {
            String fileMd5 = FileHelper.getFileHash(new File(firmwareFilePath), 16);
            if (TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(otaData.getFile_md5())) {
                response.setCode("405");
            }
        }

        if ("0".equals(response.getCode())) {
            // 文件下载成功
            BluetoothCenter.getInstance().setWyzeCustomDisplay(device.getMac(), 10, 120, null);
            uiHandler.postDelayed(this::sendUpgradeCommand, 1000L);
        } else {
            otaData.setState_upgrade(101);
            navigateToResult();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        otaData = (ICMOTAData) getIntent().getSerializableExtra("ICMOTAData");
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        fromPage = getIntent().getStringExtra("PAGE_TRANSPORT_FROM");
        // Without OTA data nothing can be downloaded, so the page closes before any view is
        // filled.
        if (otaData == null) {
            finish();
            return;
        }

        // For example, model M1 with latest version 2.0 gives the root directory plus OTA/M1-2.0
        // followed by whatever getFileSuffix returns for the OTA path, so a re-download of the
        // same version reuses that path.
        firmwareFilePath = otaDirectory + otaData.getModel() + '-' + otaData.getFirmware_ver_latest() + FileUtils.getFileSuffix(otaData.getOta_path());
        firmwareVersionText.setText(otaData.getFirmware_ver());
        latestVersionText.setText(otaData.getFirmware_ver_latest());

        startDownload();

        applyModuleTheme();
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), iconImage, arrowImage);
        DeviceItemFactory.loadDeviceImage(iconImage, device);
        // The back icon is shown only when is_direct_upgrade is 0, matching onBackPressed, which
        // ignores Back otherwise.
        titleBar.setLeftIconVisible(otaData.getIs_direct_upgrade() == 0);
    }

    private void applyModuleTheme() {
        // Must run before the image tint below, which reads the theme colour from the params set
        // here.
        ICAFModuleThemeParams params = ICAFModuleThemeParams.createModuleByDeviceIDWithDID(device);
        setModuleThemeParams(params);
        setTheme(getModuleThemeParams().getThemeResID());
        // With no source page and a matching device type, the same params are also stored in
        // ICAFCommonlyCenter for use beyond this page.
        if (TextUtils.isEmpty(fromPage) && DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
            ICAFCommonlyCenter.getInstance().setModuleThemeParams(params);

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        iconImage = findViewById(R.id.iv_icon);
        arrowImage = findViewById(R.id.iv1_img);
        firmwareVersionText = findViewById(R.id.tv_current_firmware_version_option);
        latestVersionText = findViewById(R.id.tv1_latest_firmware_version_option);
        statusText = findViewById(R.id.tv_upgrade_status_option);
        actionText = findViewById(R.id.tv_action);
        progressButton = findViewById(R.id.action_button);
        // A 0 to 100 range lets download and upgrade percentages be passed to the button
        // unchanged.
        progressButton.setProgress(0);
        progressButton.setMinProgress(0);
        progressButton.setMaxProgress(100);

        // At this point isUpgrading is false, so the button resets and reads upgradeText followed
        // by "(0%)".
        updateProgress(0);

        titleBar.setLeftText(StringResourceUtils.getString(2131820936))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {

                    }
                });
    }

    @Override
    public void onEvent(String eventTag, EventMessage eventMessage) {
        super.onEvent(eventTag, eventMessage);
        if (fileDownloadResponseClassName.equals(eventTag)) {
            if (eventMessage.error == null) {
                ICAFResponse response = (ICAFResponse) eventMessage.data;
                ICAFNetFileProcessDownloadResponse response1 = (ICAFNetFileProcessDownloadResponse) response.getData();
                if (response1 != null) {
                    // The cast drops any fraction, so a reported 42.9 would show as 42.
                    int percent = (int) response1.getPercent();
                    LogHelper.log(getLogTag(), TAG, "download file progress:%d", percent);
                    updateProgress(percent);
                }
            }
        } else if (downloadResponseClassName.equals(eventTag)){
            // Completion is handed to ThreadDispatcher so the file hash in handleDownloadResponse
            // is computed off the thread delivering the event.
            ThreadDispatcher.getInstance().execute(()-> handleDownloadResponse(eventMessage));
        }
    }

    /**
     * isUpgrading is set before the reset so the label switches to the upgrading text, and the
     * timeout starts before the command so a device that never answers still fails after 60
     * seconds.
     */
    public final void startUpgrade() {
        statusText.setText(upgradingText);
        this.isUpgrading = true;
        updateProgress(0);
        startTimeoutTimer();

        startUpgrade(otaData.getMac(), firmwareFilePath);
    }

    /**
     * A value of 0 also resets the button; for example 42 while upgrading shows upgradingText
     * followed by "(42%)" and fills the bar to 42.
     */
    public final void updateProgress(int progressValue) {
        if (progressValue == 0) {
            progressButton.reset();
        }
        if (isUpgrading) {
            statusText.setText(upgradingText);
            String text = upgradingText + "(" + progressValue + "%)";
            progressButton.setText(text);
            progressButton.setProgress(progressValue);
        } else {
            statusText.setText(StringResourceUtils.getString(2131820929));
            String text = upgradeText + "(" + progressValue + "%)";
            progressButton.setText(text);
            progressButton.setProgress(progressValue);
        }
    }

    /**
     * Only the cancel callback acts: it stops listening for events, stops the device upgrade,
     * finishes the page, and two seconds later re-adds and syncs the device.
     */
    public final void showExitDialog() {
        PromptDialog promptDialog = new PromptDialog(this, 1);
        promptDialog.hideMessage();
        promptDialog.withTitle(ColorUtils.getString(2131820930));
        promptDialog.withSecondText(ColorUtils.getString(2131820730));
        promptDialog.withConfirmText(ColorUtils.getString(2131820724));
        promptDialog.setSecondTextColor(getModuleThemeParams().getThemeColor());
        promptDialog.setCallback(new PromptDialog.NoOpListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                unregisterTranslationListener();
                postBLEStopUpgrade(otaData.getMac());
                // This Handler uses the calling thread's looper and still fires after finish,
                // which is what lets the device be added back once the page is gone.
                new Handler().postDelayed(() -> resyncDevice(), 2000L);
                finish();
            }

            private void resyncDevice() {
                addDeviceAndSync(otaData.getMac());
            }
        });
        promptDialog.show();
    }

    /**
     * Each call clears the previous timeout first, so the upgrade fails only after 60 seconds pass
     * with no new progress report.
     */
    public final void startTimeoutTimer() {
        cancelTimeout();
        timeoutHandler.postDelayed(this::failUpgrade, 60000L);
    }

    /**
     * The device is removed first and the upgrade is sent one second later on uiHandler, so
     * onDestroy can drop the pending step.
     */
    public final void sendUpgradeCommand() {
        removeDevice(otaData.getMac());
        uiHandler.postDelayed(this::startUpgrade, 1000L);
    }

    public final void cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public final void cancelUpgrade() {
        if (otaData == null) {
            return;
        }

        postBLEStopUpgrade(otaData.getMac());
    }

    @Override
    public void onBleStateChanged(ICConstant.ICBleState icBleState) {
        super.onBleStateChanged(icBleState);
        // Losing Bluetooth power ends the upgrade at once rather than waiting for the timeout.
        if (icBleState == ICConstant.ICBleState.ICBleStatePoweredOff) {
            failUpgrade();
        }
    }

    @Override
    public void onDevicesUpgrade(ICAFBluetoothDevicesUpgradeResponse response) {
        super.onDevicesUpgrade(response);
        // Reports with no MAC or for another device are ignored, so only otaData's device can move
        // this page on.
        if (response == null || TextUtils.isEmpty(response.getMac())) {
            return;
        }
        if (!response.getMac().equals(otaData.getMac())) {
            return;
        }
        if (ICConstant.ICUpgradeStatus.ICUpgradeStatusSuccess.equals(response.getIcUpgradeStatus())) {
            // The final percent is shown before the result page opens with state 103.
            updateProgress(response.getPercent());

            otaData.setState_upgrade(103);
            navigateToResult();
        } else if (ICConstant.ICUpgradeStatus.ICUpgradeStatusUpgrading.equals(response.getIcUpgradeStatus())) {
            // Each progress report restarts the 60-second timeout.
            startTimeoutTimer();
            updateProgress(response.getPercent());
        } else if (ICConstant.ICUpgradeStatus.ICUpgradeStatusFailFileInvalid.equals(response.getIcUpgradeStatus()) ||
                ICConstant.ICUpgradeStatus.ICUpgradeStatusFail.equals(response.getIcUpgradeStatus()) ||
                ICConstant.ICUpgradeStatus.ICUpgradeStatusFailNotSupport.equals(response.getIcUpgradeStatus())) {
            // Only these three failure statuses end the upgrade; any other status leaves the page
            // waiting on the timeout.
            failUpgrade();
        }
    }

    @Override
    public void onBackPressed() {
        // A nonzero is_direct_upgrade makes Back do nothing; otherwise the exit dialog asks before
        // stopping.
        if (otaData.getIs_direct_upgrade() != 0) {
            return;
        }
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        // Clears the timeout, stops any device upgrade and drops the delayed sendUpgradeCommand
        // and startUpgrade steps so none run after the page is gone.
        super.onDestroy();
        cancelTimeout();
        cancelUpgrade();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }
}
