/*
 * Places a measured value on a horizontal bar that a range's bounds split into equal segments, and
 * slides a view to that position. getProgress returns an offset within widthB, kept inside the
 * margins. A caller can pass that offset to animateTranslationX. The two methods share no state.
 */
package app.report2;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @decs: 进度条效果设置
 */
public abstract class ProgressBarUtil {

    /**
     * 根据值和范围获取所在进度
     */
    public static double getProgress(double valueA, int appArithmetic, double[] rangeA, double widthB, double alignMargin) {
        // 每一段是总宽度的 1/(N+1)
        double inParts = 1 / (double) (rangeA.length + 1) * widthB;
        double value = UnitFormatter.parseRoundedValue(valueA, appArithmetic);
        double progress;
        double offsetUpper = value - rangeA[rangeA.length - 1];
        if (rangeA.length > 1) {
            // Below the first bound, the first segment is scaled from zero. inParts × (1 − (r0 −
            // value) / r0) equals inParts × value / r0, so value 0 lands at 0 and value r0 lands
            // at inParts.
            if (value < rangeA[0]) {
                double offsetLower = (rangeA[0] - value) / (double) rangeA[0];
                progress = inParts * -offsetLower + inParts;
            } else {
                if (offsetUpper >= 0) {
                    double upperR = rangeA[rangeA.length - 1] - rangeA[rangeA.length - 2];
                    // A value past the last bound by at least the width of the last segment pins
                    // to widthB. A smaller overshoot fills part of segment N, using the last
                    // segment's width as the scale.
                    if (offsetUpper >= upperR) {
                        progress = widthB;
                    } else {
                        progress = rangeA.length * inParts + (value - rangeA[rangeA.length - 1]) / (rangeA[rangeA.length - 1] - rangeA[rangeA.length - 2]) * inParts;
                    }
                } else {
                    progress = 0;
                    for (int i = 0; i < rangeA.length; i++) {
                        if (value <= rangeA[i]) {
                            if (i == 0) {
                                double offsetLower = (rangeA[0] - value) / (double) rangeA[i];
                                progress = inParts * -offsetLower + inParts;
                            } else {
                                // Example: rangeA {18.5, 25} and widthB 300 give inParts 100.
                                // Value 20 first satisfies value <= rangeA[i] at i 1, giving 100 +
                                // 1.5 / 6.5 × 100 ≈ 123.1.
                                progress = i * inParts + (value - rangeA[i - 1]) / (rangeA[i] - rangeA[i - 1]) * inParts;
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            if (value >= rangeA[0]) {
                progress = inParts + (value - rangeA[0]) / rangeA[0] * inParts;
            } else {
                double offsetLower = (rangeA[0] - value) / (double) rangeA[0];
                progress = inParts * -offsetLower + inParts;
            }
        }
        // The margin is subtracted once, then the result is clamped to [alignMargin, widthB − 2 ×
        // alignMargin]. With margin 10, the 123.1 above becomes 113.1, inside [10, 280].
        progress = progress > alignMargin ? progress - alignMargin : progress;
        double limitSize = widthB - alignMargin * 2;
        if (progress < alignMargin) {
            progress = alignMargin;
        }
        if (progress > limitSize) {
            progress = limitSize;
        }
        return progress;
    }

    /**
     * 移动 view 到某个位置显示出来
     */
    public static void animateTranslationX(float value, View viewA) {
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(viewA, "translationX", value);
        // The view animates over 500 ms from its current translationX to value.
        translateXAnim.setDuration(500);
        translateXAnim.start();
    }
}
