// Stand-in for glide-transformations' CropSquareTransformation: crops the centre square.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        // Ignores the target size; the library scales the crop to its larger side.
        return square(source);
    }

    static Bitmap square(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        if (source.getWidth() == size && source.getHeight() == size) return source;
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
    }
}
