// Stand-in for BasePopup's AnimationHelper under its short name c_2: a() starts a builder, b(config)
// sets the slide, c()/e() build the animation (for showing and for dismissing).
package cn.galvilio.uikit.popwindow.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class c_2 {
    private a_2 translation = a_2.q;

    public static c_2 a() {
        return new c_2();
    }

    public c_2 b(a_2 translation) {
        this.translation = translation;
        return this;
    }

    public Animation c() {
        return build();
    }

    public Animation e() {
        return build();
    }

    private Animation build() {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, translation.fromY, Animation.RELATIVE_TO_SELF, translation.toY);
        a.setDuration(200);
        return a;
    }
}
