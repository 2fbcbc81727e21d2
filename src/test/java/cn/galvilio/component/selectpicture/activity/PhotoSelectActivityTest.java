/*
 * Drives the gallery from listing to result. Three images in two folders are added to the
 * in-memory provider, and the grid and the folder list are checked. The Camera folder is chosen,
 * one image is ticked and confirmed, and the preview's confirm result is handed back so the
 * gallery finishes with that image. A second test switches the shared media type to video, with
 * only video read access granted, and expects the grid to list the single video row.
 */
package cn.galvilio.component.selectpicture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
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

import app.media.SelectConfig;
import cn.galvilio.component.selectpicture.MediaStoreTestSupport;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.component.selectpicture.utils.MediaType;

/** The in-app gallery lists the device's pictures by folder and hands the picked one back through its preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class PhotoSelectActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Image read access is granted up front; the video test later denies it and grants video
        // access instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MediaStoreTestSupport.install();
    }

    @Test
    public void listsTheMediaStorePicturesAndReturnsThePickedOne() throws Exception {
        MediaStoreTestSupport.addImage(app, "Camera", "beach.jpg", Color.rgb(30, 120, 200), 60, 40, 1000);
        MediaStoreTestSupport.addImage(app, "Camera", "forest.jpg", Color.rgb(40, 150, 60), 60, 40, 3000);
        // Add times 1000, 3000 and 2000 keep the images distinct in time, and the folder list
        // later expects Camera with two images and Screenshots with one.
        MediaStoreTestSupport.addImage(app, "Screenshots", "chart.png", Color.rgb(230, 140, 30), 30, 50, 2000);

        // selected_number is 1 here, and the result below holds exactly one image.
        Intent start = new Intent(app, PhotoSelectActivity.class).putExtra("selected_number", 1);
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, start).setup().get();
        MediaStoreTestSupport.idleUntil(() -> select.photoAdapter != null && select.photoGrid.getChildCount() == 3);

        assertEquals("Select image", select.tvTitle.getText().toString());
        assertEquals(3, select.photoGrid.getChildCount());
        // A positive height shows the cells were laid out, not only added.
        assertTrue(select.photoGrid.getChildAt(0).getHeight() > 0);
        MediaStoreTestSupport.screenshot(select, "photo_select");

        // Clicking the title is expected to open the folder list.
        select.tvTitle.performClick();
        MediaStoreTestSupport.idleUntil(() -> select.folderList.getChildCount() == 3);
        List<String> folders = new ArrayList<>();
        for (int i = 0; i < select.folderList.getChildCount(); i++) {
            assertTrue(select.folderList.getChildAt(i).getHeight() > 0);
            folders.add(((TextView) select.folderList.getChildAt(i).findViewById(com.google.android.cameraview.R.id.folder_name)).getText().toString());
        }
        // An all-pictures entry with the total comes first, then each bucket with its count, in
        // this order.
        assertEquals(List.of("All pictures (3)", "Camera (2)", "Screenshots (1)"), folders);
        MediaStoreTestSupport.screenshot(select, "photo_select_folders");

        // Position 1 is the Camera folder, so the grid narrows to its two images.
        select.folderList.performItemClick(select.folderList.getChildAt(1), 1, 0);
        MediaStoreTestSupport.idleUntil(() -> select.photoGrid.getChildCount() == 2);
        assertEquals("Camera", select.tvTitle.getText().toString());
        // Picks the second Camera cell; the result is beach, which means the grid puts forest
        // (added at 3000) before beach (added at 1000), newest first.
        select.photoGrid.performItemClick(select.photoGrid.getChildAt(1), 1, 0);
        // A condition that never holds makes the helper run the looper for its full count, so the
        // selection settles.
        MediaStoreTestSupport.idleUntil(() -> false);
        assertEquals("Photos selected 1", select.photosCountText.getText().toString());
        assertTrue(((CheckBox) select.photoGrid.getChildAt(1).findViewById(com.google.android.cameraview.R.id.cb_select)).isChecked());

        select.confirmBT.performClick();
        Intent toPreview = shadowOf(select).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, toPreview).setup().get();
        preview.selectConfirmBT.performClick();
        // Waits until the preview finishes after its confirm button is pressed.
        MediaStoreTestSupport.idleUntil(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The preview's result intent goes back as the reply to the gallery's request.
        shadowOf(select).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ArrayList<MediaData> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("photoPath");
        assertEquals(1, picked.size());
        assertEquals("beach", picked.get(0).getTitle());
        // Decoding the returned path checks that it still points at the 60-pixel-wide file written
        // at the start.
        Bitmap saved = BitmapFactory.decodeFile(picked.get(0).getPath());
        assertEquals(60, saved.getWidth());
        assertEquals(new File(picked.get(0).getPath()).length(), picked.get(0).getLength());
    }

    @Test
    public void theVideoPickerListsTheVideosOnceVideoAccessIsGranted() throws Exception {
        // With image access denied and only video access granted, the listing can only appear if
        // the video picker relies on the video permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.TITLE, "walk");
        video.put(MediaStore.Video.Media.DATA, new File(app.getCacheDir(), "walk.mp4").getAbsolutePath());
        video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        video.put(MediaStore.Video.Media.DATE_ADDED, 1000);
        video.put(MediaStore.Video.Media.SIZE, 2048);
        video.put(MediaStore.Video.Media.DURATION, 5000);
        // No file is written for the video; only the row exists, with its path under the cache
        // folder.
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        // mediaType is static shared state, so the finally block restores Image, or later tests
        // would start in video mode.
        SelectConfig.mediaType = MediaType.Video;
        try {
            PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, new Intent(app, PhotoSelectActivity.class)).setup().get();
            MediaStoreTestSupport.idleUntil(() -> select.photoGrid.getChildCount() == 1);

            assertEquals("all videos", select.tvTitle.getText().toString());
            assertEquals(1, select.photoGrid.getChildCount());
            assertEquals("walk", select.photos.get(0).getTitle());
        } finally {
            SelectConfig.mediaType = MediaType.Image;
        }
    }
}
