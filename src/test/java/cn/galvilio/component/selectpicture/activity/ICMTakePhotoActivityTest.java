/*
 * Follows a photo from the gallery's camera button through the capture screen and back. The camera
 * app is not run: the test writes a JPEG to the path the capture screen chose and reports success.
 * The capture screen's result is then given to the gallery, which is expected to put the photo
 * first in its grid and open the preview with that photo alone. A second test checks that a
 * cancelled capture ends the screen with no photo.
 */
package cn.galvilio.component.selectpicture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.MediaLoader;
import cn.galvilio.component.selectpicture.MediaStoreTestSupport;
import cn.galvilio.component.selectpicture.bean.MediaData;

/** A photo taken from the gallery's camera button goes into the album, to the front of the grid and on to the preview. */
@RunWith(RobolectricTestRunner.class)
public class ICMTakePhotoActivityTest {

    @Test
    public void aPhotoTakenFromTheGalleryIsAddedToTheAlbumAndPreviewed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MediaStoreTestSupport.install();
        // One existing image, so the grid starts with a single cell and the new photo makes two.
        MediaStoreTestSupport.addImage(app, "Camera", "beach.jpg", Color.BLUE, 60, 40, 1000);
        // Started with insert_album set; afterwards the album holds two images, the sample and the
        // taken photo.
        Intent start = new Intent(app, PhotoSelectActivity.class).putExtra("insert_album", true);
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, start).setup().get();
        MediaStoreTestSupport.idleUntil(() -> select.photoAdapter != null && select.photoGrid.getChildCount() == 1);

        select.ivCamera.performClick();
        Intent toCamera = shadowOf(select).getNextStartedActivityForResult().intent;
        ICMTakePhotoActivity camera = Robolectric.buildActivity(ICMTakePhotoActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The picture is written to photoPath before success is reported, as a camera app would
        // save it.
        try (FileOutputStream out = new FileOutputStream(camera.photoPath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent; the screen is expected to finish and the file to appear
        // in the album query.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        List<MediaData> album = MediaLoader.getAllImages(app);
        assertEquals(2, album.size());
        assertTrue(album.stream().anyMatch(m -> camera.photoPath.equals(m.getPath())));

        // The camera screen's own result code and intent go back to the gallery as the reply to
        // its request.
        shadowOf(select).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        MediaStoreTestSupport.idleUntil(() -> select.photoGrid.getChildCount() == 2);
        // The new photo is at index 0 of the gallery list, ahead of the older sample.
        assertEquals(camera.photoPath, select.photos.get(0).getPath());
        Intent toPreview = shadowOf(select).getNextStartedActivityForResult().intent;
        ArrayList<MediaData> previewed = toPreview.getParcelableArrayListExtra("photoPath");
        assertEquals(1, previewed.size());
        // The length handed to the preview matches the file on disk, so the size comes from the
        // written photo.
        assertEquals(new File(camera.photoPath).length(), previewed.get(0).getLength());
    }

    @Test
    public void nothingTakenReturnsNoPhoto() {
        ICMTakePhotoActivity camera = Robolectric.buildActivity(ICMTakePhotoActivity.class).setup().get();
        // Cancels the capture request the screen started during setup.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
