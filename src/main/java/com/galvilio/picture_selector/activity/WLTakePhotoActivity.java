/*
 * On first creation it makes an output path, wraps it in a FileProvider content URI and starts the
 * camera with write access to that URI. The path is kept in the saved state so that a recreated
 * activity can still find the file. When the camera returns, a non-empty file becomes one
 * WLMediaData passed to PictureSelector. Any other result passes null, and either way the activity
 * finishes.
 */
package com.galvilio.picture_selector.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.galvilio.picture_selector.entity.WLMediaData;

import java.io.File;
import java.util.ArrayList;

import picker.PictureSelector;
import utils.ImageUtils;
import utils.PathUtils;

/**
 * Opens the camera on create for one photo into the picker's folder, hands it to PictureSelector
 * as a single WLMediaData (null when nothing was taken) and finishes.
 */
public class WLTakePhotoActivity extends FragmentActivity {
    public static final int REQUEST_TAKE_PHOTO = 6708;
    public String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ImageUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        // A restored state means the camera was already launched before recreation, so returning
        // here avoids starting a second capture and replacing photoPath.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        photoPath = PathUtils.createOutputPath(this, "camera");
        // The authority has to match a FileProvider declared as the package name plus
        // ".cameraalbum.fileprovider"; otherwise getUriForFile throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".cameraalbum.fileprovider", new File(photoPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        File photo = new File(photoPath);
        // A missing or empty file has length 0, so an OK result without a written photo is handled
        // like a cancel.
        if (resultCode == RESULT_OK && photo.length() > 0) {
            WLMediaData media = new WLMediaData();
            // The MIME type is fixed, whatever format the camera app wrote.
            media.setMimeType("image/jpg");
            media.setOriginalPath(photoPath);
            media.setLength(photo.length());
            ArrayList list = new ArrayList();
            list.add(media);
            PictureSelector.getInstance().notifyResult(list);
        } else {
            PictureSelector.getInstance().notifyResult(null);
        }
        finish();
    }
}
