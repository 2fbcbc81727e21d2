/*
 * Shows a share card for a bound scale: its MAC, remark, image and a QR code built from the device
 * id and the binding's user id. generateQrCode serialises those ids to JSON, encrypts them with a
 * random numeric header and Base64-encodes header plus ciphertext before drawing the code. The
 * user can save or share a capture of the scroll view, and the tappable device icon is hidden
 * while that capture is taken. onInitData assembles a tip paragraph in which the inserted scale
 * names are set in bold black.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import app.dialog.DeviceBindTipDialog;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleShareInfo;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import gallery.GalleryUtils;

import java.security.SecureRandom;
import java.util.List;

import qrcode.QrCodeEncoder;

@Route(path = "/ic_common/page/device_scale_share")
public class ICAFDeviceShareActivity extends ICMInitBaseActivity {

    public ICMCommonTextView infoText;
    public NestedScrollView scrollView;
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;
    public AppCompatImageView deviceIcon;
    public ICMCommonTextView macText;
    public ICMCommonTextView remarkText;
    public AppCompatImageView qrImage;
    public LinearLayoutCompat bottomLayout;
    public LinearLayoutCompat headerLayout;
    public AppCompatImageView infoButton;
    public ICMTextButton shareButton;
    public ICMTextButton saveButton;
    public ICMCommonTextView tipText;
    public ICMCommonTextView extraText;
    public ICMCommonTextView titleText;
    /**
     * Created on the first tap of the device icon and reused afterwards.
     */
    public DeviceBindTipDialog shareDialog;
    public ICMTitleBar titleBar;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_device_share_layout;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        ICAFModuleThemeParams moduleThemeParams = getModuleThemeParams();
        int themeColor = moduleThemeParams.getThemeColor();
        shareButton.setBgColor(themeColor);
        saveButton.setButtonTextColor(themeColor);
        saveButton.setTextColorPress(themeColor);
        saveButton.setBorderColorPress(themeColor);
        saveButton.setBorderColor(themeColor);

        tipText.setTextColor(themeColor);

        bottomLayout.setBackgroundColor(themeColor);
        headerLayout.setBackgroundColor(themeColor);
        scrollView.setBackgroundColor(themeColor);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        saveButton.setText(StringResourceUtils.getString(2131820792));
        shareButton.setText(StringResourceUtils.getString(2131820799));
        titleBar.setLeftText(StringResourceUtils.getString(2131820921));
        titleText.setText(StringResourceUtils.getString(2131821905));
        tipText.setText(StringResourceUtils.getString(2131820925));


        String commonTipContent = StringResourceUtils.getString(2131820922);
        String airScaleTipContent = StringResourceUtils.getString(2131821016);
        String proScaleTipContent = StringResourceUtils.getString(2131821017);
        String boltScaleTipContent = StringResourceUtils.getString(2131821092);
        String proV2ScaleTipContent = StringResourceUtils.getString(2131821106);
        String normalScaleTipContent = StringResourceUtils.getString(2131821019);

        // The heading, a colon and a line break come first. Two template strings follow, joined by
        // a line break, with their placeholders XXX_1 to XXX_5 replaced by the five scale names.
        String tip =  commonTipContent + ":\n"  +
                StringResourceUtils.getString(2131820923)
                        .replaceAll("XXX_1", airScaleTipContent)
                        .replaceAll("XXX_2", proScaleTipContent) + "\n"
                + StringResourceUtils.getString(2131820924)
                .replaceAll("XXX_3", boltScaleTipContent)
                .replaceAll("XXX_4", proV2ScaleTipContent)
                .replaceAll("XXX_5", normalScaleTipContent);

        SpannableString spannableString = new SpannableString(tip);
        // The first name is found by its first occurrence after the heading, so a match inside the
        // heading text is skipped. The other names are found by their last occurrence in the whole
        // tip.
        highlightFirst(spannableString, tip, airScaleTipContent, commonTipContent);
        highlightLast(spannableString, tip, proScaleTipContent);
        highlightLast(spannableString, tip, boltScaleTipContent);
        highlightLast(spannableString, tip, proV2ScaleTipContent);
        highlightLast(spannableString, tip, normalScaleTipContent);
        extraText.setText(spannableString);


    }

    /**
     * Bolds and blackens one occurrence of prefix, widened by one character on each side. For
     * example, a 5-character name found at index 20 gives a span from 19 to 26, with the end
     * exclusive. A name that is missing (index -1), starts within the first two characters or ends
     * on the last character fails the bounds check and stays unstyled.
     */
    public final void highlightFirst(SpannableString spannableString, String tip, String prefix, String commonTipContent) {
        int start = tip.indexOf(prefix, commonTipContent.length());
        int length = prefix.length();
        int spanStart = start - 1;
        int spanEnd = start + length + 1;
        if (spanStart <= 0 || spanEnd > tip.length()) {
            return;
        }
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Follows the same widening and bounds rules as highlightFirst, but uses the last occurrence
     * anywhere in the tip.
     */
    public final void highlightLast(SpannableString spannableString, String tip, String prefix) {
        int start = tip.lastIndexOf(prefix);
        int length = prefix.length();
        int spanStart = start - 1;
        int spanEnd = start + length + 1;
        if (spanStart <= 0 || spanEnd > tip.length()) {
            return;
        }
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void initData3(Bundle bundle) {
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        bindInfo = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        if (device == null || bindInfo == null) {
            finish();
            return;
        }
        macText.setText(device.getMac());
        remarkText.setText(bindInfo.getRemark());

        infoButton.setColorFilter(getModuleThemeParams().getThemeColor());
        DeviceItemFactory.loadDeviceImage(infoButton, device);
        generateQrCode();

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        saveButton = (ICMTextButton) findViewById(R.id.button_positive);
        shareButton = (ICMTextButton) findViewById(R.id.button_share);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        deviceIcon = (AppCompatImageView) findViewById(R.id.imageview_device_icon);
        infoButton = (AppCompatImageView) findViewById(R.id.imageview_device_info);
        qrImage = (AppCompatImageView) findViewById(R.id.imageview_qrcode);
        remarkText = (ICMCommonTextView) findViewById(R.id.textview_device_remark);
        macText = (ICMCommonTextView) findViewById(2131298434);
        infoText = (ICMCommonTextView) findViewById(R.id.text_info);
        titleText = (ICMCommonTextView) findViewById(R.id.textview_title);
        headerLayout = (LinearLayoutCompat) findViewById(R.id.header_layout);

        tipText = (ICMCommonTextView) findViewById(R.id.textview_qrcode_tip);
        bottomLayout = (LinearLayoutCompat) findViewById(R.id.linearLayout_bottom);
        extraText = (ICMCommonTextView) findViewById(R.id.textview_qrcode_tip_other);
        headerLayout = (LinearLayoutCompat) findViewById(R.id.header_layout);



        // Tapping the device icon opens the explanation dialog.
        deviceIcon.setOnClickListener(this::onInfoClick);
        saveButton.setOnClickListener(this::onSaveClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    private void onSaveClick(View v) {
        saveImage();
    }
    private void onShareClick(View v) {
        shareImage();
    }


    private void onInfoClick(View v) {
        showInfoDialog();
    }

    /**
     * Scales SecureRandom.nextDouble into the range from min to max, and the cast truncates the
     * result. A new generator is created on each call.
     */
    public long randomBetween(double min, double max) {
        SecureRandom random = new SecureRandom();
        return (long) (min + (max - min) * random.nextDouble());
    }


    public final void generateQrCode() {
        // The payload pairs the device id with the bound user's id as JSON. The header string is
        // passed as the second argument to CipherUtils.encrypt; its bytes are then placed in front
        // of the ciphertext and the whole is Base64-encoded, so a reader takes the header from the
        // front of the decoded bytes.
        ICARemoteScaleShareInfo data = new ICARemoteScaleShareInfo(device.getDevice_id(), bindInfo.getUid());
        String json = ICAFJson.beanToJson(data);
        // Over 0 to Long.MAX_VALUE the decimal string has up to 19 digits and is cut to its first
        // 16; a small draw gives a shorter header.
        String headerString = Long.toString(randomBetween(0, Long.MAX_VALUE));
        if (headerString.length() > 16) {
            headerString = headerString.substring(0, 16);
        }
        // 加密
        byte[] encryptBytes = CipherUtils.encrypt(json, headerString);
        // 合并
        byte[] result =CipherUtils.base64Encode(CipherUtils.concat(headerString.getBytes(), encryptBytes));


        LogUtil.logError(TAG, "分享结果:" + new String(result));
        // The Base64 text is drawn as a QR bitmap 155 dp wide, converted to pixels. A null bitmap
        // leaves the image view unchanged.
        Bitmap bitmap = QrCodeEncoder.createQrCode(new String(result), ConversionUtils.dpToPx(155.0F));
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Hides the device icon during the capture and restores it afterwards, including when the
     * capture returns null. The cached image URI gets read and write grants for every activity
     * that can handle the send intent, so the chosen app can open it. A chooser is then started
     * with request code 1.
     */
    public final void shareImage() {
        deviceIcon.setVisibility(View.INVISIBLE);
        Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
        if (bitmap != null) {
            Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            shareIntent = Intent.createChooser(shareIntent, StringResourceUtils.getString(2131820799));
            startActivityForResult(shareIntent, 1);
        }
        deviceIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Android 13 (TIRAMISU) and later check WriteExternalStorage; older releases check Storage. If
     * permission is already held, the capture is saved at once with a confirmation toast.
     * Otherwise the permission request runs, and the capture is saved in its callback, without a
     * toast, only when all permissions were granted. A denial does nothing.
     */
    public final void saveImage() {
        deviceIcon.setVisibility(View.INVISIBLE);
        if (PermissionRequester.isAllGranted(getContext(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ICMPermissionType.WriteExternalStorage : ICMPermissionType.Storage)) {
            Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
            if (bitmap != null) {
                GalleryUtils.saveImage(this, bitmap);
                ToastUtil.showShortToast(StringResourceUtils.getString(2131820794));
            }
        } else {
            PermissionRequester.create(this).setPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? ICMPermissionType.WriteExternalStorage : ICMPermissionType.Storage).start(new PermissionRequester.PermissionResultListener() {
                @Override
                public void onGranted(List permissions, boolean isAllGranted) {
                    if (isAllGranted && permissions.size() > 0) {
                        Bitmap bitmap1 = GalleryUtils.captureScrollView(scrollView);
                        if (bitmap1 != null) {
                            GalleryUtils.saveImage(ICAFDeviceShareActivity.this, bitmap1);
                        }
                    }
                }

                @Override
                public void onDenied(List permissions, boolean alwaysDenied) {

                }
            });

        }
        deviceIcon.setVisibility(View.VISIBLE);
    }


    /**
     * The dialog is built once with the page theme and shown again on later taps.
     */
    public final void showInfoDialog() {
        if (shareDialog == null) {
            shareDialog = new DeviceBindTipDialog(this, getModuleThemeParams());
        }
        shareDialog.show();
    }
}
