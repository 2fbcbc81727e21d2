/*
 * Hosts two body-part management panels, preset and custom, behind a two-tab bar. The checked tab
 * index decides which panel is visible, and the title bar's click goes back. Each panel is a uikit
 * layout found by id, this activity only switches between them, and initData3 has nothing to load.
 */
package cn.galvilio.ui.ruler_girth.custom;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTableBar;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.ShadowPadding6DpLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthCustomObjectSetLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthPresetObjectSetLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/device_ruler_girth_manage_body_parts")
public class ICAFRulerGirthManageBodyPartsActivity extends ICMInitBaseActivity {

    public ICMTitleBar mTitleBar;
    public ICMTableBar mTableBar;

    public ShadowPadding6DpLayout mShadowPadding6DpLayout_preset;
    public ICMGirthPresetObjectSetLayout mICMGirthPresetObjectSetLayout;
    public ICMGirthCustomObjectSetLayout mICMGirthCustomObjectSetLayout;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_ruler_girth_manage_body_parts;
    }

    @Override
    public void initView(Bundle bundle) {
        mTitleBar = findViewById(R.id.title_bar);
        mTableBar = findViewById(R.id.table_bar);

        mTitleBar
                .setLeftTextSize(17)
                .setLeftTextColor(ColorUtils.getColor(R.color.ic_color_text_third))
                .setOnTitleBarClickListener(this::onBackPressed);

        // The label order sets the indexes that updateLayoutVisibility checks: preset is 0 and
        // custom is 1.
        mTableBar.setLabels(
                StringResourceUtils.getString(R.string.ic_scale_preset_object_title),
                StringResourceUtils.getString(R.string.ic_ruler_girth_title_custom_object)
        );
        mTableBar.setThemeColor(ViewTintUtils.primaryTintColor());

        mShadowPadding6DpLayout_preset = findViewById(R.id.sp6_preset);
        mICMGirthPresetObjectSetLayout = findViewById(R.id.girth_preset_layout);
        mICMGirthCustomObjectSetLayout = findViewById(R.id.girth_custom_layout);

        mTableBar.setOnCheckedListener(new ICMTableBar.OnCheckedListener() {
            public void onCheckedChanged(boolean isCheck, int index) {
                updateLayoutVisibility(isCheck, index);
            }
        });
    }

    public final void updateLayoutVisibility(boolean isCheck, int index) {
        // Visibility depends only on index, and isCheck is not read. The preset side is toggled
        // through the sp6_preset shadow layout rather than the preset layout field. Any index
        // other than 0 or 1 hides both panels.
        mShadowPadding6DpLayout_preset.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mICMGirthCustomObjectSetLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        mTitleBar.setLeftText(StringResourceUtils.getString(R.string.ic_ruler_girth_manage_body_parts));
    }

    @Override
    public void initData3(Bundle bundle) {

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params come from ICAFCommonlyCenter and must be set before their theme
        // resource id is read and applied.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
