/*
 * Starts an endless, constant-speed full-turn rotation on a view and returns the Animation so the
 * caller can stop it later.
 */
package cn.galvilio.ui.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public abstract class RotateAnimationUtil {
    public static Animation startRotateAnimation(View view, int i) {
        // Pivot type 1 means relative to the view itself, so 0.5f centres the spin on the view.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(i);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        return rotateAnimation;
    }
}
