/*
 * Glide load Transformation. It paints the source through a BitmapShader into a new ARGB_8888
 * bitmap of the same size, filled only inside a rounded rectangle inset by margin on every side.
 * The corner type is reduced to four per-corner booleans by has. Each rounded corner gets the
 * radius on both axes of the radii array passed to Path.addRoundRect.
 */
package cn.galvilio.ui.utils.image.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;

/**
 * Draws the image with rounded corners of the given radius, inset by margin; CornerType picks
 * which corners are rounded.
 */
public class RoundedCornersTransformation implements Transformation {
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null type falls back to ALL, so has never compares against null.
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The output keeps the source's pixel size. Pixels outside the path stay transparent.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100x80 source with margin 5 gives the rect from 5,5 to 95,75, leaving a
        // 5-pixel transparent band. The shader is not scaled, so the image is cropped by the
        // margin, not shrunk into it.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        boolean tl = has(CornerType.TOP_LEFT, CornerType.TOP, CornerType.LEFT);
        boolean tr = has(CornerType.TOP_RIGHT, CornerType.TOP, CornerType.RIGHT);
        boolean bl = has(CornerType.BOTTOM_LEFT, CornerType.BOTTOM, CornerType.LEFT);
        boolean br = has(CornerType.BOTTOM_RIGHT, CornerType.BOTTOM, CornerType.RIGHT);
        float r = radius;
        // addRoundRect reads x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, so br comes before bl. With type TOP only tl and tr are true,
        // which gives {r,r,r,r,0,0,0,0}.
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    /**
     * A corner is rounded when the type is ALL, names that corner, or names one of the two sides
     * that meet at it. For example, LEFT rounds top-left and bottom-left.
     */
    private boolean has(CornerType corner, CornerType side1, CornerType side2) {
        return cornerType == CornerType.ALL || cornerType == corner || cornerType == side1 || cornerType == side2;
    }
}
