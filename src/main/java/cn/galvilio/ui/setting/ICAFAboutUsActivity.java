/*
 * Shows an about page that requires a "setting" ICAFRvCommonInfo extra; without it the page closes
 * at once. initView binds the views and sizes the header from the screen width. initData3 then
 * fills the title, app name and version, loads the avatar from the configured URL or a bundled
 * fallback, and draws the selected launcher icon as a rounded background. Tapping that background
 * opens an activity in another package when one resolves.
 */
package cn.galvilio.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ImageLoader;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.LauncherIconManager;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

@Route(path = "/ic_common/page/about_us")
public class ICAFAboutUsActivity extends ICMInitBaseActivity{
    public ICMTitleBar titleBar;

    public AppCompatImageView backgroundView;
    public ICMCommonTextView appNameView;
    public ICMCommonTextView versionView;
    public AppCompatImageView avatarView;
    public RelativeLayout headerLayout;

    public ICAFRvCommonInfo info;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_aboutus;
    }


    private void openAboutUsPage(View v) {
        //AboutUsActivity
        Intent intent = new Intent();
        // The target is addressed by explicit package and class name; the resolve check below
        // keeps the tap inert when no such activity exists, instead of throwing
        // ActivityNotFoundException.
        intent.setClassName("cn.fitdays.fitdays", "cn.fitdays.fitdays.mvp.ui.activity.AboutUsActivity");
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // Request 123 gets no special handling; onActivityResult only calls super.
            startActivityForResult(intent, 123);
        }
    }

    // 显示应用信息（版本号等）
    private void showAppInfo() {
        titleBar.setLeftText(info.getName());
        appNameView.setText(ColorUtils.getString(R.string.app_name));
        versionView.setText("V1.13.1");
    }

    // 加载用户头像
    public final void loadUserImages() {
        // 加载头像
        String avatarUrl = DidConfigManager.getInstance().getAboutUrl();
        // A null or empty URL falls back to the bundled mipmap image.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.mipmap.ic_main_tab1);
        } else {
            ImageLoader.loadWithShapes(this, avatarUrl, avatarView);
        }

        // 加载主题图标背景
        Integer currentThemeIcon = LauncherIconManager.getInstance().getSelectedIconResId();
        if (currentThemeIcon != null) {
            // 创建背景图片
            Bitmap backgroundBitmap = ViewTintUtils.createRoundedBitmap(currentThemeIcon, 0.2f);
            // A null bitmap leaves the background view unchanged.
            if (backgroundBitmap != null) {
                backgroundView.setImageBitmap(backgroundBitmap);
            }
        }
    }

    /**
     * 调整头部布局大小
     */
    public final void adjustHeaderHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // -1 is MATCH_PARENT; the height keeps a 300:375 ratio to the screen width, so a 1080 px
        // wide screen gives 1080 × 300 / 375 = 864 px.
        layoutParams.width = -1;
        layoutParams.height = (int) ((CommonUtils.getScreenWidth() * 300.0f) / 375.0f);
        headerLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void initData3(Bundle baseBundle) {
        info = (ICAFRvCommonInfo) getIntent().getSerializableExtra("setting");
        // showAppInfo dereferences info, so a missing extra ends the page before any view is
        // filled.
        if(info == null){
            finish();
            return;
        }
        // 显示App信息
        showAppInfo();

        // 加载用户头像
        loadUserImages();

        backgroundView.setOnClickListener(this::openAboutUsPage);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        backgroundView = findViewById(R.id.backgroundView);
        appNameView = findViewById(R.id.appName);
        versionView = findViewById(R.id.appVersion);
        avatarView = findViewById(R.id.avatarView);
        headerLayout = findViewById(R.id.headerLayout);
        // The header is resized as soon as its view is bound, before initData3 adds content.
        adjustHeaderHeight();
    }

}
