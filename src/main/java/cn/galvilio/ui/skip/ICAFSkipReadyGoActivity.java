/*
 * Shows a full-screen countdown with a spinning image, then closes itself. onCreate keeps the
 * screen on and initView binds the views. onInitData fills the two fixed labels. initData3 loads
 * the voice settings, starts the endless spinner and starts a CountDownTimer. Each tick writes the
 * remaining seconds, or the start text, into tvCountdown and posts voice events on the EventBus.
 * The timer's finish posts a last event and calls finish(). Back presses are ignored, and
 * onDestroy cancels the timer and the animation.
 */
package cn.galvilio.ui.skip;

import cn.galvilio.fitdayspro.R;
import app.event.EventBus;
import app.logging.LogHelper;
import app.skip.SkipSettingUtils;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.page.response.ICAFPagePlayVoiceResponse;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 跳绳开始前的 Ready Go 倒计时页
 */
@Route(path = "/ic_common/page/device_skip_ready_go")
public class ICAFSkipReadyGoActivity extends ICMInitBaseActivity {

    public ICMCommonTextView tvReadyText;
    public ICMCommonTextView tvGoText;
    public ICMCommonTextView tvCountdown;
    /**
     * Bound in initView. onDestroy checks it for null because destruction can come before binding.
     */
    public AppCompatImageView ivSpinner;

    /**
     * Loaded in initData3. startCountDown reads it without a null check, so it must be loaded
     * before the countdown starts.
     */
    public ICAFVoiceBCSettingParams voiceParams;
    public CountDownTimer countDownTimer;
    /**
     * Tick length in milliseconds. Both the timer's total length and the whole seconds shown on
     * screen are derived from it.
     */
    public long tickMillis = 1000;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_skip_ready_go_2;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        tvReadyText.setText(StringResourceUtils.getString(R.string.SKIP_READY_TIPS));
        tvGoText.setText(StringResourceUtils.getString(R.string.SKIP_GO_TIPS));
    }

    /**
     * Does nothing before the first timer exists. It runs before each new timer so two never
     * overlap, and from onDestroy.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Number announcements need loaded settings and the master announcement switch on. If either
     * is missing, nothing is posted.
     */
    public final void playVoice(final Integer value) {
        if (voiceParams == null) {
            return;
        }

        if (voiceParams.isOpenTotal()) {
            EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(715, value));
        }
    }

    public final void startRotateAnimation() {
        // One full turn around the view's own center per second, at constant speed. A repeat count
        // of -1 keeps it turning until onDestroy clears it.
        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // 匀速旋转
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        rotateAnimation1.setDuration(1000);
        rotateAnimation1.setRepeatCount(-1);
        //执行动画
        ivSpinner.startAnimation(rotateAnimation1);
    }


    public final void startCountDown() {
        cancelCountDown();
        // The timer runs one tick longer than the configured countdown, which leaves room for the
        // start text after the last number. For a countdown of 3, the total is (3 + 1) * 1000 =
        // 4000 ms.
        countDownTimer = new CountDownTimer((voiceParams.getSkipStartCountdown() + 1) * tickMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left gives 2. Any tick with less than one
                // tickMillis left gives 0 and shows the start text instead of a number.
                int timeLeft = (int) (millisUntilFinished / tickMillis);
                if (timeLeft == 0) {
                    tvCountdown.setText(StringResourceUtils.getString(R.string.SKIP_START_TIPS));
                    // This start cue checks the master switch directly instead of going through
                    // playVoice. It also carries no value.
                    if (voiceParams.isOpenTotal()) {
                        EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(702));
                    }
                } else {
                    tvCountdown.setText(String.valueOf(timeLeft));
                    // 语音
                    playVoice(timeLeft);
                }
                LogHelper.logVerbose(getLogTag(), TAG, "countDownTimer onTick() mills:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // This event is posted whether or not announcements are enabled, and then the page
                // closes itself.
                EventBus.getInstance().post(ICAFPagePlayVoiceResponse.class.getName(), new ICAFPagePlayVoiceResponse(716));
                finish();

                LogHelper.logVerbose(getLogTag(), TAG, "countDownTimer onFinish()");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvReadyText = findViewById(R.id.tv_ready_text);
        tvGoText = findViewById(R.id.tv_go_text);
        tvCountdown = findViewById(R.id.tv_countdown);
        ivSpinner = findViewById(R.id.iv_spinner);
    }

    /**
     * Back presses are swallowed, so the page closes only through the timer's onFinish.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置界面常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps a pending onTick or onFinish from updating views or calling finish
        // after the page is destroyed.
        cancelCountDown();
        if (ivSpinner != null) {
            ivSpinner.clearAnimation();
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The settings must be loaded before startCountDown, which takes the countdown length from
        // them.
        voiceParams = SkipSettingUtils.loadVoiceSetting();

        startRotateAnimation();
        startCountDown();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();

        // The theme comes from the shared module theme parameters, so this page matches the rest
        // of the module.
        setModuleThemeParams(ICAFCommonlyCenter
                .getInstance()
                .getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());

    }

    @Override
    public String getLogTag() {
        return "SKIP";
    }
}
