// Stand-in for BasePopup's TranslationConfig under its short name a_2: where a slide starts and ends,
// in fractions of the view's height (q = in from the top, p = out to the top).
package cn.galvilio.uikit.popwindow.util.animation;

public class a_2 {
    public static final a_2 q = new a_2(-1f, 0f);
    public static final a_2 p = new a_2(0f, -1f);

    final float fromY;
    final float toY;

    a_2(float fromY, float toY) {
        this.fromY = fromY;
        this.toY = toY;
    }
}
