package gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns a view into an image and saves it where the share sheet can read it.
 */
public class BitmapUtils {

    /** The whole content of the view (of a scroll view: of its child); null when it has no size. */
    public static Bitmap captureView(View view) {
        View content = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1 ? ((ViewGroup) view).getChildAt(0) : view;
        int width = view.getWidth();
        int height = content.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        return GalleryUtils.saveBitmapToCache(context, bitmap);
    }
}
