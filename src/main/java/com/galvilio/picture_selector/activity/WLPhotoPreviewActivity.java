/*
 * Preview screen for the WLMediaData list passed in the "photoPath" extra. A pager shows the items
 * with an "n/total" indicator, and the crop button sends the current item to CropLauncher;
 * onActivityResult then swaps in the cropped path. Confirm works on a background thread: when an
 * output size is configured, each image is rotated upright, scaled, saved under a new path and has
 * its path and length updated. Every path is then resolved through the configured output option,
 * and the list is handed to PictureSelector on the UI thread. onCreate runs initView before
 * initListener, because the listeners use fields that initView sets.
 */
package com.galvilio.picture_selector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvilio.picture_selector.R;
import com.galvilio.picture_selector.adapter.WLPreviewVpAdapter;
import com.galvilio.picture_selector.entity.WLMediaData;
import com.galvilio.picture_selector.widget.crop.CropLauncher;
import com.galvilio.picture_selector.widget.crop.ExifRotationUtils;
import com.galvilio.picture_selector.widget.zoomview.WLPhotoViewPager;

import java.io.File;
import java.util.ArrayList;

import picker.PictureSelector;

import utils.CacheUtils;
import utils.ImageUtils;
import utils.PathUtils;

public class WLPhotoPreviewActivity extends WLPhotoBaseActivity {

    public WLPhotoViewPager viewPager;
    /**
     * Raw ArrayList of WLMediaData, cast at each use; it is null when the extra is missing.
     */
    public ArrayList photoPaths;
    public View titleBar;
    public ImageView cropButton;
    public WLPreviewVpAdapter adapter;
    public ImageView backButton;
    /**
     * Read from the PictureSelector config; images are resized only when both are above zero.
     */
    public int outputWidth,outputHeight;
    public TextView indicatorView;

    private void initListener() {
        backButton.setOnClickListener(v -> finish());
        // The camera button's listener does nothing.
        photographButton.setOnClickListener(v -> {

        });
        cropButton.setOnClickListener(v -> cropCurrentPhoto());
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            // The button stays disabled while the background pass runs and is enabled again on the
            // UI thread after notifyResult.
            v.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < photoPaths.size(); i++) {
                        if (outputWidth > 0 && outputHeight > 0) {
                            String sourcePath = ((WLMediaData) photoPaths.get(i)).getOriginalPath();
                            String savePath = PathUtils.createOutputPath(WLPhotoPreviewActivity.this, sourcePath);
                            // An item whose output path cannot be created keeps its original path
                            // and skips resizing.
                            if (TextUtils.isEmpty(savePath)) {
                                continue;
                            }

                            // The rotation is read from the source file and applied before
                            // scaling, so the scale step sees the upright image.
                            int degree = ExifRotationUtils.getExifRotation(new File(sourcePath));
                            Bitmap bitmap = ImageUtils.decodeBitmap(sourcePath);
                            // An image that fails to decode leaves its item unchanged.
                            if (bitmap != null) {
                                bitmap = ExifRotationUtils.rotateBitmap(bitmap, degree);
                                bitmap = ImageUtils.scaleBitmap(bitmap, outputWidth, outputHeight);
                                CacheUtils.saveBitmap(bitmap, savePath);

                                ((WLMediaData) photoPaths.get(i)).setOriginalPath(savePath);
                                ((WLMediaData) photoPaths.get(i)).setLength(new File(savePath).length());
                            }

                        }
                    }
                    if (photoPaths.isEmpty()) {
                        return;
                    }
                    // This second pass covers every item, resized or not, mapping each path
                    // through the configured output option.
                    for (WLMediaData data : (ArrayList<WLMediaData>) photoPaths) {
                        data.setOriginalPath(CacheUtils.resolveOutputPath(WLPhotoPreviewActivity.this, PictureSelector.getInstance().getConfig().getOutputOption(), data.getOriginalPath()));
                    }
                    // notifyResult and re-enabling the view must happen on the UI thread, not this
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PictureSelector.getInstance().notifyResult(photoPaths);
                            v.setEnabled(true);
                        }
                    });
                }
            }).start();


        });
    }



    /**
     * The indicator starts at "1/N". The adapter and the page listener are installed only for a
     * non-empty list, so an empty or missing list leaves the pager blank.
     */
    private void initView() {

        photoPaths = (ArrayList) getIntent().getSerializableExtra("photoPath");
        outputWidth= PictureSelector.getInstance().getConfig().getOutputWidth();
        outputHeight = PictureSelector.getInstance().getConfig().getOutputHeight();

        viewPager = findViewById(R.id.vp_preview);
        backButton = findViewById(R.id.iv_back);
        titleBar = findViewById(R.id.rl_title_bar);
        TextView tv_filename = findViewById(R.id.tv_filename);

        indicatorView = findViewById(R.id.tv_indicator);
        indicatorView.setVisibility(View.VISIBLE);

        photographButton = findViewById(R.id.iv_photograph);
        cropButton = findViewById(R.id.iv_crop);
        confirmButton = findViewById(R.id.iv_confirm);
        tv_filename.setText(PictureSelector.getInstance().getString(R.string.common_pictures_preview));

        if (photoPaths != null && !photoPaths.isEmpty()) {
            currentMedia = (WLMediaData) photoPaths.get(0);
            String indicatorText = "1/" + photoPaths.size();
            indicatorView.setText(indicatorText);

            updateCropVisibility();

            adapter = new WLPreviewVpAdapter(this, photoPaths);
            viewPager.setAdapter(adapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentMedia = (WLMediaData) photoPaths.get(position);
                    // A zero-based position is shown one-based, e.g. position 2 of 5 items reads
                    // "3/5".
                    String text = (position + 1) + "/" + photoPaths.size();
                    indicatorView.setText(text);
                    updateCropVisibility();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    public ImageView photographButton;
    public ImageView confirmButton;

    /**
     * The base onCreate inflates and themes the layout before initView looks up its views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        PictureSelector.getInstance().addActivity(this);
    }

    /**
     * Tracks the item on screen: the first item at start, then the selected page after each
     * change.
     */
    public WLMediaData currentMedia;


    /**
     * Crops the pager's current item into a newly created output file; if no output path can be
     * made it returns without cropping. The result comes back through onActivityResult.
     */
    private void cropCurrentPhoto() {
        String sourcePath = ((WLMediaData) photoPaths.get(viewPager.getCurrentItem())).getOriginalPath();
        Uri source = Uri.fromFile(new File(sourcePath));
        String outputPath = PathUtils.createOutputPath(this, sourcePath);
        if (TextUtils.isEmpty(outputPath)) {
            return;
        }
        Uri dest = Uri.fromFile(new File(outputPath));

        CropLauncher.of(source, dest)
                .start(this);
    }

    /**
     * Shows the crop button only while the title bar is visible; it never hides the button.
     */
    private void updateCropVisibility() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            cropButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_photo_preview);
    }

    /**
     * Stores the cropped file's path from the "output" extra in the current item. Setting the same
     * adapter again rebuilds the pages so the new image shows, and setCurrentItem returns the
     * pager to that item.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6709: crop request code
        if (resultCode == RESULT_OK && requestCode == 6709 && data != null) {
            String imgPath = data.getStringExtra("output");
            int currentPosition = viewPager.getCurrentItem();
            ((WLMediaData) photoPaths.get(currentPosition)).setOriginalPath(imgPath);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
        }
    }

}
