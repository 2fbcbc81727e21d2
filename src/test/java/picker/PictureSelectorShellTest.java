/*
 * Drives the picture selector through its own activities with Robolectric, since no system picker
 * or camera exists. Each step builds the next activity from the intent the previous one started
 * and answers each pending result by hand. The first test picks a file, asks for a crop from the
 * preview and confirms, then expects the callback to receive the cropped path. The second takes a
 * photo and expects the callback to receive the path the camera activity chose.
 */
package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvilio.picture_selector.entity.WLMediaData;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galvilio.picture_selector.activity.WLPhotoPreviewActivity;
import com.galvilio.picture_selector.activity.WLPhotoSelectActivity;
import com.galvilio.picture_selector.activity.WLTakePhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorShellTest {

    @Test
    public void aPickThatAsksForACropGoesThroughThePreviewAndReturnsTheCroppedFile() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the callback lambda store the list, since a captured local must
        // be effectively final.
        List[] result = {null};
        PictureSelector.with(caller).setCrop(true).selectPhoto(list -> result[0] = list);
        WLPhotoSelectActivity select = Robolectric.buildActivity(WLPhotoSelectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // A real 8×8 JPEG is written so the picked URI points at a file that exists and decodes.
        File photo = new File(caller.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The select activity's pending request is answered as a picker would answer it, with the
        // file URI as the result data.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        WLPhotoPreviewActivity preview = Robolectric.buildActivity(WLPhotoPreviewActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // One photo was picked, so the indicator reads 1/1, and the crop button shows because
        // setCrop(true) was asked for.
        assertEquals("1/1", ((TextView) preview.indicatorView).getText().toString());
        assertEquals(View.VISIBLE, preview.cropButton.getVisibility());
        preview.cropButton.performClick();
        Intent crop = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        String cropped = new File(caller.getCacheDir(), "cropped.jpg").getAbsolutePath();
        // The crop result hands back the new file's path under the output extra.
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", cropped));
        preview.confirmButton.performClick();
        // The list reaches the callback only after looper work, so the test polls for up to 100
        // rounds.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNotNull(result[0]);
        // The original path is the cropped file, not the photo first picked.
        assertEquals(cropped, ((WLMediaData) result[0].get(0)).getOriginalPath());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsHandedToTheCaller() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List[] result = {null};
        PictureSelector.with(caller).takePhoto(list -> result[0] = list);
        WLTakePhotoActivity camera = Robolectric.buildActivity(WLTakePhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The JPEG is written to photoPath, where the capture intent's camera would have saved it.
        try (FileOutputStream out = new FileOutputStream(camera.photoPath)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the photo can only be found through photoPath.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        // Read at once, with no looper idling: the callback has already run by this point.
        assertEquals(camera.photoPath, ((WLMediaData) result[0].get(0)).getOriginalPath());
    }
}
