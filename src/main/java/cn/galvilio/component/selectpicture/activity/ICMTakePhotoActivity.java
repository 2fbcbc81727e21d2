package cn.galvilio.component.selectpicture.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import cn.galvilio.base.config.StoragePaths;
import cn.galvilio.component.selectpicture.bean.MediaData;

import java.io.File;

import app.media.TimestampUtils;

/**
 * Opens the device camera (the platform capture intent) for one photo into the app's image folder
 * and returns it under "take_photo"; with "insert_album" the photo is also added to the device's
 * pictures. Nothing taken finishes without a result.
 */
public class ICMTakePhotoActivity extends FragmentActivity {
    public static final int REQUEST_TAKE_PHOTO = 6708;
    public String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new File(StoragePaths.imagePath).mkdirs();
        photoPath = StoragePaths.imagePath + TimestampUtils.timestamp() + ".jpg";
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".cameraalbum.fileprovider", new File(photoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
