/*
 * Shows a guide page with two instruction lines and one action button. Tapping the button opens
 * either the app's settings or the GPS settings, depending on a boolean intent extra, and then
 * closes the page. The theme comes from ICAFCommonlyCenter in setThemeParams, and its colour tints
 * the button background and the image. initView must assign the views before initData3 and
 * applyThemeBackground use them.
 */
package cn.galvilio.ui.device.measure;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMIntroduceLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

/**
 * @description:  引导用户打开应用设置（位置权限）或GPS设置的界面
 */

@Route(path = "/ic_common/page/device_scale_location_permission_or_open")
public class ICAFLocationPermissionOrOpenActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public ICMIntroduceLayout introduceLayout;
    public ICMTextButton actionButton;
    public AppCompatImageView imageView;

    /**
     * Selects where the button leads: true opens the app settings and false opens the GPS
     * settings. initData3 overwrites it from the intent.
     */
    public boolean openSetting = true;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493013;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        actionButton.setBgColor(getModuleThemeParams().getThemeColor());
        ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeColor(), imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // A missing "PAGE_TRANSPORT_IS_OPEN_SETTING" extra yields true, so a caller that wants the
        // GPS settings must pass false explicitly.
        openSetting = getIntent().getBooleanExtra("PAGE_TRANSPORT_IS_OPEN_SETTING", true);
        List<String> items = new ArrayList<>();
        items.add(StringResourceUtils.getString(2131820667));
        items.add(StringResourceUtils.getString(2131820668));
        // The two list lines and the heading string are passed to the layout together in one call.
        introduceLayout.setItems(items, StringResourceUtils.getString(2131820670));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openSetting) {
                    openAppSetting();
                } else {
                    openGpsSetting();
                }
                // The page finishes right after launching either screen, so it is not shown again
                // when the user returns from settings.
                finish();
            }
        });
    }


    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params must be stored before setTheme reads the resource id from them.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        introduceLayout = findViewById(2131298728);
        actionButton = findViewById(2131296488);
        imageView = findViewById(2131297133);
        titleBar = findViewById(2131297987);
        titleBar.setLeftText(StringResourceUtils.getString(2131820669))
                .setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(2131100118));
    }

}
