// Stand-in for Glide's com.bumptech.glide.request.RequestListener. Callers override it with the
// target typed as Target or as its short name m7.j_2: the Target forms hand on to the j_2 forms.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import m7.j_2;

public interface RequestListener<R> {
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return onLoadFailed(e, model, (j_2<R>) target, isFirstResource);
    }

    default boolean onLoadFailed(GlideException e, Object model, j_2<R> target, boolean isFirstResource) {
        return false;
    }

    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model, (j_2<R>) target, dataSource, isFirstResource);
    }

    default boolean onResourceReady(R resource, Object model, j_2<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
