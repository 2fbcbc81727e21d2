package cn.galvilio.component.selectpicture.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import cn.galvilio.component.selectpicture.bean.MediaData;

import com.galvilio.picture_selector.activity.WLTakePhotoActivity;

import java.io.File;

/**
 * Opens the device camera as the picture selector's camera page does (the platform capture intent)
 * and returns the photo under "take_photo"; with "insert_album" the photo is also added to the device's
 * pictures. Nothing taken finishes without a result.
 */
public class ICMTakePhotoActivity extends WLTakePhotoActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the photo is handed back as this page's result, not to the picture selector
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        File photo = new File(photoPath);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            MediaData media = new MediaData();
            media.setTitle(photo.getName());
            media.setMimeType("image/jpeg");
            media.setPath(photoPath);
            media.setSize(photo.length());
            media.setDateAdded(System.currentTimeMillis() / 1000);
            if (getIntent().getBooleanExtra("insert_album", false)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, photoPath);
                values.put(MediaStore.Images.Media.TITLE, photo.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.SIZE, photo.length());
                values.put(MediaStore.Images.Media.DATE_ADDED, media.getDateAdded());
                Uri row = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (row != null) {
                    media.setId(Long.parseLong(row.getLastPathSegment()));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("take_photo", (Parcelable) media));
        }
        finish();
    }
}
