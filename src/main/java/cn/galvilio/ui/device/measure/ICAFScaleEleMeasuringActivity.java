/*
 * Drives a scale measuring screen: a gender-specific background and avatar, the live weight, and a
 * simulated progress bar. Each measure step refreshes the weight. An ADC-start step starts a 500
 * ms timer that raises progress 5% per tick and plays the measuring voice. A measure-over step
 * cancels the timer and jumps to 100%. initView must bind the views before initData3 and
 * applyThemeBackground use them.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.scale_item.ICMScaleEleMeasuringValueLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Timer;
import java.util.TimerTask;

import app.theme2.ViewTintUtils;

import app.image.ImageLoader;

@Route(path = "/ic_common/page/device_scale_ele_measuring")
public class ICAFScaleEleMeasuringActivity extends ICAFScaleBaseMeasuringActivity {
    public AppCompatImageView genderImage; // 背景图 性别
    public AppCompatImageView avatarImage; // 背景图 头像
    public RelativeLayout contentLayout;

    public Timer progressTimer; // 进度定时器
    public TimerTask progressTask; // 进度任务
    public ICMScaleEleMeasuringValueLayout valueLayout; // 称心显示
    /**
     * Counts timer runs. Reset to 0 each time the progress timer starts.
     */
    public int tick = 0; // 进度时钟

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_measuring_scale;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        ViewTintUtils.tintImageView(getModuleThemeParams().getThemeColor(), genderImage);
    }

    @Override
    public void onMeasureStep(ICConstant.ICMeasureStep step) {
        super.onMeasureStep(step);
        // The weight is redrawn on every step, before the step type is checked.
        valueLayout.setWeight(measuredWeight, getCommonlyCenter().getUnitWeight()); // 称心数据
        if (step == ICConstant.ICMeasureStep.ICMeasureStepAdcStart) {// 重量测量中
            // If the progress bar is already visible, a repeated ADC start neither restarts the
            // timer nor replays the voice.
            if (valueLayout.isProgressVisible()) { // 是否体脂秤锁定中
                return;
            }
            valueLayout.setPbProgress(0);
            startProgressTimer();
            startMeasureVoice(); // 播放声音
        } else if (step == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver) {// 测量完毕
            stopTimers();
            valueLayout.setPbProgress(100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void startProgressTimer() {
        // Any running timer is cancelled first, so only one progress timer exists at a time.
        stopTimers();
        tick = 0;
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // The first run happens immediately, so progress reads 5% at once. The run with
                // tick 19 sets 95% and then stops, about 9 seconds in, and 100% waits for measure
                // over.
                tick++;
                valueLayout.setPbProgress(tick * 5);
                if (tick > 18) {
                    stopTimers();
                }
            }
        };
        progressTimer = new Timer();
        // Zero delay, then repeats every 500 ms on the Timer's own thread.
        progressTimer.schedule(progressTask, 0L, 500L);
    }

    /**
     * Callable when nothing is running. Both fields are nulled because a cancelled Timer cannot
     * schedule again, so the next start must build a new one.
     */
    public final void stopTimers() {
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
    public void initData3(Bundle savedInstanceState) {
        super.initData3(savedInstanceState);
        ICAFUser user = getCommonlyCenter().getUserActive();
        if (user != null) {
            // Sex 1 selects the first background and avatar; any other value selects the second
            // pair.
            genderImage.setImageResource(user.getSex() == 1 ? 2131558518 : 2131558516);
            ImageLoader.loadImage(this, user.getSex() == 1 ? R.drawable.ic_bg_avatar_male : R.drawable.ic_bg_avatar_female, avatarImage);
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme is pulled from the shared center before setTheme. Later calls to
        // getModuleThemeParams, such as applyThemeBackground, then use it.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        genderImage = (AppCompatImageView) findViewById(R.id.iv_gender);
        avatarImage = (AppCompatImageView) findViewById(R.id.iv_avatar);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        valueLayout = (ICMScaleEleMeasuringValueLayout) findViewById(R.id.value_layout);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        int width = CommonUtils.getScreenWidth();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The height follows a 420:375 ratio of the screen width. For example, 1080 px wide gives
        // 1209 px tall.
        lp.height = (int) (width * 420f / 375f);
        contentLayout.setLayoutParams(lp);
    }
}
