// Stand-in for Glide's com.bumptech.glide.load.engine.DiskCacheStrategy (short name of ALL: a).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    public static final DiskCacheStrategy a = ALL;
}
