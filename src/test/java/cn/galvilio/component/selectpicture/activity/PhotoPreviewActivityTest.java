/*
 * Exercises the preview screen and its crop path against images in the in-memory media provider,
 * drawn with native graphics at a fixed screen size. The first test opens the preview on one image
 * and checks the counter, the crop button and the shown pixels. It then clicks crop, follows the
 * crop screen's request to the system crop action and answers it with a 40-pixel square written to
 * the crop output path, after which the preview is expected to show the cropped file. The second
 * test cancels the crop request and expects the crop screen to finish with no result data.
 */
package cn.galvilio.component.selectpicture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.media.MediaLoader;
import cn.galvilio.component.selectpicture.MediaStoreTestSupport;
import cn.galvilio.component.selectpicture.bean.MediaData;

/** The gallery's preview opens on the picked picture, and its crop button crops it to the asked ratio through the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class PhotoPreviewActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Installed before each test, so every test gets a freshly created, empty provider.
        MediaStoreTestSupport.install();
    }

    private static Bitmap shown(PhotoPreviewActivity preview) {
        // Reads the bitmap of the first pager child; the casts throw unless that child is an
        // ImageView holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) preview.vpPhotoPreview.getChildAt(0)).getDrawable()).getBitmap();
    }

    @Test
    public void opensOnThePickedPictureAndTakesBackItsCrop() throws Exception {
        MediaStoreTestSupport.addImage(app, "Camera", "beach.jpg", Color.rgb(30, 120, 200), 60, 40, 1000);
        // Loaded through MediaLoader, so the list passed in carries the same MediaData the gallery
        // would build.
        List<MediaData> images = MediaLoader.getAllImages(app);
        Intent start = new Intent(app, PhotoPreviewActivity.class)
                .putParcelableArrayListExtra("photoPath", new ArrayList<>(images))
                .putExtra("aspect_x", 1)
                .putExtra("aspect_y", 1)
                .putExtra("app_color", Color.rgb(46, 125, 50));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, start).setup().get();
        MediaStoreTestSupport.idleUntil(() -> preview.vpPhotoPreview.getChildCount() == 1);

        assertEquals("1/1", preview.photoCountText.getText().toString());
        assertEquals(View.VISIBLE, preview.cropConfirmBT.getVisibility());
        // A width of 60 shows the bitmap was decoded at the image's full 60-pixel width.
        assertEquals(60, shown(preview).getWidth());
        // (30, 20) is the centre of the 60x40 image; the loose bounds allow JPEG drift from
        // rgb(30, 120, 200).
        int middle = shown(preview).getPixel(30, 20);
        assertTrue(Color.blue(middle) > 180 && Color.red(middle) < 60);
        MediaStoreTestSupport.screenshot(preview, "photo_preview");

        preview.cropConfirmBT.performClick();
        Intent toCrop = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(images.get(0).getPath(), toCrop.getStringExtra("pic_path"));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, toCrop).setup().get();
        Intent device = shadowOf(crop).getNextStartedActivityForResult().intent;
        // The crop screen passes the work to the system crop action with the ratio from aspect_x,
        // here 1, and a content URI rather than a file path.
        assertEquals("com.android.camera.action.CROP", device.getAction());
        assertEquals(1, device.getIntExtra("aspectX", 0));
        assertEquals("content", device.getData().getScheme());
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.rgb(30, 120, 200));
        // The device crop is not run; a 40x40 image is written to outputPath before success is
        // reported.
        try (FileOutputStream out = new FileOutputStream(crop.outputPath)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(crop).receiveResult(device, Activity.RESULT_OK, null);
        assertTrue(crop.isFinishing());
        shadowOf(preview).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        MediaStoreTestSupport.idleUntil(() -> preview.vpPhotoPreview.getChildCount() == 1);

        assertEquals(crop.outputPath, preview.photoList.get(0).getPath());
        // The shown width drops from 60 to 40, which proves the preview reloaded from the cropped
        // file.
        assertEquals(40, shown(preview).getWidth());
    }

    @Test
    public void aCancelledCropLeavesThePictureAsItWas() throws Exception {
        String path = MediaStoreTestSupport.addImage(app, "Camera", "beach.jpg", Color.BLUE, 60, 40, 1000).getAbsolutePath();
        Intent start = new Intent(app, CropPhotoActivity.class).putExtra("pic_path", path).putExtra("aspect_x", 1).putExtra("aspect_y", 1);
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, start).setup().get();
        // Cancels the crop request the screen started during setup.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
    }
}
