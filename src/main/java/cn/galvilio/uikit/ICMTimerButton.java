/*
 * A text button that runs a countdown. startTimer disables it and shows the remaining whole
 * seconds on each tick; when time runs out, or resetTimer is called, the button is re-enabled with
 * defaultText. The CountDownTimer is created on the first start and reused after that, so
 * millisInFuture and countDownInterval must be set before the first start to take effect.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * 计时器按钮
 */
public class ICMTimerButton extends ICMTextButton {
    public CountDownTimer countDownTimer;
    public long millisInFuture = 60 * 1000; // 总时间
    public long countDownInterval = 1000; // 间隔
    public String defaultText = ""; // 默认提示文字
    public String hintText = "";

    public ICMTimerButton(Context context) {
        super(context);
    }

    public ICMTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the countdown when the view leaves the window, so no further ticks change its
        // text.
        resetTimer();
    }

    /**
     * 重置计时器
     */
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        setEnabled(true);
        setText(defaultText);
    }

    /**
     * 设置默认文案
     */
    public ICMTimerButton setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        setText(defaultText);
        return this;
    }

    /**
     * 开始计时器
     */
    public void startTimer() {
        setEnabled(false);
        // A timer that already exists is cancelled and restarted from the full time rather than
        // replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
            return;
        }

        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, so 59400 ms shows "59 s".
                setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(defaultText);
            }
        };
        countDownTimer.start();
    }
}
