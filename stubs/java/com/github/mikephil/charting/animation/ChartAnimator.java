// Stand-in for MPAndroidChart's animation.ChartAnimator: charts are shown whole at once (phase 1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
