/*
 * Opens the system photo picker for one image as soon as the activity is created. The returned
 * content URI is turned into a file path and wrapped in a one-item WLMediaData list. That list
 * goes either to the preview screen or, after output path resolution, straight to PictureSelector.
 * A cancelled pick or an unresolvable path reports null, and the activity finishes on every path
 * through the callback.
 */
package com.galvilio.picture_selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.galvilio.picture_selector.entity.WLMediaData;

import java.util.ArrayList;

import picker.PictureSelector;

import utils.CacheUtils;
import utils.ImageUtils;

public class WLPhotoSelectActivity extends FragmentActivity {
    /**
     * Registered in a field initializer, because the Activity Result API needs registration before
     * the activity reaches STARTED; launching happens later in onCreate.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {

                // A null URI means nothing was picked, so the caller still gets a result, null,
                // and the screen closes.
                if (uri == null) {
                    Log.d(PictureSelector.TAG, "error! No media selected");
                    PictureSelector.getInstance().notifyResult(null);
                    finish();
                    return;
                }

                // 将 content:// URI 转换为真实文件路径
                String imagePath = CacheUtils.getPathFromUri(this, uri);

                if (imagePath == null) {
                    Log.d(PictureSelector.TAG, "error!  Failed to get image path from MediaStore for URI: "+ uri);
                    PictureSelector.getInstance().notifyResult(null);
                    finish();
                    return;
                }

                // 创建数据列表
                ArrayList datas = new ArrayList();
                WLMediaData data = new WLMediaData();
                // The MIME type is fixed, whatever format the picked file actually has.
                data.setMimeType("image/jpg");
                data.setOriginalPath(imagePath); // 使用真实文件路径
                datas.add(data);

                Log.d(PictureSelector.TAG, "Selected URI: " + uri);

                // With preview on, the list is sent as the "photoPath" extra that
                // WLPhotoPreviewActivity reads, and path resolution is left to its confirm step;
                // otherwise it is done here before the result is delivered.
                if (PictureSelector.getInstance().getConfig().isPreviewEnabled()) {
                    Intent intent = new Intent();
                    intent.putExtra("photoPath", datas);
                    intent.setClass(WLPhotoSelectActivity.this, WLPhotoPreviewActivity.class);
                    startActivity(intent);
                } else {
                    for (WLMediaData d : (ArrayList<WLMediaData>) datas) {
                        d.setOriginalPath(CacheUtils.resolveOutputPath(this, PictureSelector.getInstance().getConfig().getOutputOption(), d.getOriginalPath()));
                    }

                    PictureSelector.getInstance().notifyResult(datas);
                }
                // The activity finishes even after starting the preview, which then carries on
                // alone.
                finish();
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate. The picker request is limited to images.
        ImageUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        // 发起选择请求
        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }
}
