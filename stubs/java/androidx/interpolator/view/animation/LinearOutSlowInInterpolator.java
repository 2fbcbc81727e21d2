// Stand-in for androidx.interpolator.view.animation.LinearOutSlowInInterpolator: the (0,0)-(0.2,1) cubic curve.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

/**
 * Evaluates the curve directly; the library uses a lookup table.
 */
public class LinearOutSlowInInterpolator extends PathInterpolator {
    public LinearOutSlowInInterpolator() {
        super(0f, 0f, 0.2f, 1f);
    }
}
