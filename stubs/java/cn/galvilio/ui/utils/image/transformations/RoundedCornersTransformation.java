// Stand-in for glide-transformations' RoundedCornersTransformation (kept in this package): rounds the
// chosen corners with radius, inside a margin.
package cn.galvilio.ui.utils.image.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import v6.h_2;

public class RoundedCornersTransformation implements h_2 {

    public enum CornerType { ALL, TOP, BOTTOM, LEFT, RIGHT }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // top-left, top-right, bottom-right, bottom-left
        float tl = 0, tr = 0, br = 0, bl = 0;
        switch (cornerType) {
            case TOP: tl = tr = r; break;
            case BOTTOM: bl = br = r; break;
            case LEFT: tl = bl = r; break;
            case RIGHT: tr = br = r; break;
            default: tl = tr = br = bl = r;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, w - margin, h - margin),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
