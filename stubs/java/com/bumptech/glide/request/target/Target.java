// Stand-in for Glide's com.bumptech.glide.request.target.Target (the same type as the short name m7.j_2).
package com.bumptech.glide.request.target;

import m7.j_2;

public interface Target<R> extends j_2<R> {
}
