/*
 * Shows the picked media in a swipeable pager, lets the user crop the photo on screen, and on
 * confirm re-encodes the JPEG and PNG entries into the crop directory before handing the list back
 * to the caller. onCreate runs initView and then initListener. initView reads the "photoPath" list
 * and the aspect and crop extras, and the page listener keeps currentData and the counter in step
 * so that refreshCropBtnVisibility can hide cropping for gif and video. Cropping either starts
 * CropPhotoActivity (request 1111) or ImageCrop (result 6709), and onActivityResult writes the new
 * path into the current entry and rebinds the pager. Confirm runs on a worker thread, rewrites
 * entries in place, and then returns the list with RESULT_OK.
 */
package cn.galvilio.component.selectpicture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.galvilio.base.config.StoragePaths;
import cn.galvilio.component.selectpicture.adapter.PreviewVpAdapter;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.component.selectpicture.utils.MediaType;
import cn.galvilio.component.selectpicture.widget.crop.ImageCrop;
import cn.galvilio.component.selectpicture.widget.crop.ImageRotationUtils;
import cn.galvilio.component.selectpicture.widget.zoomview.PhotoViewPager;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTextButton;

import com.google.android.cameraview.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.media.SelectConfig;
import app.media.TimestampUtils;

/**
 * 图片预览，左右滑动预览大图
 */
public class PhotoPreviewActivity extends PhotoBaseActivity {

    /**
     * The pager's current item index is used as the index into photoList by cropping and by both
     * crop result paths.
     */
    public PhotoViewPager vpPhotoPreview;
    public PreviewVpAdapter adapter;
    /**
     * Filled from the "photoPath" extra. Crop results and the confirm step rewrite the paths of
     * its entries in place, and the same list is returned to the caller.
     */
    public ArrayList<MediaData> photoList;
    public ImageView ivBack, ivShade;
    public ICMTextButton cropConfirmBT, selectConfirmBT;
    public TextView photoCountText;
    public View previewToolbar;

    /**
     * The entry on screen. refreshCropBtnVisibility reads its MIME type, so this must be set
     * before that method is called.
     */
    public MediaData currentData;

    /**
     * Destination of the ImageCrop path. The 6709 result carries no path, so applyCropResult reads
     * the file location from here.
     */
    public Uri mCameraUri;
    /**
     * Sent back as the intent data when request 101 returns OK.
     */
    public Uri takePhotoUri;
    /**
     * Target aspect from the caller, where 0 means none. Both nonzero selects CropPhotoActivity,
     * and both above 0 makes confirm scale images to this size.
     */
    public int backCropWidth, backCropHeight;
    /**
     * When true, initView opens the crop screen at once for the first photo.
     */
    public boolean mIsNeedCrop;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_gallery_preview);
    }

    private void initView() {
        // When the list is null or empty, the pager gets no adapter and currentData stays null.
        photoList = getIntent().getParcelableArrayListExtra("photoPath");
        backCropWidth = getIntent().getIntExtra("aspect_x", 0);
        backCropHeight = getIntent().getIntExtra("aspect_y", 0);
        mIsNeedCrop = getIntent().getBooleanExtra("direct_crop", false);

        vpPhotoPreview = findViewById(R.id.vp_photo_preview);
        ivBack = findViewById(R.id.back);
        previewToolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_top_bar_title);
        photoCountText = findViewById(R.id.tv_top_bar_right);
        photoCountText.setVisibility(View.VISIBLE);
        ivShade = findViewById(R.id.deep_shade);
        cropConfirmBT = findViewById(R.id.crop_btn);
        selectConfirmBT = findViewById(R.id.select_confirm);

        tvTitle.setText(ColorUtils.getString(R.string.preview));
        if (photoList != null && !photoList.isEmpty()) {
            currentData = photoList.get(0);
            // The counter is 1-based, so a list of 3 starts at "1/3".
            photoCountText.setText("1/" + photoList.size());
            // Called only after currentData is assigned, because it reads currentData's MIME type.
            refreshCropBtnVisibility();
            adapter = new PreviewVpAdapter(this, photoList);
            vpPhotoPreview.setAdapter(adapter);
            vpPhotoPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentData = photoList.get(position);
                    // Converts the 0-based page to the counter: page 2 of 5 shows "3/5".
                    photoCountText.setText((position + 1) + "/" + photoList.size());
                    refreshCropBtnVisibility();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Tapping a photo toggles the toolbar and the buttons
            adapter.setOnItemClickListener(() -> {
                if (previewToolbar.getVisibility() == View.VISIBLE) {
                    previewToolbar.setVisibility(View.GONE);
                    cropConfirmBT.setVisibility(View.GONE);
                    selectConfirmBT.setVisibility(View.GONE);
                } else {
                    previewToolbar.setVisibility(View.VISIBLE);
                    cropConfirmBT.setVisibility(View.VISIBLE);
                    selectConfirmBT.setVisibility(View.VISIBLE);
                }
                // Re-applied after the toggle so that gif and video pages keep the crop button
                // hidden even when the bars come back.
                refreshCropBtnVisibility();
            });
        }

        // Runs after the pager is bound, so getCurrentItem is 0 and the first photo is the one
        // cropped.
        if (mIsNeedCrop) {
            onCropBtnClicked();
        }
    }

    /**
     * Routes the current photo to one of two croppers. Both aspect values nonzero uses
     * CropPhotoActivity with a fixed aspect. Otherwise ImageCrop writes into a fresh timestamped
     * JPEG.
     */
    public final void onCropBtnClicked() {
        if (backCropWidth != 0 && backCropHeight != 0) {
            // Request 1111 is matched in onActivityResult, which reads "pic_path" from the
            // returned data.
            Intent intent = new Intent(getActivity(), CropPhotoActivity.class);
            intent.putExtra("pic_path", photoList.get(vpPhotoPreview.getCurrentItem()).getPath());
            intent.putExtra("aspect_x", backCropWidth);
            intent.putExtra("aspect_y", backCropHeight);
            intent.putExtra("app_color", getAppColor());
            startActivityForResult(intent, 1111);
        } else {
            Uri uri = Uri.fromFile(new File(photoList.get(vpPhotoPreview.getCurrentItem()).getPath()));
            File file = new File(StoragePaths.cropImagePath + TimestampUtils.timestamp() + ".jpg");
            // Creates one parent directory level and an empty destination file. An IOException is
            // only logged, and the crop still starts.
            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    File parent = file.getParentFile();
                    parent.mkdir();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        LogUtil.logDebug(TAG, Log.getStackTraceString(e));
                    }
                }
            }
            // Kept in a field so that applyCropResult can find the output after the crop screen
            // returns.
            mCameraUri = Uri.fromFile(file);
            ImageCrop.from(uri, mCameraUri).setColor(getAppColor()).setAspect(backCropWidth, backCropHeight).start(PhotoPreviewActivity.this);
        }
    }

    /**
     * Hides the crop button for gif and video. For other types it shows the button only while the
     * toolbar is visible; otherwise it leaves the current state.
     */
    public final void refreshCropBtnVisibility() {
        if (currentData.getMimeType().contains("gif")) {
            cropConfirmBT.setVisibility(View.GONE);
        } else if (currentData.getMimeType().contains("video")) {
            cropConfirmBT.setVisibility(View.GONE);
        } else if (previewToolbar.getVisibility() == View.VISIBLE) {
            cropConfirmBT.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {

        ivBack.setOnClickListener(this::onBackClicked);
        ivShade.setOnClickListener(v -> {

        });

        cropConfirmBT.setOnClickListener(v -> onCropBtnClicked());

        // 确定
        selectConfirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only entries whose MIME type contains jpg/jpeg or png are re-encoded.
                        // Others, such as gif and video, keep their original path and size.
                        for (int index = 0; index < photoList.size(); index++) {
                            if (photoList.get(index).getMimeType().contains("jpg") || photoList.get(index).getMimeType().contains("jpeg")) {
                                String filePath = photoList.get(index).getPath();
                                String fileNameForCrop = TimestampUtils.timestamp() + ".jpg";
                                Bitmap bitmap = null;

                                // 旋转角度
                                int rotateAngle = 0;
                                try {
                                    bitmap = ImageUtils.loadBitmap(filePath);
                                    if (bitmap != null) {
                                        File file = new File(filePath);
                                        // The EXIF rotation is read and applied so the saved
                                        // JPEG's pixels are upright. The PNG branch does no
                                        // rotation.
                                        rotateAngle = ImageRotationUtils.readRotationDegree(file);
                                        // Scales only when both values are positive, e.g. 300 and
                                        // 300 gives a 300×300 output. Otherwise the rotated image
                                        // is saved at its own size.
                                        if (backCropWidth > 0 && backCropHeight > 0) {
                                            Bitmap bitmapCrop = ImageUtils.scaleBitmap(ImageRotationUtils.rotateBitmap(bitmap, rotateAngle), backCropWidth, backCropHeight);
                                            ImageUtils.saveJpeg(bitmapCrop, StoragePaths.cropImagePath, fileNameForCrop);
                                        } else {
                                            ImageUtils.saveJpeg(ImageRotationUtils.rotateBitmap(bitmap, rotateAngle), StoragePaths.cropImagePath, fileNameForCrop);
                                        }
                                        // The entry now points at the new file, and its size is
                                        // taken from that file's length.
                                        photoList.get(index).setPath(StoragePaths.cropImagePath + fileNameForCrop);
                                        photoList.get(index).setSize(new File(StoragePaths.cropImagePath + fileNameForCrop).length());
                                    }
                                } catch (IOException e) {
                                    LogUtil.logDebug(TAG, Log.getStackTraceString(e));
                                }
                            } else if (photoList.get(index).getMimeType().contains("png")) {
                                String filePath = photoList.get(index).getPath();
                                String fileNameForCrop = TimestampUtils.timestamp() + ".png";
                                Bitmap bitmap = null;

                                try {
                                    bitmap = ImageUtils.loadBitmap(filePath);
                                    if (bitmap != null) {
                                        if (backCropWidth > 0 && backCropHeight > 0) {
                                            Bitmap bitmapCrop = ImageUtils.scaleBitmap(bitmap, backCropWidth, backCropHeight);
                                            ImageUtils.savePng(bitmapCrop, StoragePaths.cropImagePath, fileNameForCrop);
                                        } else {
                                            ImageUtils.savePng(bitmap, StoragePaths.cropImagePath, fileNameForCrop);
                                        }
                                        photoList.get(index).setPath(StoragePaths.cropImagePath + fileNameForCrop);
                                        photoList.get(index).setSize(new File(StoragePaths.cropImagePath + fileNameForCrop).length());
                                    }
                                } catch (IOException e) {
                                    LogUtil.logDebug(TAG, Log.getStackTraceString(e));
                                }
                            }
                        }
                        if (!photoList.isEmpty()) {
                            MediaType mediaType = SelectConfig.mediaType;
                            // Results go back under the same "photoPath" key that initView reads.
                            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("photoPath", photoList));
                            finish();
                        } else {
                            ToastUtil.showShortToast(getString(R.string.no_photo_picked));
                        }
                    }
                }
                ).start();
            }
        });
    }

    public final void onBackClicked(View v) {
        finish();
    }

    /**
     * Stores the encoded path of the ImageCrop output in the current entry. Setting the same
     * adapter again makes the pager rebuild its pages with the new file. setCurrentItem restores
     * the position because rebinding resets it.
     */
    public final void applyCropResult() {
        int pos = vpPhotoPreview.getCurrentItem();
        photoList.get(pos).setPath(mCameraUri.getEncodedPath());
        vpPhotoPreview.setAdapter(adapter);
        vpPhotoPreview.setCurrentItem(pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 6709: result of the free-aspect crop screen
            if (requestCode == 6709) {
                applyCropResult();
            } else if (requestCode == 1111 && data != null) {
                String path = data.getStringExtra("pic_path");
                int pos = vpPhotoPreview.getCurrentItem();
                photoList.get(pos).setPath(path);
                vpPhotoPreview.setAdapter(adapter);
                vpPhotoPreview.setCurrentItem(pos);
            } else if (requestCode == 101) {
                // 拍照
                setResult(101, new Intent("takePhoto", takePhotoUri));
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();

    }

}
