// Stand-in for glide-transformations' CropTransformation: crops the centre to the target's size.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class CropTransformation implements Transformation {

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        return CenterCrop.centerCrop(source, outWidth, outHeight);
    }
}
