/*
 * Runs a scanner screen that reads a device code from the live camera or from a picked photo and
 * returns it to the calling page. Both paths end the same way: the content and the received
 * customType go into a RESULT_OK intent, the page finishes, and DeviceBindManager.handleQrCode
 * gets the content unless fromPage marks the kitchen-scale caller. The live path filters linear
 * barcodes, while the photo path decodes only the first selected image through QrBitmapUtils.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.QrBitmapUtils;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.StatusBarUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMCusScanView;
import cn.galvilio.uikit.ICMTitleBar;

import com.google.zxing.BarcodeFormat;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvilio.picture_selector.entity.WLMediaData;

import permission.PermissionManager;

import java.util.List;

import decoding.ScanResult;
import picker.PictureSelector;
import picker.SelectPictureDialog;
import callback.ListCallback;
import scanner.ScanCallback;

/**
 * Registered under this ARouter path so other modules can open the scanner by route string instead
 * of by class.
 */
@Route(path = "/ic_common/page/device_scale_qr_scan")
public class ICAFQrCodeScanActivity extends ICMInitBaseActivity {
    /**
     * Torch state, starting false; onLightClick flips it, and updateLightText reads it to pick the
     * button label.
     */
    public boolean lightOn;
    /**
     * Caller tag from the "strFrom" extra; when it equals the kitchen-scale constant, results only
     * go back to the caller and a different hint string is shown.
     */
    public String fromPage;
    /**
     * Read from the "customType" extra with default 0 and sent back unchanged in every result
     * intent.
     */
    public int customType;
    public ICMTitleBar titleBar;
    public ICMCusScanView scanView;
    public ICMCommonTextView lightButton;
    public ICMCommonTextView albumButton;
    public ICMCommonTextView hintText;

    @Override
    public int getPageNavBarColor() {
        return -1;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492902;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        albumButton = findViewById(R.id.tv_album_btn);
        lightButton = findViewById(R.id.tv_light_btn);
        titleBar = findViewById(R.id.tit_bar_view);
        scanView = findViewById(R.id.scan_view);
        hintText = findViewById(R.id.tv_hint);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        StatusBarUtils.setTransparentStatusBar(this);
        // Both extras are read here, before the scan callback is registered, because that callback
        // and onInitData depend on them.
        fromPage = getIntent().getStringExtra("strFrom");
        this.customType = getIntent().getIntExtra("customType", 0);
        this.titleBar
                .setLeftText(ResUtils.getString(2131821255))
                .setLeftTextColor(-1)
                .setLeftIconColor(-1);
        // Hands the activity lifecycle to the scan view, which is given no other start or stop
        // call here.
        this.scanView.synchLifeStart(getLifecycle());
        this.scanView.setCallBack(new ScanCallback() {
            @Override
            public void onScanResult(ScanResult result) {
                // A null result only shows the failure toast; the page stays open and nothing is
                // returned.
                if (null == result)
                    ToastUtils.showShortToast(ResUtils.getString(2131821176));
                else {
                    // 一维码只接受以"86"开头的内容
                    if (!(BarcodeFormat.CODE_128.equals(result.getFormat()) || BarcodeFormat.CODE_93.equals(result.getFormat()) || BarcodeFormat.CODE_39.equals(result.getFormat())) || result.getContent().startsWith("86")) {
                        // Reached for any format other than Code 128/93/39, such as QR, or for
                        // those three when the content starts with "86". For example, Code 128
                        // "8612" passes here, while Code 39 "1234" falls to the toast in the else
                        // branch.
                        Intent intent = new Intent();
                        intent.putExtra("codedContent", result.getContent());
                        intent.putExtra("customType", customType);
                        // setResult must come before finish so the caller receives codedContent
                        // and customType.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // finish() only schedules closing, so this check and handleQrCode still
                        // run after it.
                        if (!TextUtils.equals(fromPage, "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN")) {
                            DeviceBindManager.getInstance().handleQrCode(result.getContent());
                        }
                    } else {
                        ToastUtils.showShortToast(ResUtils.getString(2131821176));
                    }

                }
            }
        });
        this.albumButton.setOnClickListener(this::onAlbumClick);
        this.lightButton.setOnClickListener(this::onLightClick);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Sets the light button label from the initial lightOn value before the user touches it.
        updateLightText();
        this.albumButton.setText(ResUtils.getString(2131821013));
        // The kitchen-scale caller gets its own hint string; every other fromPage value, including
        // null, gets the default.
        this.hintText.setText(ResUtils.getString(TextUtils.equals(fromPage, "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN") ? 2131821014 : 2131821250));
    }

    public final void onAlbumClick(View v) {
        openImagePicker();
    }

    public final void onLightClick(View v) {
        // The state is flipped first so the label and the torch command both use the new value.
        this.lightOn = !this.lightOn;
        updateLightText();
        scanView.lightOperator(lightOn);
    }

    private void openImagePicker() {
        ListCallback callback = this::onImagesSelected;
        // The picker gets the shared translation map and the module theme color, with cropping
        // turned off, so the decoder receives the full image.
        PictureSelector pictureSelector = PictureSelector.with(this)
                .setParams(ICAFCommonlyCenter.getInstance().getHashMapTranslation())
                .setThemeColor(getModuleThemeParams().getThemeColor())
                .setCrop(false);
        pictureSelector.showDialog(new SelectPictureDialog.DialogListener() {
            @Override
            public void onTakePhoto(SelectPictureDialog dialog) {
                // Taking a photo needs the camera permission. The dialog is dismissed only when
                // that permission is granted; otherwise it stays open.
                PermissionManager.getInstance().requestPermission(ICAFQrCodeScanActivity.this, "FUNCTION_CAMERA", (permission, isSuccess) -> {
                    if ("FUNCTION_CAMERA".equals(permission) && isSuccess) {
                        pictureSelector.takePhoto(callback);  // 启动相机
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSelectFromAlbum(SelectPictureDialog dialog) {
                // Picking from the album asks for no permission here; it goes straight to the
                // shared callback.
                pictureSelector.selectPhoto(callback);  // 启动相册
                dialog.dismiss();
            }
        });
    }

    /**
     * Null or empty selections are ignored silently, with no toast.
     */
    public final void onImagesSelected(List<WLMediaData> list) {
        if (!(null == list || list.isEmpty())) {
            decodeSelectedImages(list);
        }
    }

    public final void updateLightText() {
        this.lightButton.setText(ResUtils.getString(this.lightOn ? 2131821161 : 2131821162));
    }

    private void decodeSelectedImages(List<WLMediaData> selectList) {
        if (!selectList.isEmpty()) {
            // Only the first selected item is decoded; any further items are ignored.
            WLMediaData wlMediaData = selectList.get(0); // 获取第一保存路径
            // 解析所选图片中的二维码
            QrBitmapUtils.decodeFile(wlMediaData.getOriginalPath(), new QrBitmapUtils.DecodeCallback() {
                @Override
                public void onDecoded(Bitmap bitmap, String result) {
                    // A null decode result and onFailed both end in the same failure toast, and
                    // the page stays open.
                    if (null == result) {
                        ToastUtils.showShortToast(ResUtils.getString(2131821176));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("codedContent", result);
                        intent.putExtra("customType", customType);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // Mirrors the live-scan path, so the kitchen-scale caller again gets only
                        // the returned result.
                        if (!TextUtils.equals(fromPage, "PAGE_TRANSPORT_FROM_VALUE_SCALE_KITCHEN")) {
                            DeviceBindManager.getInstance().handleQrCode(result);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortToast(ResUtils.getString(2131821176));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The bind manager is told to stop QR scanning after the default back handling has run.
        DeviceBindManager.getInstance().stopQrScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
