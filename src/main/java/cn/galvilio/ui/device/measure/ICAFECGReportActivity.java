/*
 * Builds an ECG report for one heart-rate record passed in the intent. initData3 fills header
 * labels from the record and its user, splits the ECG samples over five chart views, then posts a
 * runnable that captures the chart container as a bitmap after layout and shows it in a zoomable
 * PhotoView. The title bar's right icon checks storage permission before opening an action sheet
 * with share, save and export. All three act on the captured screenshot and do nothing while it is
 * null or recycled.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logging.LogHelper;
import app.report2.TimeFormat;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LauncherIconManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.uikit.ICMECGMeasureView;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.photoview.PhotoView;

import com.alibaba.android.arouter.facade.annotation.Route;

import gallery.GalleryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;


import v4.ListDialog;

import exporter.ReportExporter;

@Route(path = "/ic_common/page/device_ecg_report")
public class ICAFECGReportActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public PhotoView photoView;
    /**
     * Set only by the runnable posted in initData3; it stays null if layout has zero size or the
     * capture fails.
     */
    public Bitmap screenshot;
    public android.widget.ImageView backgroundImage;
    public TextView titleLabel;
    public TextView labelLeft;
    public TextView labelDate;
    public TextView labelId;
    public TextView labelGender;
    public TextView labelAge;
    public TextView labelHeartRate;
    public TextView labelDuration;
    public androidx.appcompat.widget.LinearLayoutCompat chartContainer;
    
    public ICMECGMeasureView ecgChart1;
    public ICMECGMeasureView ecgChart2;
    public ICMECGMeasureView ecgChart3;
    public ICMECGMeasureView ecgChart4;
    public ICMECGMeasureView ecgChart5;
    public ListDialog actionSheet;
    /**
     * Base context stored by attachBaseContext; saveToAlbum falls back to the activity when it is
     * null.
     */
    public Context context;


    /**
     * 导出报告
     */
    private void exportReport() {
        // 直接使用已创建的screenshot
        if (screenshot != null && !screenshot.isRecycled()) {
            // Exports the same bitmap shown in the PhotoView.
            ReportExporter.export(this, screenshot);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493056;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleLabel.setText(StringResourceUtils.getString(2131822123));
        labelLeft.setText(StringResourceUtils.getString(2131822115));
    }

    /**
     * 保存截图
     */
    public final void saveToAlbum() {
        // Saves the screenshot to the gallery through GalleryUtils.
        if (screenshot != null && !screenshot.isRecycled()) {
            if (context == null) {
                context = this;
            }
            GalleryUtils.saveImage(context, screenshot);
        }
    }


    public final void shareScreenshot() {
        if (screenshot != null && !screenshot.isRecycled()) {
            // Performs the same gallery save as saveToAlbum, then shows a long toast.
            GalleryUtils.saveImage(ICAFECGReportActivity.this, screenshot);
            ToastUtil.showLongToast(StringResourceUtils.getString(2131820794));
        }
    }


    public final void showActionMenu() {
        // A new dialog is built on every call; the title order below must match the switch
        // positions in onItemClick.
        actionSheet = new ListDialog(this);

        // 设置菜单项标题
        List<String> titles = new ArrayList<>();
        titles.add(StringResourceUtils.getString(2131820795));
        titles.add(StringResourceUtils.getString(2131820784));
        titles.add(StringResourceUtils.getString(2131820799));

        actionSheet.setItems(titles);
        actionSheet.setCancelText(StringResourceUtils.getString(2131820715));
        actionSheet.setConfirmText(StringResourceUtils.getString(2131820724));
        actionSheet.setClickListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onItemClick(View parentView, int position) {
                // Position 0 shares, 1 saves and 2 exports; cancel and confirm do nothing.
                switch (position) {
                    case 0:
                        // 分享
                        shareScreenshot();
                        break;
                    case 1:
                        // 保存到相册
                        saveToAlbum();
                        break;
                    case 2:
                        // 导出报告
                        exportReport();
                        break;
                }
            }


        });
        actionSheet.show();
    }

    @Override
    public void attachBaseContext(Context context) {
        // Kept before the super call so it is available to saveToAlbum later.
        this.context = context;
        super.attachBaseContext(context);
    }

    @Override
    public String getLogTag() {
        return "SCALE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The background is the launcher icon as a rounded bitmap; it is skipped when there is no
        // icon id or the bitmap could not be made.
        Integer iconResId = LauncherIconManager.getInstance().getIconResId();
        if(iconResId!=null){
            Bitmap originalBitmap = ViewTintUtils.createRoundedBitmap(iconResId, 0.2f);
            if(originalBitmap!=null){
                backgroundImage.setImageBitmap(originalBitmap);
            }
        }
        // The heart-rate record is read from the intent and used below without a null check.
        ICAFHeartRate heartRatel = (ICAFHeartRate) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_HEART_RATE");
        String ecg_data = heartRatel.getEcg_data();

        if(!TextUtils.isEmpty(ecg_data)){
            // Each deserialized integer sample is divided by 100 into a float, so 1234 becomes
            // 12.34.
            List<Float> ecgList = ICAFEcgDataUtil.deserializeEcgData(ecg_data).stream().map((Integer i)->{
                return i/100f;
            }).collect(Collectors.toList());

            // 第一张表：前 4*400 条
            int n = Math.min(0, ecgList.size());
            // Each chart takes a window of 1600 samples (4*400), with both ends clamped to the
            // list size. Example with 3000 samples: chart 1 gets 0–1600, chart 2 gets 1600–3000,
            // and the later windows are empty (3000–3000). Samples past 8000 are not shown.
            int m1 = Math.min(4 * 400, ecgList.size());
            ecgChart1.setData(ecgList.subList(n, m1));

            // 第二张表：接下来的 4*400 条
            int n2 = Math.min(4 * 400, ecgList.size());
            int m2 = Math.min(4 * 2 * 400, ecgList.size());
            ecgChart2.setData(ecgList.subList(n2, m2));

            // 第三张表：接下来的 4*400 条
            int n5 = Math.min(4 * 2 * 400, ecgList.size());
            int m5 = Math.min(4 * 3 * 400, ecgList.size());
            // The third window goes to ecgChart5, the fourth to ecgChart4 and the fifth to
            // ecgChart3, so the order follows those view fields rather than their numbering.
            ecgChart5.setData(ecgList.subList(n5, m5));

            int n4 = Math.min(4 * 3 * 400, ecgList.size());
            int m4 = Math.min(4 * 4 * 400, ecgList.size());
            ecgChart4.setData(ecgList.subList(n4, m4));

            // 第五张表：接下来的 4*400 条
            int n3 = Math.min(4 * 4 * 400, ecgList.size());
            int m3 = Math.min(4 * 5 * 400, ecgList.size());
            ecgChart3.setData(ecgList.subList(n3, m3));
        }
        // 获取用户信息
        ICAFUser users = ICAFCommonlyCenter.getInstance().getHashMapUser().get(heartRatel.getUid());
        int heartRate = heartRatel.getHr();
        // The duration comes from the record's ext ECG object and is shown with a unit string
        // appended.
        int duration30s= heartRatel.getExtObject().getEcg().getDuration();
        if (labelDate != null) {
            labelDate.setText(TimeFormat.formatDateTimeSeconds(heartRatel.getMeasure_time()));
        }
        if(users!=null){
            if (labelId != null) {
                labelId.setText("ID: " + users.getNickname());
            }
            if (labelGender != null) {
                // Sex 1 maps to report_male; any other value maps to report_female.
                labelGender.setText(StringResourceUtils.getString(2131820745) + ": " +
                        StringResourceUtils.getStringByName(users.getSex() == 1 ? "report_male" : "report_female"));
            }
            if (labelAge != null) {
                String age = String.valueOf(DateUtils2.getAge(users.getBirthday()));
                labelAge.setText(StringResourceUtils.getStringByName("report_age") + ": " + age);
            }
        }

        if (labelHeartRate != null) {
            labelHeartRate.setText(StringResourceUtils.getString(2131822113)+": " + heartRate + " bpm");
        }
        if (labelDuration != null) {
            labelDuration.setText(StringResourceUtils.getString(2131822116)+": " + duration30s + StringResourceUtils.getString(2131822321));
        }
        // Posting waits until the container has been laid out; a zero-size container logs an error
        // and leaves the charts visible.
        chartContainer.post(new Runnable() {
            @Override
            public void run() {
                if (chartContainer.getWidth() > 0 && chartContainer.getHeight() > 0) {
                    try {
                        // 生成Bitmap
                        screenshot = GalleryUtils.captureLayoutHeight(chartContainer,  300);

                        if (screenshot != null) {
                            // 在PhotoView中显示
                            photoView.setImageBitmap(screenshot);
                            chartContainer.setVisibility(View.INVISIBLE);
                            photoView.setVisibility(View.VISIBLE);
                        } else {
                            LogHelper.logError(getLogTag(), "ICAFECGReportActivity", "Bitmap is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.logError(getLogTag(), "ICAFECGReportActivity", "Error generating bitmap: " + e.getMessage());
                    }
                } else {
                    LogHelper.logError(getLogTag(), "ICAFECGReportActivity", "Layout has 0 dimensions");
                }
            }
        });

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoView = findViewById(R.id.photo_view);

        backgroundImage = findViewById(R.id.imageView);
        titleLabel = findViewById(R.id.tv_ecg_title);
        labelLeft = findViewById(R.id.tv_ecg_hrv_label);
        labelDate = findViewById(R.id.label_date);
        labelId = findViewById(R.id.label_id);
        labelGender = findViewById(R.id.label_gender);
        labelAge = findViewById(R.id.label_age);
        labelHeartRate = findViewById(R.id.label_heart_rate);
        labelDuration = findViewById(R.id.label_duration);
        chartContainer = findViewById(R.id.ll_ecg_data);
        // 初始化图表容器
        ecgChart1 = findViewById(R.id.ecgChart1);
        ecgChart2 = findViewById(R.id.ecgChart2);
        ecgChart5 = findViewById(R.id.ecgChart5);
        ecgChart4 = findViewById(R.id.ecgChart4);
        ecgChart3 = findViewById(R.id.ecgChart3);


        // Left click closes the page; the right icon opens the action sheet behind a permission
        // check.
        titleBar = findViewById(2131297981);
        titleBar.setTitleText(StringResourceUtils.getString(2131822124))
        .setRightIconResource(2131231361)
            .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                @Override
                public void onLeftClick() {
                    finish();
                }

                @Override
                public void onRightIconClick() {
                    Context context = getContext();
                     // API 33 and above checks WriteExternalStorage, older versions check Storage.
                     // If granted, the menu opens directly. Otherwise the request shows the menu
                     // only when everything is granted and the list is non-empty; denial does
                     // nothing.
                     boolean granted = PermissionRequester.isAllGranted(context,
                             Build.VERSION.SDK_INT >= 33 ?
                                     ICMPermissionType.WriteExternalStorage :
                                     ICMPermissionType.Storage);
                     if(granted){
                         showActionMenu();
                     }else{
                         PermissionRequester.create(ICAFECGReportActivity.this)
                                 .setPermissions(Build.VERSION.SDK_INT >= 33 ?
                                         ICMPermissionType.WriteExternalStorage :
                                         ICMPermissionType.Storage)
                                 .start(new PermissionRequester.PermissionResultListener() {
                                     @Override
                                     public void onDenied(List list, boolean quick_denied) {

                                     }

                                     @Override
                                     public void onGranted(List list, boolean allGranted) {
                                         if(allGranted&&list.size()>0){
                                             showActionMenu();
                                         }
                                     }
                                 });
                     }
                }
            });
    }
}
