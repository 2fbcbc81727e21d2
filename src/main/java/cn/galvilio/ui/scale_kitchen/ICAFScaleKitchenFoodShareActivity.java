/*
 * Renders a shareable card for one food and hands it to the system share sheet. initData3 takes
 * the food from the intent and fills the list, the current user's nickname and avatar, the food's
 * time and a footer. On the first global layout of the scroll view it waits 600 ms and then calls
 * shareImage. shareImage captures the scroll view as a bitmap, saves it to cache and starts a
 * chooser. When the chooser returns, onActivityResult closes the page whatever the result, so the
 * activity lives only for one share.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMFoodShareListLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import gallery.GalleryUtils;

import app.image.ImageLoader;

import app.report2.TimeFormat;

/**
 * 食物详情分享界面
 */
@Route(path = "/ic_common/page/device_scale_kitchen_food_detail_share")
public class ICAFScaleKitchenFoodShareActivity extends ICMInitBaseActivity {
    /**
     * Food passed in under PAGE_TRANSPORT_FOOD_DATA, the key the detail page also uses when it
     * opens its share route.
     */
    public ICAFFood food;
    public ICMFoodShareListLayout foodShareList;
    public TextView footerText;
    public ImageView avatarView;
    public TextView nicknameText;
    public TextView timeText;
    public ICMCommonTextView hintText;
    public NestedScrollView scrollView;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ic_a5_f_scale_kitchen_food_detail_share;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored, so cancelling the chooser closes the page as well.
        finish();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        food = (ICAFFood) getIntent().getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA");
        // Nothing can be rendered without a food, so the page closes before touching any view.
        if (food == null) {
            finish();
            return;
        }
        foodShareList.setData(food);

        nicknameText.setText(ICAFCommonlyCenter.getInstance().getUserMain().getNickname());
        timeText.setText(TimeFormat.formatDateTime(food.getTime()));
        footerText.setText(StringResourceUtils.getString(R.string.icmsk_avplay_share));
        ImageLoader.loadWithPlaceholder(this, ICAFCommonlyCenter.getInstance().getUserMain().getAvatar(),
                avatarView, ImageShapes.CIRCLE);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes the capture happen only once, even though
                // layout passes repeat.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 布局完成后延迟截图分享
                new Handler(Looper.getMainLooper()).postDelayed(
                        ICAFScaleKitchenFoodShareActivity.this::shareImage, 600
                );
            }
        });


    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Applies the shared module theme resource before the layout is inflated.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        timeText = findViewById(R.id.icm_time);
        avatarView = findViewById(R.id.icm_user_avatar);
        scrollView = findViewById(R.id.icmsk_scroll_view);
        nicknameText = findViewById(R.id.icm_user_nickname);
        footerText = findViewById(R.id.icmsk_share_footer);
        hintText = findViewById(R.id.icm_food_group_hint);
        foodShareList = findViewById(R.id.icamc_room);
        hintText.setText(StringResourceUtils.getString(R.string.icmsk_tab_title_item));
    }

    private void shareImage() {
        Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
        // A failed capture ends the page with no share sheet.
        if (bitmap == null) {
            finish();
            return;
        }
        Uri imageUri = GalleryUtils.saveBitmapToCache(this, bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // Grants the receiving app read access to the cached image's URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Request code 1 comes back through onActivityResult, which finishes the activity.
        startActivityForResult(Intent.createChooser(intent, "Share"), 1);
    }
}
