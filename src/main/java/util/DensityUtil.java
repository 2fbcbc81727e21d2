package util;

/**
 * Utils' dp conversion under the name the tab layout uses.
 */
public abstract class DensityUtil extends Utils {
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
