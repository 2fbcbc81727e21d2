/*
 * Saves the bitmap to the cache through GalleryUtils and offers the resulting content URI in the
 * system share chooser.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import gallery.GalleryUtils;

/**
 * Shares a bitmap with other apps through the app's FileProvider.
 */
public class ShareUtils {

    public static void shareBitmap(Context context, Bitmap bitmap) {
        Uri uri = GalleryUtils.saveBitmapToCache(context, bitmap);
        // If saving failed there is nothing to share, so no chooser appears.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // The read grant goes on the chooser too, so the app picked from it can open the URI.
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A non-Activity context has no task to start into, so the chooser needs a new one.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
