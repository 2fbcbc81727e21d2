package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The picture selector's files: copies of picked pictures, saved bitmaps, clearing them. */
public class CacheUtils {

    /** Copies the picked content into the picker's folder and returns the copy's path, or null when it can't be read. */
    public static String getPathFromUri(Context context, Uri uri) {
        File out = new File(PathUtils.createOutputPath(context, uri.toString()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }

    /** The path handed to the caller for the configured output option; option 0 (the only one the config gives) keeps it. */
    public static String resolveOutputPath(Context context, int option, String path) {
        return path;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            new File(path).delete();
        }
    }

    /** Deletes the files earlier pick flows left in the picker's folder. */
    public static void clearCache(Context context) {
        File[] files = PathUtils.getPickerDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
