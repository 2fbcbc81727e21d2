/*
 * Shares a single height record as an image. initData reads the record from the intent and fills
 * the analysis layout, nickname, date and avatar. After the first layout pass and a 600 ms delay,
 * the content view is captured, saved to the cache and sent through a share chooser. The activity
 * finishes when the record is missing, when capture fails or when the chooser returns.
 */
package cn.galvilio.ui.ruler_height.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.rulser_height.ICMHeightShareAnalysisLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import gallery.GalleryUtils;

import app.image.ImageLoader;

import app.report2.TimeFormat;

/**
 * @desc：身高分享
 */
@Route(path = "/ic_common/page/device_ruler_height_data_share")
public class ICAFHeightDataShareActivity extends ICMInitBaseActivity {
    /**
     * Set only from the intent extra; a null value ends the page before any view is filled.
     */
    public ICAFHeight heightRecord;
    public TextView data, nickname, tv_today_weight, share_icon;
    public ImageView avatar;
    public LinearLayoutCompat content;
    public ICMHeightShareAnalysisLayout analysisLayout;

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493029;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Static labels, set apart from the record data.
        tv_today_weight.setText(StringResourceUtils.getString(2131821904));
        share_icon.setText(StringResourceUtils.getString(2131821905));
    }

    @Override
    public void initView(Bundle bundle) {
        data = findViewById(2131298556);
        avatar = findViewById(2131297260);
        content = findViewById(2131298865);
        nickname = findViewById(2131298606);
        tv_today_weight = findViewById(2131298300);
        share_icon = findViewById(2131298483);
        analysisLayout = findViewById(2131298846);
    }

    @Override
    public void initData(Bundle bundle) {
        heightRecord = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        // Returning here also skips registering the capture listener, so nothing is captured or
        // shared.
        if (null == heightRecord) {
            finish();
            return;
        }
        analysisLayout.setData(heightRecord);
        nickname.setText(ICAFCommonlyCenter.getInstance().getUserActive().getNickname());
        data.setText(TimeFormat.formatDateTime(heightRecord.getMeasure_time()));
        ImageLoader.loadWithPlaceholder(this, ICAFCommonlyCenter.getInstance().getUserActive().getAvatar(), avatar, ImageShapes.CIRCLE);
        ViewTreeObserver observer = content.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so capture is scheduled once.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Delay of 600 ms, compared with 500 ms on the comparison share page.
                new Handler(Looper.getMainLooper()).postDelayed(ICAFHeightDataShareActivity.this::captureAndShare, 600);
            }
        });
    }

    private void captureAndShare() {
        Bitmap bitmap = GalleryUtils.captureLayout(content);
        // A null bitmap ends the page without sharing.
        if (null == bitmap) {
            finish();
        } else {
            Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Request code 1; the result handler ignores both codes.
            startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any returned result.
        finish();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Replaces the theme params set by super with the module's own, then applies their theme
        // resource.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
