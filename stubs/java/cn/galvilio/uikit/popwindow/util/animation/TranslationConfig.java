// Stand-in for BasePopup's TranslationConfig (vendored as cn.galvilio.uikit.popwindow.util.animation):
// where a slide starts and ends, in fractions of the view's height.
package cn.galvilio.uikit.popwindow.util.animation;

public class TranslationConfig {
    public static final TranslationConfig FROM_TOP = new TranslationConfig(-1f, 0f);
    public static final TranslationConfig TO_TOP = new TranslationConfig(0f, -1f);

    final float fromY;
    final float toY;

    TranslationConfig(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }
}
