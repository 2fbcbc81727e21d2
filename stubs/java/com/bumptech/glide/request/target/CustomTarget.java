// Stand-in for Glide's com.bumptech.glide.request.target.CustomTarget.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public abstract class CustomTarget<T> implements Target<T> {
    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
