package com.galvilio.picture_selector.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts cropping source into destination for request code 6709. The tree has no crop screen of
 * its own, so this asks the device's crop action.
 */
public class CropLauncher {
    public static final int REQUEST_CROP = 6709;
    public final Uri source;
    public final Uri destination;

    private CropLauncher(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static CropLauncher of(Uri source, Uri destination) {
        return new CropLauncher(source, destination);
    }

    public void start(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra(MediaStore.EXTRA_OUTPUT, destination)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
