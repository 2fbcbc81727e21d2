/*
 * Shows a titled page of plain text. It reads a title and a source string from the launch intent,
 * passes the source with this activity to FileUtils.readText, and puts the result into a text
 * view. The title bar's click returns through the normal back handling.
 */
package cn.galvilio.component;

import android.os.Bundle;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/ic_common/page/common_text_show")
public class ICAFTextShowActivity extends ICBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView contentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_show);
        titleBar = findViewById(R.id.title_bar);
        contentText = findViewById(R.id.content_text);
        // The listener calls onBackPressed, so back handling is the same as the system back key.
        titleBar.setOnTitleBarClickListener(() -> onBackClicked());
        // Runs after both views are looked up, because initData writes into them.
        initData();
    }

    public final void onBackClicked() {
        onBackPressed();
    }

    private void initData() {
        String title = getIntent().getStringExtra("PAGE_TRANSPORT_WEB_TITLE");
        String url = getIntent().getStringExtra("PAGE_TRANSPORT_WEB_URL");
        titleBar.setLeftText(title);
        String content = FileUtils.readText(this, url);
        contentText.setText(content);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The shared center's theme params replace the defaults before the theme resource is read,
        // so setTheme uses the center's theme.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
