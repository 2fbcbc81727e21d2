/*
 * Runs a heart-rate measurement from the camera preview and saves the result for the active user.
 * After the views are bound, initData3 loads the Lottie animation, gets the camera going through
 * the permission request or the notice dialog, and arms a two-minute overall limit. From then on,
 * hrCallback drives a small state machine held in measureState. It resets on init or lost finger,
 * runs the progress bar from 0 toward 50 with a 60-second watch while measuring, and moves it from
 * 50 toward 95 with the pulse graph during the pulse phase. On finish it saves or reports failure.
 * Saving writes to the local store and the network, and the page closes once onEvent2 receives a
 * successful save response.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateSaveRequest;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.BitmapUtils;
import cn.galvilio.ui.utils.DensityUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvilio.iccamerahr.ICCameraHr;
import com.galvilio.iccamerahr.ICCameraHrMeasureState;
import com.galvilio.iccamerahr.ICHeartRateGraph;
import com.umeng.analytics.MobclickAgent;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import heartrate.HrMeasureCallback;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import dialog.ConfirmDialog;
import app.dialog.CheckBoxDialog;
import app.dialog.ThreeTextDialog;

import app.theme2.ViewTintUtils;

import app.device.HeartRateRequests;

import app.support.PrefsCache;

import permission.PermissionManager;

import weight.WeightLastManager;

import heartrate.HeartRateFactory;

import notice.HeartRateSavedEvent;


/**
 * 心率测量页
 */
@Route(path= "/ic_common/page/device_heart_rate_measure")
public class ICAFHeartRateMeasureActivity extends ICMInitBaseActivity implements EventListener{

    /**
     * Assigned in initView by findViewById and used by every later UI method.
     */
    public ICMTitleBar titleBar;
    public LottieAnimationView animationView;
    public TextureView cameraTextureView;
    public ICHeartRateGraph heartRateGraph;
    public RelativeLayout measuringLayout;

    public TextView tipTextPrimary;
    public TextView heartRateValueTop;
    public ProgressBar progressBar;

    public TextView tipTextSecondary;
    public TextView heartRateValueBottom;
    public RelativeLayout resultLayout;
    public TextView statusTitleText;
    public TextView statusHintText;

    public ImageView themeIcon;
    public TextView themeText;

    public LinearLayoutCompat footerLayout;
    public LinearLayoutCompat pulsePanel;

    /**
     * Both are replaced on each startProgressTimer call, and cancelProgressTimers cancels both so
     * that only one ticking task advances the bar.
     */
    public Timer progressTimer;
    public TimerTask progressTask;
    public ICCameraHr cameraHr;

    /**
     * Each handler has its own job: timeoutHandler holds the 60-second watch armed when measuring
     * starts, longTimeoutHandler holds the two-minute limit armed at start and on retry, and
     * delayHandler holds the one-second delay before the camera restarts. Each is cleared with
     * removeCallbacksAndMessages(null), which drops everything posted to it.
     */
    public Handler timeoutHandler = new Handler();
    public Handler longTimeoutHandler = new Handler();
    public final Handler delayHandler = new Handler();

    /**
     * Phase as set by the camera callback: 1 after init or lost finger, 2 while measuring, 3 while
     * measuring pulse, 4 when finished. The callback compares against it so the progress timer and
     * watch restart only on a change of phase, not on every repeated report.
     */
    public int measureState = 1;

    /**
     * Set in onStop and read in onResume, so the camera is restarted only after the activity was
     * actually stopped, not on the first resume.
     */
    public boolean wasStopped;

    /**
     * Event name of the heart-rate save response, computed in registerTranslationListener and used
     * to register, unregister and match events in onEvent2.
     */
    public String requestKey4;

    /**
     * Read in applyThemeBackground and later used to tint the animation images.
     */
    public int themeColor;


    //摄像头心率测量状态回调
    public final HrMeasureCallback hrCallback = new HrMeasureCallback() {
        @Override
        public void onResultReceived(ICCameraHrMeasureState state, int hr, double[] x_list, double[] y_list, int stand_y_list_size) {
            Logger.logError(TAG, "onCameraHeartRateState:" + state.toString() + " heart rate:" + hr + " x_coords:" + x_list + " y_coords:" + y_list + " coord_size:" + stand_y_list_size);
            // Returns early while the views are unbound, since every branch below touches
            // progressBar.
            if (progressBar == null) {
                return;
            }
            // Init and no-finger both reset to phase 1. The timers and the 60-second watch are
            // cancelled and the bar returns to 0, so lifting the finger restarts the measurement
            // from scratch.
            if (state.equals(ICCameraHrMeasureState.ICCameraHrMeasureStateInit) || state.equals(ICCameraHrMeasureState.ICCameraHrMeasureStateNoFinger)) {
                // 重置状态
                measureState = 1;
                cancelProgressTimers();
                cancelTimeoutWatch();
                progressBar.setProgress(0);
                showMeasuringState(true);
            } else if (state.equals(ICCameraHrMeasureState.ICCameraHrMeasureStateFinish)) {
                // 完成测量
                measureState = 4;
                cancelProgressTimers();
                cancelTimeoutWatch();
                progressBar.setProgress(100);
                // A finished report with a rate of 0 or less counts as a failed measurement; only
                // a positive rate is saved.
                if (hr > 0) {
                    saveMeasurement(hr);
                } else {
                    showMeasureFailure(false);
                }
            } else if (state.equals(ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuring)) {
                // 正在测量
                if (measureState != 2) {
                    measureState = 2;
                    startProgressTimer(false);
                    startTimeoutWatch();
                }
                showMeasuringState(false);
            } else if (state.equals(ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuringPulse)) {
                // 正在测量脉搏
                if (measureState != 3) {
                    measureState = 3;
                    startProgressTimer(true);
                }
                showMeasureResult(hr, x_list, y_list, stand_y_list_size);
            }
        }

        @Override
        public void onDataReceived(ICCameraHrMeasureState state, int hr, double[] x_list, int x_size, double[] y_list_1, double[] y_list_2, int y_size) {

        }
    };


    /**
     * A cancelled Timer cannot schedule again, which is why startProgressTimer always builds a new
     * one.
     */
    private void cancelProgressTimers() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
        }
    }


    /**
     * Handles the camera permission result. When isGuaranteed is true, the notice dialog leads on
     * to the camera; otherwise the page closes. Other function ids are ignored.
     */
    private void onEvent2Handle(String funId,boolean isGuaranteed) {
        if ("FUNCTION_CAMERA".equals(funId)) {
            if (isGuaranteed) {
                showNoticeDialog(false);
            }else {
                finish();
            }
        }
    }


    /**
     * Cancelling first keeps a single pending watch. When it fires, onTimeout shows the failure
     * dialog with isTimeout false.
     */
    private void startTimeoutWatch() {
        cancelTimeoutWatch();
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.postDelayed(() -> onTimeout(), 1000 * 60);
    }

    private void cancelTimeoutWatch() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_activity_heart_rate_measure;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();

        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        measuringLayout.setBackgroundColor(themeColor);
        heartRateGraph.setStrokeStyle(cn.galvilio.ui.utils.DensityUtils.dpToPx(1.5f), themeColor);
        themeText.setTextColor(themeColor);
        ViewTintUtils.applyImageTint(themeColor,themeIcon);

    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(ResUtils.getString(R.string.com_back));
        tipTextPrimary.setText(ResUtils.getString(R.string.com_heart_rate));
        tipTextSecondary.setText(ResUtils.getString(R.string.com_heart_rate));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        requestKey4 = HeartRateRequests.getInstance().toResponseName(ICAFNetworkHeartRateSaveRequest.class.getName());
        EventBus.getInstance().register(requestKey4, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(requestKey4, this);
    }


    /**
     * Clears everything that can still fire (the delayed camera start, both timeouts and the
     * progress timer) and then releases the camera; called from onDestroy.
     */
    public final void releaseAll() {
        // Release handlers, timers and the camera
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        cancelLongTimeout();
        cancelTimeoutWatch();
        cancelProgressTimers();
        pauseCamera();
    }

    /**
     * Stops the measurement and asks the user to retest or close; isTimeout only chooses which
     * analytics event is logged. The dialog is not cancelable, so one of its two buttons must be
     * pressed.
     */
    public final void showMeasureFailure(boolean isTimeout) {
        cancelTimeoutWatch();
        cancelLongTimeout();
        pauseCamera();
        // Returning to the measuring layout with the bar at 0 leaves the screen ready for a
        // retest.
        showMeasuringState(true);
        cancelProgressTimers();
        progressBar.setProgress(0);
        MobclickAgent.onEvent(this, isTimeout ? "heart_rate_timeout" : "heart_rate_fail");

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(false);
        confirmDialog.setNegativeTextColor(getModuleThemeParams().getThemeColor());
        confirmDialog.setMessageText(ResUtils.getString(R.string.cm_sport_hr_cannot))
                .setNegativeText(ResUtils.getString(R.string.cm_retest))
                .setPositiveText(ResUtils.getString(R.string.com_close))
                .setNegativeListener(v -> onRetryClick(v)).setPositiveListener(v -> onCloseClick(v))
                .show();
    }

    /**
     * A retest builds a fresh camera session and re-arms the two-minute limit. The 60-second watch
     * is armed again by the first Measuring report.
     */
    public final void onRetryClick(View v) {
        startCamera();
        scheduleLongTimeout();
    }

    public final void onCloseClick(View v) {
        finish();
    }


    /**
     * Each call creates a new ICCameraHr wired to hrCallback and the texture view. The camera only
     * starts one second later through resumeCamera, and clearing delayHandler first leaves just
     * one pending start after repeated calls.
     */
    public final void startCamera() {
        // Initialize camera
        cameraHr = new ICCameraHr();
        cameraHr.setMeasureListener(hrCallback);

        cameraHr.setPreviewView(cameraTextureView);

        if (delayHandler == null) {
            return;
        }
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(() -> onStartDelayed(), 1000);
    }

    public final void onStartDelayed() {
        resumeCamera();
    }

    public final void loadAnimation() {
        // The composition loads asynchronously from the assets; playback begins in
        // onAnimationLoaded when it arrives.
        LottieCompositionFactory.fromAsset(this,
                "animation/heart_measuring/hr.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                onAnimationLoaded(result);
            }
        });
    }

    public final void onAnimationLoaded(LottieComposition result) {
        animationView.setComposition(result);
        animationView.setImageAssetsFolder("animation/heart_measuring/images");

        // Replaces both frame images with copies tinted in themeColor, so the animation follows
        // the current theme.
        Bitmap bitmap = BitmapUtils.loadTintedAssetBitmap(
                "animation/heart_measuring/images/img_0.png", themeColor, this);
        animationView.updateBitmap("image_0", bitmap);
        Bitmap bitmap1 = BitmapUtils.loadTintedAssetBitmap(
                "animation/heart_measuring/images/img_1.png", themeColor, this);
        animationView.updateBitmap("image_1", bitmap1);

        animationView.playAnimation();
    }

    /**
     * Shows the camera notice unless the user ticked do-not-remind earlier. With isCloudMode true
     * the notice always shows, and confirming it does not start the camera.
     */
    public final void showNoticeDialog(boolean isCloudMode) {
        if (!isCloudMode && PrefsCache.getInstance().getBoolean("SP_HC_MEASURE_NOTICE_NOT_SHOW")) {
            startCamera();
            return;
        }
        CheckBoxDialog dialog = new CheckBoxDialog(this);
        dialog.setTitleText(ResUtils.getString(R.string.cm_grant_prompt))
                .setLeftText(ResUtils.getString(R.string.com_unauthorized))
                .setRightText(ResUtils.getString(R.string.cm_camera_authorized))
                .setSubtitle(ResUtils.getString(R.string.cm_read_permit))
                .setCheckBoxText(ResUtils.getString(R.string.cm_not_remind))
                .setConfirmText(ResUtils.getString(R.string.com_authorized))
                .setConfirmListener(v -> onNoticeConfirm(isCloudMode, dialog, v)).show();
    }

    public final void onNoticeConfirm(boolean isCloudMode, CheckBoxDialog dialog, View v) {
        if (!isCloudMode) {
            startCamera();
        }
        // The checkbox state is stored on every confirm, so confirming with it unticked brings the
        // notice back next time.
        PrefsCache.getInstance().putBoolean("SP_HC_MEASURE_NOTICE_NOT_SHOW", dialog.isChecked());
        dialog.dismiss();
    }

    public final void onTimeout() {
        showMeasureFailure(false);
    }

    /**
     * Two-minute overall limit, armed at page start and on retest. When it fires, the failure
     * dialog is shown with isTimeout true; showMeasureFailure and releaseAll clear it.
     */
    public final void scheduleLongTimeout() {
        cancelLongTimeout();
        if (longTimeoutHandler == null) {
            longTimeoutHandler = new Handler();
        }
        longTimeoutHandler.postDelayed(() -> onLongTimeout(), 1000 * 60 * 2);
    }

    public final void cancelLongTimeout() {
        if (longTimeoutHandler != null) {
            longTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void onLongTimeout() {
        showMeasureFailure(true);
    }

    /**
     * Advances the bar by 1 every 100 ms from a fixed start: 0 for measuring, 50 for the pulse
     * phase. Because the stop test is progress greater than end, one more step passes at end. With
     * end 50 the bar stops at 51 after about 5.1 seconds, and with end 95 it stops at 96 after
     * about 4.6 seconds.
     */
    public final void startProgressTimer(boolean isMeasuringPulse) {
        cancelProgressTimers();
        final int start;
        final int end;
        if (isMeasuringPulse) {
            start = 50;
            end = 95;
        } else {
            start = 0;
            end = 50;
        }
        progressBar.setProgress(start);
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (progressBar == null || progressBar.getProgress() > end) {
                    return;
                }
                int newProgress = progressBar.getProgress();
                int progress = newProgress + 1;
                // Keeps the value within 0 to 100.
                if (progress < 0){
                    progress = 0;
                }else {
                    if (progress > 100){
                        progress = 100;
                    }
                }
                Logger.logError(TAG, "timerTask : progress:" + progress);
                progressBar.setProgress(progress);
            }
        };
        // The task runs on the Timer's own thread, first after 100 ms and then every 100 ms.
        progressTimer = new Timer();
        progressTimer.schedule(progressTask, 100, 100);
    }

    /**
     * Without an active user the page simply closes. Otherwise it builds a record from the user,
     * the rate, the last known weight (0.0 if none) and the current time in seconds. The record is
     * written locally and sent to the server, and the loading indicator stays up until onEvent2
     * sees the response.
     */
    public final void saveMeasurement(int heartRate) {
        MobclickAgent.onEvent(this, "heart_rate_success");
        ICAFUser userActive = ICAFCommonlyCenter.getInstance().getUserActive();
        if (userActive == null) {
            finish();
        } else {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            ICAFWeight userLastWeight = WeightLastManager.getInstance().getUserLastWeight(String.valueOf(userActive.getUid()));
            ICAFHeartRate heartRateModel = HeartRateFactory.create(userActive, heartRate, userLastWeight != null ? userLastWeight.getWeight_kg() : 0.0, currentTimeSeconds);
            showLoading();
            HeartRateRequests.getInstance().saveDbHeartRate(heartRateModel);
            HeartRateRequests.getInstance().saveNetworkHeartRate(heartRateModel,"ICAFApiConfigRequestPrefix_");
        }
    }

    /**
     * A rate of 0 or less shows "--" in both value fields.
     */
    public final void showHeartRate(int heartRate) {
        String hrText = "--";
        if (heartRate > 0){
            hrText = String.valueOf(heartRate);
        }
        heartRateValueTop.setText(hrText);
        heartRateValueBottom.setText(hrText);
    }

    /**
     * Switches to the result layout with the graph shown. The graph only receives the new
     * coordinates for a positive rate; otherwise it keeps whatever data it had.
     */
    public final void showMeasureResult(int heartRate, double[] x_list, double[] y_list, int stand_y_list_size) {
        boolean isResultOk = heartRate > 0;

        animationView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        statusTitleText.setText(isResultOk ? ResUtils.getString(R.string.cm_data_saved) : ResUtils.getString(R.string.cm_no_data_saved));
        statusHintText.setText(ResUtils.getString(R.string.cm_data_save_hinit));
        heartRateGraph.setVisibility(View.VISIBLE);
        pulsePanel.setVisibility(View.GONE);

        if (isResultOk) {
            heartRateGraph.setData(x_list, y_list, stand_y_list_size);
        }
        showHeartRate(heartRate);
    }

    /**
     * Returns to the animation layout. isFirstMeasurement picks the ready and start texts over the
     * redo texts. The graph is emptied by giving it two zero-filled arrays of 18000 points with a
     * size of 0.
     */
    public final void showMeasuringState(boolean isFirstMeasurement) {

        animationView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        statusTitleText.setText(isFirstMeasurement ? ResUtils.getString(R.string.com_ready) : ResUtils.getString(R.string.cm_no_data_saved));
        statusHintText.setText(MessageFormat.format("{0}\n{1}", ResUtils.getString(R.string.cm_heart_rate_measureing_hint1), ResUtils.getString(R.string.cm_heart_rate_measureing_hint2)));
        themeText.setText(isFirstMeasurement ? ResUtils.getString(R.string.cm_start_measurement) : ResUtils.getString(R.string.cm_redo));
        heartRateGraph.setVisibility(View.GONE);
        pulsePanel.setVisibility(View.VISIBLE);
        heartRateGraph.setData(new double[18000], new double[18000], 0);
    }

    /**
     * Restarts the existing session; does nothing before startCamera has created one.
     */
    public final void resumeCamera() {
        if (cameraHr != null) {
            cameraHr.restart();
        }
    }

    public final void pauseCamera() {
        if (cameraHr != null) {
            cameraHr.releaseCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logError(TAG, "onDestroy()");
        // Stop heart rate measurement
        releaseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError(TAG, "onResume()");
        // Keeps the display from turning off while the page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resume heart rate measurement only if onStop() was previously called
        if (wasStopped) {
            resumeCamera();
            wasStopped = false;
        }
    }

    /**
     * Only the camera is released here. Timers and timeouts keep running while the page is
     * stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.logError(TAG, "onStop()");
        wasStopped = true;
        // Stop camera to release resources
        pauseCamera();
    }

    /**
     * Sets up the title bar and the first measuring layout, loads the animation, gets the camera
     * going, arms the two-minute limit and logs the analytics event.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        titleBar.setLeftIconColor(getColor(R.color.com_text_heavy));
        titleBar.setLeftTextColor(getColor(R.color.com_text_heavy));
        titleBar.setRightIconResource(R.drawable.company_iconfont_user_facemark);
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            // The right icon opens a tips dialog whose button only dismisses it.
            @Override
            public void onRightIconClick() {
                ThreeTextDialog dialog = new ThreeTextDialog(ICAFHeartRateMeasureActivity.this);
                dialog.setTitleText(ResUtils.getString(R.string.cm_grant_prompt))
                        .setFirstText(ResUtils.getString(R.string.cm_background_color))
                        .setSecondText(ResUtils.getString(R.string.cm_suggest_sit))
                        .setThirdText(ResUtils.getString(R.string.cm_best_gesture))
                        .setConfirmText(ResUtils.getString(R.string.com_authorized))
                        .setConfirmListener(v -> {
                            dialog.dismiss();
                        }).show();
            }
        });
        showMeasuringState(true);

        loadAnimation();
        // Without camera permission, the request result goes to onEvent2Handle, which shows the
        // notice or closes the page. With permission, the notice is shown directly.
        if (!PermissionChecker.hasCameraPermission(this)) {
            PermissionManager.getInstance0().requestPermission(this, getModuleThemeParams(), "FUNCTION_CAMERA", (funId, isGuaranteed) -> onEvent2Handle(funId, isGuaranteed));
        } else {
            showNoticeDialog(false);
        }
        // Armed regardless of whether the camera has started, so time spent in the permission or
        // notice dialogs counts toward the limit.
        scheduleLongTimeout();
        MobclickAgent.onEvent(this, "heart_rate_event");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        animationView = findViewById(R.id.ic_hr_measure_lav);
        cameraTextureView = findViewById(R.id.ic_hr_measure_texture_view);
        heartRateGraph = findViewById(R.id.ic_hr_measure_hrg);
        measuringLayout = findViewById(R.id.ic_hr_measure_rl);
        tipTextPrimary = findViewById(R.id.ic_hr_measure_tip_tv_1);
        heartRateValueTop = findViewById(R.id.ic_hr_value_tv_1);
        progressBar = findViewById(R.id.ic_hr_measue_progress_bar);
        tipTextSecondary = findViewById(R.id.ic_hr_measure_tip_tv_2);
        heartRateValueBottom = findViewById(R.id.ic_hr_value_tv_2);
        resultLayout = findViewById(R.id.ic_hr_measure_result_rl);
        statusTitleText = findViewById(R.id.ic_hr_result_title_text);
        statusHintText = findViewById(R.id.ic_hr_result_hint_text);
        themeIcon = findViewById(R.id.ic_hr_measure_img_v);
        themeText = findViewById(R.id.ic_hr_measure_test_v);
        footerLayout = findViewById(R.id.ic_hr_measure_resumption_ll);
        pulsePanel = findViewById(R.id.ic_pulsing_panel);

    }

    /**
     * Reacts only to the save response. The loading indicator is hidden in any case. On success a
     * HeartRateSavedEvent is posted on the greenrobot EventBus and the page closes; otherwise the
     * page stays open.
     */
    @Override
    public void onEvent2(String event, EventMessage message) {
        if (requestKey4.equals(event)){
            hideLoading();
            if (responseSuccess(message.data)){
                org.greenrobot.eventbus.EventBus.getDefault().post(new HeartRateSavedEvent());
                finish();
            }
        }
    }
}
