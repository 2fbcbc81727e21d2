// Stand-in for Glide's com.bumptech.glide.load.Transformation: turns a loaded bitmap into the one
// shown, for a target of outWidth x outHeight (0 when the target has no size yet).
package com.bumptech.glide.load;

import android.content.Context;
import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight);
}
