// Stand-in for Glide's com.bumptech.glide.request.target.Target: what a load delivers to.
package com.bumptech.glide.request.target;

public interface Target<R> {
}
