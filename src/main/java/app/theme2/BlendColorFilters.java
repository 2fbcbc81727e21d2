/*
 * Builds a BlendModeColorFilter from a colour and blend mode for the hue filter on Android Q+.
 */
package app.theme2;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendColorFilters {

    public static BlendModeColorFilter createBlendFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
