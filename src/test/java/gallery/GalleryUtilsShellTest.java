/*
 * Saves a 20×30 bitmap through GalleryUtils and reads what the shadow content resolver recorded.
 * The first insert must place the image under Pictures in a folder named after the app, and a
 * later update must clear IS_PENDING.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryUtilsShellTest {

    @Test
    public void aScreenshotIsSavedToThePicturesFolderOfTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        GalleryUtils.saveImage(app, Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(Environment.DIRECTORY_PICTURES + File.separator + app.getString(cn.galvilio.fitdayspro.R.string.app_name), saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // In MediaStore, IS_PENDING at 0 marks the item as finished and visible to other apps.
        assertEquals(0, (int) shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }
}
