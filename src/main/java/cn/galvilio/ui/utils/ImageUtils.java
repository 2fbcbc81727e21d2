/*
 * The view factories all start from fullSize, an ImageView filling a FrameLayout parent with
 * FIT_CENTER scaling, and then add a tint, a transparent background or nothing. The bitmap helpers
 * wrap BitmapFactory and Bitmap compression, and save is shared by the JPEG and PNG writers.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files and the layered full-size image views of the guide pages.
 */
public abstract class ImageUtils {
    /** Nothing of the page's images is cached outside the views, so there is nothing to drop. */
    public static void clearImageCache(Context context) {
    }

    public static void recycleImageResources(Context context) {
    }

    private static ImageView fullSize(Context context) {
        ImageView view = new ImageView(context);
        // FrameLayout.LayoutParams suits stacking these views as layers in one FrameLayout;
        // FIT_CENTER keeps the image's proportions inside the view.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    /** A full-size image; a non-zero colour tints it. */
    public static ImageView createImageView(Context context, int tintColor, int drawableRes) {
        ImageView view = fullSize(context);
        view.setImageResource(drawableRes);
        // A colour of 0 is fully transparent, so it is taken to mean no tint. SRC_IN repaints the
        // drawable's opaque pixels in the tint while keeping their alpha.
        if (tintColor != 0) {
            view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        return view;
    }

    public static ImageView createTintedImageView(Context context, int tintColor, int drawableRes) {
        return createImageView(context, tintColor, drawableRes);
    }

    public static ImageView createTintedImage(Context context, int tintColor, int drawableRes) {
        return createImageView(context, tintColor, drawableRes);
    }

    /** A full-size see-through layer laid over the images. */
    public static View createOverlayView(Context context) {
        ImageView view = fullSize(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    public static ImageView createCoverView(Context context) {
        return fullSize(context);
    }

    public static Bitmap loadBitmap(String path) {
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
        // callers must check.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Null input or a non-positive size returns the input itself rather than throwing;
        // otherwise filtering smooths the scaled result.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean saveJpeg(Bitmap bitmap, String dir, String fileName) throws IOException {
        return save(bitmap, dir, fileName, Bitmap.CompressFormat.JPEG);
    }

    public static boolean savePng(Bitmap bitmap, String dir, String fileName) throws IOException {
        return save(bitmap, dir, fileName, Bitmap.CompressFormat.PNG);
    }

    /** False for no bitmap; a folder or file that can't be written throws. */
    private static boolean save(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format) throws IOException {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // Quality 100 is the highest JPEG quality, and PNG ignores it. Try-with-resources
            // closes the stream even when compress fails.
            return bitmap.compress(format, 100, out);
        }
    }
}
