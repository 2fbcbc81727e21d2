// Stand-in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy.
package com.bumptech.glide.load.engine;

/**
 * Unlike Glide's, this stub holds no caching rules.
 */
public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
