// Stand-in for BasePopup's AnimationManager (vendored as cn.galvilio.uikit.popwindow.util.animation):
// builds the show/dismiss animations of a popup for an AnimationType.
package cn.galvilio.uikit.popwindow.util.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationManager {
    private static final AnimationManager INSTANCE = new AnimationManager();

    public static AnimationManager getInstance() {
        return INSTANCE;
    }

    public static AnimationManager create() {
        return new AnimationManager();
    }

    public AnimationFactory getFactory(AnimationType type) {
        return new AnimationFactory(type);
    }

    public AnimationFactory with(AnimationType type) {
        return getFactory(type);
    }

    public AnimationFactory withType(AnimationType type) {
        return getFactory(type);
    }

    public static class AnimationFactory {
        private final boolean slide;

        AnimationFactory(AnimationType type) {
            slide = type == AnimationType.SHOW_STYLE || type == AnimationType.DISMISS_STYLE;
        }

        public Animation createShowAnimation() {
            return build(true);
        }

        public Animation createDismissAnimation() {
            return build(false);
        }

        public Animation toShow() {
            return createShowAnimation();
        }

        public Animation toDismiss() {
            return createDismissAnimation();
        }

        private Animation build(boolean show) {
            Animation a;
            if (slide) {
                a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, show ? -1f : 0f, Animation.RELATIVE_TO_SELF, show ? 0f : -1f);
            } else {
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f));
                set.addAnimation(new ScaleAnimation(1f, 1f, show ? 0.8f : 1f, show ? 1f : 0.8f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
                a = set;
            }
            a.setDuration(200);
            return a;
        }
    }
}
