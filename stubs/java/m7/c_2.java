// Stand-in for Glide's request.target.CustomTarget under its short name m7.c_2
// (d = onLoadCleared, f = onResourceReady, h = onLoadFailed).
package m7;

import android.graphics.drawable.Drawable;

import model.b_2;

public abstract class c_2<T> implements j_2<T> {
    public abstract void d(Drawable placeholder);

    public abstract void f(T resource, b_2 transition);

    public void h(Drawable errorDrawable) {
    }
}
