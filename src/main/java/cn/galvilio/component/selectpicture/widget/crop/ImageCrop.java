package cn.galvilio.component.selectpicture.widget.crop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts cropping source into destination for request code 6709. The tree has no crop screen of
 * its own, so this asks the device's crop action; file Uris are handed on through the app's
 * FileProvider, and a set aspect ratio goes with them.
 */
public class ImageCrop {
    public static final int REQUEST_CROP = 6709;
    public final Uri source;
    public final Uri destination;
    public int aspectX, aspectY;

    protected ImageCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static ImageCrop from(Uri source, Uri destination) {
        return new ImageCrop(source, destination);
    }

    /** The device's crop screen keeps its own colours. */
    public ImageCrop setColor(int color) {
        return this;
    }

    public ImageCrop setAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public void start(Activity activity) {
        Uri output = shared(activity, destination);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(shared(activity, source), "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("output", output));
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static Uri shared(Activity activity, Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return uri;
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".cameraalbum.fileprovider", new File(uri.getPath()));
    }
}
