/*
 * Renders a shareable version of the two-height comparison and then shares it as an image. The
 * views are filled much as on the comparison screen, but the date columns carry no age and the
 * avatar and nickname are added. After the first layout pass, and a 500 ms delay, the content view
 * is captured to a bitmap, saved to the cache and offered through a send chooser. The activity
 * finishes when capture fails or when the chooser returns.
 */
package cn.galvilio.ui.ruler_height.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.history.activity.ICActivity;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import gallery.GalleryUtils;

import app.image.ImageLoader;

import app.report2.UnitFormatter;

import app.report2.TimeFormat;

/**
 * @desc：身高2次对比分享
 */
@Route(path = "/ic_common/page/device_ruler_height_data_compare_share")
public class ICAFHeightDataCompareShareActivity extends ICActivity {
    public TextView tv_weight_target, unit_target, nickname, tv_hidden;
    public TextView month_left, age_left, deviation_right, month_right, age_right, left_value, right_value;
    public ICMCommonTextView tv_today_weight, tvAppName, tvShareId;
    public TextView title_is_compare;
    public AppCompatImageView deviation_img_arrow;
    public ICAFHeight leftHeight, rightHeight;
    public LinearLayoutCompat content;
    public ImageView avatar;
    /**
     * Height unit code, read when the window attaches.
     */
    public int unitHeight;

    @Override
    public void initView() {
        setContentView(2131493007);
        tv_hidden = findViewById(2131298556);
        avatar = findViewById(2131297260);
        tv_weight_target = findViewById(2131298095);
        nickname = findViewById(2131298606);
        content = findViewById(2131297432);
        unit_target = findViewById(2131298096);
        month_left = findViewById(2131298091);
        age_left = findViewById(2131298641);
        month_right = findViewById(2131298092);
        age_right = findViewById(2131298642);
        tvAppName = findViewById(2131298039);
        tv_today_weight = findViewById(2131298300);
        tvShareId = findViewById(2131298483);
        deviation_right = findViewById(2131298195);
        title_is_compare = findViewById(2131298256);
        left_value = findViewById(2131298613);
        right_value = findViewById(2131298614);
        deviation_img_arrow = findViewById(2131297258);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        leftHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT");
        rightHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT");
        // 昵称
        nickname.setText(ICAFCommonlyCenter.getInstance().getUserActive().getNickname());
        tv_hidden.setVisibility(View.GONE);
        // 头像
        ImageLoader.loadWithPlaceholder(this, ICAFCommonlyCenter.getInstance().getUserActive().getAvatar(), avatar, ImageShapes.CIRCLE);
        // 测量间隔
        int timeMinute = (int) (rightHeight.getMeasure_time() / 60 - leftHeight.getMeasure_time() / 60);
        int timeHour = timeMinute / 60;
        int timeDay = timeHour / 24;
        if (timeDay != 0) {
            tv_weight_target.setText(String.valueOf(timeDay));
            unit_target.setText(StringResourceUtils.getString(2131821894));
        } else if (timeHour != 0) {
            tv_weight_target.setText(String.valueOf(timeHour));
            unit_target.setText(StringResourceUtils.getString(2131821895));
        } else {
            tv_weight_target.setText(String.valueOf(timeMinute));
            unit_target.setText(StringResourceUtils.getString(2131821896));
        }
        // 左侧
        month_left.setText(TimeFormat.formatMonthDayTime(leftHeight.getMeasure_time()));
        // Only the year is shown here, with no age suffix.
        age_left.setText(TimeFormat.formatYear(leftHeight.getMeasure_time()));
        // 右侧
        month_right.setText(TimeFormat.formatMonthDayTime(rightHeight.getMeasure_time()));
        age_right.setText(TimeFormat.formatYear(rightHeight.getMeasure_time()));
        setStaticTexts();
        // The title is never given a unit suffix, unlike the comparison screen.
        title_is_compare.setText(StringResourceUtils.getString(2131821795));
        left_value.setText(UnitFormatter.formatHeightValue(leftHeight, unitHeight));
        right_value.setText(UnitFormatter.formatHeightValue(rightHeight, unitHeight));
        long distance = rightHeight.getDistance() - leftHeight.getDistance();
        deviation_right.setText(UnitFormatter.formatDistanceLong(Math.abs(distance), unitHeight));
        deviation_img_arrow.setImageResource(distance > 0 ? 2131231378 : 2131231071);

        ViewTreeObserver observer = content.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first callback makes capture run once, even when
                // later layout passes fire.
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The capture is posted to the main looper after 500 ms, not run inside the layout
                // callback.
                new Handler(Looper.getMainLooper()).postDelayed(ICAFHeightDataCompareShareActivity.this::captureAndShare, 500);
            }
        });
    }

    private void captureAndShare() {
        // A null bitmap ends the page without sharing.
        Bitmap bitmap = GalleryUtils.captureLayout(content);
        if (null == bitmap) {
            finish();
        } else {
            Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Request code 11; onActivityResult finishes the activity whatever the request or
            // result code.
            startActivityForResult(Intent.createChooser(shareIntent, "Share"), 11);
        }
    }

    private void setStaticTexts() {
        tv_today_weight.setText(StringResourceUtils.getString(2131821904));
        tvAppName.setText(R.string.app_name);
        tvShareId.setText(StringResourceUtils.getString(2131821905));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the page once the chooser returns, whether or not anything was shared.
        finish();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params replace those set by super, and their theme resource is then
        // applied.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
