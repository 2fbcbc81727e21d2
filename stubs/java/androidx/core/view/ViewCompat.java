// Stand-in for androidx.core.view.ViewCompat: the platform View calls under their compat names.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        return new ViewPropertyAnimatorCompat(view);
    }
}
