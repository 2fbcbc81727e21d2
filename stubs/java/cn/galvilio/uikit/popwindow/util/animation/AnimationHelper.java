// Stand-in for BasePopup's AnimationHelper (vendored as cn.galvilio.uikit.popwindow.util.animation):
// asAnimation() starts a builder, withTranslation(config) sets the slide, toShow()/toDismiss() build
// the animation (for showing and for dismissing).
package cn.galvilio.uikit.popwindow.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    private TranslationConfig translation = TranslationConfig.FROM_TOP;

    public static AnimationHelper asAnimation() {
        return new AnimationHelper();
    }

    public AnimationHelper withTranslation(TranslationConfig translation) {
        this.translation = translation;
        return this;
    }

    public Animation toShow() {
        return build();
    }

    public Animation toDismiss() {
        return build();
    }

    private Animation build() {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, translation.fromY, Animation.RELATIVE_TO_SELF, translation.toY);
        a.setDuration(200);
        return a;
    }
}
