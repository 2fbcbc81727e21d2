/*
 * Two static helpers meant to be used together: first read the EXIF angle of a photo file, then
 * rotate a decoded bitmap by that angle.
 */
package cn.galvilio.component.selectpicture.widget.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** The rotation a photo's EXIF orientation asks for, and turning a bitmap upright. */
public class ImageRotationUtils {

    /** 0, 90, 180 or 270; an unreadable file throws. */
    public static int readRotationDegree(File file) throws IOException {
        // A file without the orientation tag reads as normal, and mirrored or transposed values
        // fall to the default, so all of these give 0.
        switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A zero angle returns the same bitmap, so callers must not assume they get a copy.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap moves the rotated image back into view with filtering on, so turning a
        // 400x300 bitmap by 90 degrees gives 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
