package utils;

import android.content.Context;

import java.io.File;

/** Where the picture selector writes the pictures it makes (taken, copied, scaled or cropped). */
public class PathUtils {

    public static File getPickerDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** A new JPEG file in the picker's folder for a picture made from source. */
    public static String createOutputPath(Context context, String source) {
        return new File(getPickerDir(context), "IMG_" + System.currentTimeMillis() + "_" + Math.abs(String.valueOf(source).hashCode()) + ".jpg").getAbsolutePath();
    }
}
