/*
 * Base for the photo screens. onCreate sets up the window, has the subclass inflate its layout,
 * then themes the title bar with the configured color, or picture_green when none is set. It sums
 * the color's channels with luminance weights and, for bright colors, switches icons to black
 * variants and title text to black so they stay readable on the light bar.
 */
package com.galvilio.picture_selector.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galvilio.picture_selector.R;

import picker.PictureSelector;

import utils.ImageUtils;

public abstract class WLPhotoBaseActivity extends FragmentActivity {
    /**
     * -1 means unset; after init it holds the color actually applied, which subclasses can read.
     */
    public int themeColor = -1;

    /**
     * Must run after the layout is inflated, since the views found here are used right away.
     */
    private void init() {
        themeColor = PictureSelector.getInstance().getConfig().getThemeColor();
        if (themeColor == -1) {
            themeColor = getColor(R.color.picture_green);
        }

        int photoFontColor = getColor(R.color.white);

        RelativeLayout rl_title_bar = findViewById(R.id.rl_title_bar);
        ImageView iv_back = findViewById(R.id.iv_back);
        ImageView iv_photograph = findViewById(R.id.iv_photograph);
        TextView tv_indicator = findViewById(R.id.tv_indicator);
        ImageView iv_confirm = findViewById(R.id.iv_confirm);
        ImageView iv_crop = findViewById(R.id.iv_crop);
        TextView tv_filename = findViewById(R.id.tv_filename);
        ImageView iv_arrow_down = findViewById(R.id.iv_arrow_down);
        rl_title_bar.setBackgroundColor(themeColor);

        if (iv_confirm != null) {
            iv_confirm.setBackground(ImageUtils.createBackground(themeColor));
        }

        if (iv_crop != null) {
            iv_crop.setBackground(ImageUtils.createBackground(themeColor));
        }

        int r = Color.red(themeColor);
        int g = Color.green(themeColor);
        int b = Color.blue(themeColor);
        // The weights sum to 1, so brightness spans 0..255. For example, yellow (255,255,0) gives
        // about 236.6, so dark icons are used, while pure green (0,255,0) gives about 182.4 and
        // keeps the white ones.
        double brightness = 0.2126 * r + 0.7152 * g + 0.0722 * b;

        // Light theme colors get dark icons and text
        if (brightness > 200) {
            // iv_back, iv_photograph and iv_arrow_down are dereferenced only in this branch, so a
            // layout missing them fails only with bright themes.
            iv_back.setImageResource(R.drawable.icm_ic_gf_back_black);
            iv_photograph.setImageResource(R.drawable.icm_ic_gf_camera_black);
            iv_arrow_down.setImageResource(R.drawable.icm_ic_gf_triangle_arrow_black);

            if (iv_confirm != null) {
                iv_confirm.setImageResource(R.drawable.icm_ic_gf_done_black);
            }

            if (iv_crop != null) {
                iv_crop.setImageResource(R.drawable.icm_ic_gf_crop_black);
            }

            photoFontColor = Color.BLACK;
        }

        tv_filename.setTextColor(photoFontColor);
        tv_indicator.setTextColor(photoFontColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate. setContentLayout must come before init,
        // because init looks up views in the inflated layout.
        ImageUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentLayout();
        init();
    }

    public abstract void setContentLayout();
}
