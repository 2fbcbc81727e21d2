/*
 * A text button that counts down: startCountdown disables it and runs a CountDownTimer that shows
 * the seconds left on each tick. When the count reaches 60 or the timer finishes, the button is
 * re-enabled and shows the idle text again. reset cancels and drops the timer and restores the
 * idle state, and detaching from the window calls it, so a running countdown stops with the view.
 * setIdleText stores the text that reset and both ending paths restore.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

public class ICMRegisterAutoRunTimerButton extends ICMTextButton {
    /**
     * Kept so that reset and a later startCountdown can cancel it; reset sets it back to null.
     */
    public CountDownTimer timer;
    public long totalMillis = 60 * 1000;
    public long interval = 1000;
    public String tag;
    public String idleText = "";
    public String extraText = "";
    /**
     * Seconds already counted toward the 60-second limit; startCountdown seeds it and each tick
     * adds one.
     */
    public long elapsedSeconds = 0;

    public ICMRegisterAutoRunTimerButton(Context context) {
        super(context);
    }

    public ICMRegisterAutoRunTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMRegisterAutoRunTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        this.setEnabled(true);
        this.setText(idleText);
    }

    public ICMRegisterAutoRunTimerButton setIdleText(String idleText) {
        this.idleText = idleText;
        this.setText(this.idleText);
        return this;
    }

    /**
     * elapsedS lets the count resume partway: startCountdown(10, tag) makes the first tick set 11
     * and show "49 s". An existing timer is cancelled and restarted rather than rebuilt, so it
     * keeps the totalMillis and interval it was created with.
     */
    public void startCountdown(int elapsedS, String tag) {
        this.elapsedSeconds = elapsedS;
        this.tag = tag;
        setEnabled(false);
        if (timer != null) {
            timer.cancel();
            timer.start();
        } else {
            timer = new CountDownTimer(totalMillis, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    elapsedSeconds++; // Increment the elapsed time counter
                    if (elapsedSeconds >= 60) { // If the elapsed time has reached a minute
                        // Stop the timer
                        timer.cancel();

                        ICMRegisterAutoRunTimerButton.this.setEnabled(true);
                        ICMRegisterAutoRunTimerButton.this.setText(idleText);
                    }else {
                        // The subtraction runs before the concatenation, so with elapsedSeconds at
                        // 45 this shows "15 s".
                        setText(60 - elapsedSeconds + " s");
                    }
                }

                @Override
                public void onFinish() {

                    setEnabled(true);
                    setText(idleText);
                }
            }.start();
        }
    }
}
