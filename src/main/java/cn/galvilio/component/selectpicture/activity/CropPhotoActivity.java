/*
 * Runs a one-shot crop. onCreate picks a timestamped output file and hands the source and output
 * to ImageCrop, onSaveInstanceState keeps that path across recreation, and onActivityResult hands
 * the path back when the crop succeeds.
 */
package cn.galvilio.component.selectpicture.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.galvilio.base.config.StoragePaths;
import cn.galvilio.component.selectpicture.widget.crop.ImageCrop;

import java.io.File;

import app.media.TimestampUtils;

/**
 * Crops the picture at "pic_path" to the "aspect_x":"aspect_y" ratio with ImageCrop into a new file
 * of the crop folder, and returns that file's path under "pic_path". A cancelled crop finishes
 * without a result.
 */
public class CropPhotoActivity extends FragmentActivity {
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the crop screen is already running, so only the output path is restored
        // and no second crop is started.
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString("output_path");
            return;
        }
        new File(StoragePaths.cropImagePath).mkdirs();
        outputPath = StoragePaths.cropImagePath + TimestampUtils.timestamp() + ".jpg";
        // The caller must pass "pic_path"; a missing extra reaches new File as null and throws.
        Uri source = Uri.fromFile(new File(getIntent().getStringExtra("pic_path")));
        ImageCrop.from(source, Uri.fromFile(new File(outputPath)))
                .setColor(getIntent().getIntExtra("app_color", 0))
                .setAspect(getIntent().getIntExtra("aspect_x", 0), getIntent().getIntExtra("aspect_y", 0))
                .start(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("output_path", outputPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImageCrop.REQUEST_CROP) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // Without RESULT_OK no result is set, so the caller receives the default cancelled
            // result.
            setResult(RESULT_OK, new Intent().putExtra("pic_path", outputPath));
        }
        finish();
    }
}
