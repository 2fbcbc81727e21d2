package cn.galvilio.component.selectpicture.activity;

import android.os.Bundle;

import cn.galvilio.base.page.ICBaseActivity;

/**
 * Base of the in-app gallery screens: the subclass sets its layout in initContentView, which runs
 * right after the base onCreate, and the screens hand their colour on under "app_color".
 */
public abstract class PhotoBaseActivity extends ICBaseActivity {

    public abstract void initContentView();

    /** The colour the starting screen passed under "app_color", else the module's theme colour. */
    public int getAppColor() {
        return getIntent().getIntExtra("app_color", getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }
}
