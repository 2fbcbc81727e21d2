// Stand-in for androidx.interpolator.view.animation.FastOutSlowInInterpolator: the (0.4,0)-(0.2,1) cubic curve.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

/**
 * Evaluates the curve directly; the library uses a lookup table.
 */
public class FastOutSlowInInterpolator extends PathInterpolator {
    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
