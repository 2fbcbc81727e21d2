// Stand-in for androidx.core.view.ViewPropertyAnimatorCompat: chains onto the platform View.animate().
package androidx.core.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorCompat {
    /**
     * The animator is held strongly; the library keeps a weak view reference and skips calls once
     * the view is collected.
     */
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(View view) {
        animator = view.animate();
    }

    public ViewPropertyAnimatorCompat setDuration(long value) {
        animator.setDuration(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public void start() {
        animator.start();
    }
}
