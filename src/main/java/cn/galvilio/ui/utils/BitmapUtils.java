/*
 * Every loader ends in tint. tint draws the source onto a new ARGB_8888 bitmap through an SRC_IN
 * colour filter, so each visible pixel takes the given colour while keeping its alpha. The asset
 * loader decodes a stream first. The resource loader draws the drawable into a square bitmap
 * first. Every failure path returns null rather than throwing.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images recoloured in one colour (their shape kept), from assets or drawable resources.
 */
public abstract class BitmapUtils {
    public static Bitmap tint(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        // The output is a separate bitmap, and the source is not drawn into.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the source's alpha and replaces its colour, so transparent areas stay
        // transparent and half-transparent edges keep their softness.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public static Bitmap loadTintedAssetBitmap(String assetPath, int color, Context context) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // If the stream does not decode, decodeStream gives null and tint passes that null on.
            // try-with-resources closes the stream either way.
            return tint(BitmapFactory.decodeStream(in), color);
        } catch (IOException e) {
            LogUtil.logError("BitmapUtils", "asset not read: " + assetPath);
            return null;
        }
    }

    /** The drawable at size x size pixels, tinted. */
    public static Bitmap loadTintedResourceBitmap(int drawableRes, int size, int color) {
        android.graphics.drawable.Drawable drawable = ColorUtils.getDrawable(drawableRes);
        // A size of zero or less returns null here, before Bitmap.createBitmap, which throws for
        // non-positive sizes.
        if (drawable == null || size <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The drawable is stretched to fill the square, so a non-square drawable loses its aspect
        // ratio.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return tint(bitmap, color);
    }
}
