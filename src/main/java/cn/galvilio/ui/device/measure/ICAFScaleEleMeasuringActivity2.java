/*
 * Runs a newer measuring screen that combines weight progress, a four-step instruction slideshow,
 * and heart-rate and ECG phases. onMeasureStep switches between the scale, HR and ECG panels. It
 * starts a countdown whose length comes from the device's ECG settings, and on each ECG step it
 * appends waveform samples, updates the heart rate and advances the countdown bar. Both Timers run
 * on background threads and post view updates through a main-looper Handler. onDestroy stops both
 * timers and drops pending posts. initData3 shows the device name, starts the step slideshow and
 * loads a Lottie heart tinted in the theme color.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMECGMeasureView;
import cn.galvilio.uikit.scale_item.ICMScaleEleMeasuringValueLayout2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import app.theme2.ViewTintUtils;

import app.logging.LogHelper;

@Route(path = "/ic_common/page/device_scale_ele_measuring_new")
public class ICAFScaleEleMeasuringActivity2 extends ICAFScaleBaseMeasuringActivity {

    /**
     * The six label views get fixed strings in onInitData.
     */
    public ICMCommonTextView titleText,nameText,stepText,hrValueText, labelPrimary,labelSecondary,labelTertiary,labelQuaternary,labelQuinary,labelSenary;

    public AppCompatImageView stepImage,stepIconImage;
    public ICMECGMeasureView ecgMeasureView;
    public ICMScaleEleMeasuringValueLayout2 valueLayout;
    public View scalePanel,ecgPanel,hrPanel;

    /**
     * startTime and durationMillis are written by startCountdown and read by updateEcgProgress to
     * turn elapsed time into a percentage.
     */
    public long startTime; // 开始时间戳（毫秒）
    public long durationMillis; // 总时长（毫秒）
    public ProgressBar progressBar;
    public LottieAnimationView heartAnimation;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.a5_layout_measuring_scale;
    }


    /**
     * 启动倒计时
     */
    public final void startCountdown(int durationSeconds) {
        // The multiplication is done in long, so 30 seconds becomes 30000 ms without int overflow.
        durationMillis = durationSeconds * 1000L;
        startTime = System.currentTimeMillis();
        // Nothing ticks this bar on its own. It only advances when updateEcgProgress runs on an
        // ECG step.
        progressBar.setProgress(0);  // 初始化进度
    }


    public final void loadHeartAnimation() {
        // KeyPath "**" matches every layer, so the whole animation is tinted with the theme color
        // using SRC_ATOP.
        heartAnimation.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        return new PorterDuffColorFilter(getModuleThemeParams().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );
        // The asset loads asynchronously, and onLottieLoaded sets the composition and starts
        // playback once it is ready.
        LottieCompositionFactory.fromAsset(this, "animation/hr.json").
                addListener(this::onLottieLoaded);

    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        nameText.setTextColor(getModuleThemeParams().getThemeColor());
        ViewTintUtils.tintImageView(getModuleThemeParams().getThemeColor(), stepIconImage);
    }

    public int tickCount = 0;
    public Timer progressTimer;
    public TimerTask progressTask;
    /**
     * Bound to the main looper, so lambdas posted from Timer threads run on the UI thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public final void startProgressTimer() {
        stopProgressTimer();
        tickCount = 0;
        progressTask = new TimerTask() {
            @Override
            public void run() {
                tickCount++;
                // 切回主线程更新 UI
                uiHandler.post(() -> {
                    // The lambda reads the tickCount field when it runs, not when it was posted,
                    // so it shows the latest count.
                    valueLayout.setPbProgress(tickCount * 5);
                });
                // 如果结束，取消
                if (tickCount > 18) {
                    stopProgressTimer();
                }
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(progressTask, 0L, 500L);
    }

    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer = null;
        progressTask = null;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleText.setText(StringResourceUtils.getString(R.string.measuring_title));
        labelPrimary.setText(StringResourceUtils.getString(R.string.hr_left_hand));
        labelSecondary.setText(StringResourceUtils.getString(R.string.hrv_left_hand));
        labelTertiary.setText(StringResourceUtils.getString(R.string.ecg_blood));
        labelQuaternary.setText(StringResourceUtils.getString(R.string.hr));
        labelQuinary.setText(StringResourceUtils.getString(R.string.sdnn));
        labelSenary.setText(StringResourceUtils.getString(R.string.rmssd));
    }
    /**
     * These three arrays are parallel and indexed by step 0 to 3. refreshStep's bounds check
     * assumes each holds four entries.
     */
    public int[] stepImageRes = {R.mipmap.e_p_1,R.mipmap.e_p_2,R.mipmap.e_p_3,R.mipmap.e_p_4};
    public int[] stepIconRes = {R.mipmap.e_p_si_1,R.mipmap.e_p_si_2,R.mipmap.e_p_si_3,R.mipmap.e_p_si_4};
    public int[] stepTextRes = {R.string.scale_step1,R.string.scale_step2,R.string.scale_step3,R.string.scale_step4};
    public Timer stepTimer;
    public TimerTask stepTask;
    public final void startStepTimer() {
        // Step 0 is shown at once, before the first timer run is posted.
        refreshStep(0);
        stopStepTimer();
        // The slideshow clock is stored in ecgStartTime and measured from here.
        ecgStartTime = System.currentTimeMillis();
        stepTask = new TimerTask() {
            private void refreshStepTick(int tick2) {
                // Each step lasts three seconds. Ticks 0 to 2 show step 0, 3 to 5 step 1, 6 to 8
                // step 2 and 9 step 3.
                refreshStep(tick2/3);
            }

            @Override
            public void run() {
                // The extra 100 ms lets a run that fires slightly early still land on the whole
                // second. For example, 2950 ms elapsed becomes 3050, which gives tick 3 and step
                // 1.
                long now = System.currentTimeMillis() + 100;
                int tick2 = (int) ((now - ecgStartTime) / 1000);
                uiHandler.post(() -> refreshStepTick(tick2));
                // The timer stops after posting tick 9, so step 3 stays on screen.
                if (tick2 >= 9) {
                    stopStepTimer();
                }
            }
        };
        stepTimer = new Timer();
        // 启动定时器，从0秒开始，每隔1000毫秒（1秒）执行一次
        stepTimer.schedule(stepTask, 0L, 1000L);
    }

    /**
     * Called before rescheduling, from the task itself at tick 9, on measure over and on destroy.
     */
    public final void stopStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
        }
        if (stepTask != null) {
            stepTask.cancel();
        }
        stepTimer = null;
        progressTask = null;
    }

    public long ecgStartTime = 0;

    public final void updateEcgProgress() {
        long now = System.currentTimeMillis();
        // For example, 15 s elapsed of 30 s gives 50, and any overshoot is clamped to 100. Before
        // any countdown, durationMillis is 0, so the double division gives Infinity, which casts
        // to Integer.MAX_VALUE and clamps to 100.
        int progress = (int) ((now - startTime) * 100.0 / durationMillis);
        progressBar.setProgress(Math.min(progress, 100));
    }

    @Override
    public void onMeasureStep(ICConstant.ICMeasureStep step) {
        super.onMeasureStep(step);
        valueLayout.setWeight(measuredWeight, getCommonlyCenter().getUnitWeight()); // 称心数据
        if (step == ICConstant.ICMeasureStep.ICMeasureStepAdcStart) {// 重量测量中
            // If the progress bar is already visible, a repeated ADC start is ignored.
            if (valueLayout.isProgressVisible()) { // 是否体脂秤锁定中
                return;
            }
            valueLayout.setPbProgress(0);
            startProgressTimer();
            startMeasureVoice(); // 播放声音
        } else if(step == ICConstant.ICMeasureStep.ICMeasureStepHrStart) {
            // HR start shows only the HR panel. ECG start, below, shows only the ECG panel.
            scalePanel.setVisibility(View.GONE);
            ecgPanel.setVisibility(View.GONE);
            hrPanel.setVisibility(View.VISIBLE);
            ICAFDevice d = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(measuredWeight.getDevice_id());
            // The device's own seconds are used only when its ecg_measure flag is 1. Otherwise, or
            // if the device is not found by the measured device id, the countdown is 30 s.
            // getEcgSettingInfo() must be non-null when the device is found.
            int seconds = (d != null && d.getEcgSettingInfo().getEcg_measure() == 1) ? d.getEcgSettingInfo().getSeconds() : 30;
            startCountdown(seconds);
        } else if(step == ICConstant.ICMeasureStep.ICMeasureStepECGStart) {
            scalePanel.setVisibility(View.GONE);
            ecgPanel.setVisibility(View.VISIBLE);
            hrPanel.setVisibility(View.GONE);
            ICAFDevice d = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(measuredWeight.getDevice_id());
            int seconds = (d != null &&  d.getEcgSettingInfo().getEcg_measure() == 1) ? d.getEcgSettingInfo().getSeconds() : 30;
            startCountdown( seconds);
        } else if (step == ICConstant.ICMeasureStep.ICMeasureStepECG) {
            int hr = measuredWeight.getIcafComposition().getHr();
            String ecg_data = measuredWeight.getIcafEcg().getEcg_data();
            if (!TextUtils.isEmpty(ecg_data)) {
                // The serialized samples are decoded and each is divided by 100 before being
                // appended. For example, 150 becomes 1.5.
                ecgMeasureView.appendData(ICAFEcgDataUtil.deserializeEcgData(ecg_data).stream().map((value)->value/100f).collect(Collectors.toList()));
            }
            // A heart rate of 0 is shown as "--".
            hrValueText.setText(hr == 0 ? "--" : String.valueOf(hr));
            updateEcgProgress();
        } else if (step == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver) {// 测量完毕
            stopProgressTimer();
            stopStepTimer();
            valueLayout.setPbProgress(100);
        }
    }

    @Override
    public void onAccountWeightUnitChanged() {
        super.onAccountWeightUnitChanged();
        valueLayout.setWeight(measuredWeight, getCommonlyCenter().getUnitWeight()); // 称心数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopStepTimer();
        stopProgressTimer();
        // Pending posts are removed so no queued lambda updates views after the screen is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        super.initData3(savedInstanceState);
        showDeviceName();
        startStepTimer();
        loadHeartAnimation();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        scalePanel = (View) findViewById(R.id.scale_panel);
        ecgPanel = (View) findViewById(R.id.ecg_panel);
        hrPanel = (View) findViewById(R.id.ll_hr_root);
        titleText = (ICMCommonTextView) findViewById(R.id.tv_measuring_title);
        nameText = (ICMCommonTextView) findViewById(R.id.tv_device_name);
        stepText = (ICMCommonTextView) findViewById(R.id.tv_step_title);
        hrValueText = (ICMCommonTextView) findViewById(R.id.tv_heart_rate);
        stepImage = (AppCompatImageView) findViewById(R.id.iv_step_bg);
        stepIconImage = (AppCompatImageView) findViewById(R.id.iv_step);
        ecgMeasureView = (ICMECGMeasureView) findViewById(R.id.ecg_view);
        valueLayout = (ICMScaleEleMeasuringValueLayout2) findViewById(R.id.value_layout);
        progressBar = (ProgressBar) findViewById(R.id.pb_ecg);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        labelPrimary = (ICMCommonTextView) findViewById(R.id.tv_heart_left);
        labelSecondary = (ICMCommonTextView) findViewById(R.id.tv_hrv_left);
        labelTertiary = (ICMCommonTextView) findViewById(R.id.tv_heart_blood);
        labelQuaternary = (ICMCommonTextView) findViewById(R.id.tv_hr);
        labelQuinary = (ICMCommonTextView) findViewById(R.id.tv_sdnn);
        labelSenary = (ICMCommonTextView) findViewById(R.id.tv_rmssd);
        heartAnimation = (LottieAnimationView) findViewById(R.id.heart_animation);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Width is the screen width minus 17.5 dp, and height follows a 300:340 ratio. For
        // example, a width of 1000 px gives 882 px.
        int width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(35f/2f);
        // 设置宽度为MATCH_PARENT，高度根据宽高比设置
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = (int) (width * 300f / 340f);
        contentLayout.setLayoutParams(lp);


        View view = (View) findViewById(R.id.v_padding);
        ViewGroup.LayoutParams lp2 = view.getLayoutParams();
        // The spacer takes the status bar height, so the content starts below it.
        lp2.height = CommonUtils.getStatusBarHeight();
        view.setLayoutParams(lp2);
        
    }

    public final void refreshStep(int step) {
        // Steps outside 0 to 3 are ignored, which keeps the array lookups in bounds.
        if (step >= 0 && step <= 3) {
            LogHelper.logDebug("SCALE", pageName.getClass().getSimpleName(), "refreshStep:" + step);
            stepImage.setImageResource(stepImageRes[step]);
            stepIconImage.setImageResource(stepIconRes[step]);
            stepText.setText(StringResourceUtils.getString(stepTextRes[step]));
        }
    }

    /**
     * Lottie加载完成回调
     */
    public final void onLottieLoaded(LottieComposition composition) {
        heartAnimation.setComposition(composition);
        heartAnimation.playAnimation();
    }

    /**
     * Declared here but bound in initView along with the other views.
     */
    public RelativeLayout contentLayout;

    public final void showDeviceName() {
        // scaleDevice must be set by this point. When the device has a bind record, its remark
        // replaces the device name.
        String deviceName = scaleDevice.getName();
        ICAFBindInfo icafBindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(scaleDevice.getDevice_id());
        if (icafBindInfo != null) {
            deviceName = icafBindInfo.getRemark();
        }
        nameText.setText(deviceName);
    }
}
