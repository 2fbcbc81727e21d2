// Stand-in for Glide's com.bumptech.glide.load.resource.bitmap.CenterCrop: scales the bitmap to fill
// the target and crops the overflow evenly from both sides.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        return centerCrop(source, outWidth, outHeight);
    }

    /** Returns source when the target has no size or already has source's size. */
    public static Bitmap centerCrop(Bitmap source, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0 || (source.getWidth() == outWidth && source.getHeight() == outHeight)) {
            return source;
        }
        float scale = Math.max(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((outWidth - source.getWidth() * scale) / 2f, (outHeight - source.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
