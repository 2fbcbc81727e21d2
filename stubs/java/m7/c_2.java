// Stand-in for Glide's request.target.CustomTarget under its short name m7.c_2
// (d = onLoadCleared, f = onResourceReady, h = onLoadFailed).
package m7;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public abstract class c_2<T> implements Target<T> {
    public abstract void d(Drawable placeholder);

    public abstract void f(T resource, Transition<? super T> transition);

    public void h(Drawable errorDrawable) {
    }
}
