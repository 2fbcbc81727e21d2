// Stand-in for the helper library class ext.common.util.outline.Outlines (interpolation), written from its callers.
package ext.common.util.outline;

/**
 * Linear interpolation used by the ripple drawing.
 */
public abstract class Outlines {
    /** base + (end - start) * fraction; e.g. (400, 0, 0.5, 0) gives 200. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }
}
