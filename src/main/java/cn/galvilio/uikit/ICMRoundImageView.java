/*
 * An image view that draws its image clipped to a rounded rectangle spanning its full width and
 * height; the corner radius is in pixels and defaults to 8 dp, and setRadius changes it and asks
 * for a redraw.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.ui.utils.ConversionUtils;

public class ICMRoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    public float radius = ConversionUtils.dpToPx(8);

    public ICMRoundImageView(Context context) {
        super(context);
    }

    public ICMRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so the image is confined to the rounded shape;
        // the path is rebuilt on each draw so that size changes are picked up.
        Path path = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
