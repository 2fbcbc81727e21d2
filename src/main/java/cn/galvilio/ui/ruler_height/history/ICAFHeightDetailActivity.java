/*
 * Shows one height measurement passed in through the intent: its time, its value in the user's
 * height unit, the unit label and an analysis layout. initView binds the views and sets the share
 * icon, then initData3 reads the record and fills them. The title bar's right icon forwards the
 * same record to the share page under the same extra key. If no record arrives, the page closes
 * before any view is filled.
 */
package cn.galvilio.ui.ruler_height.history;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.rulser_height.ICMHeightAnalysisLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.HeightRequests;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;

@Route(path = "/ic_common/page/device_ruler_height_data_detail")
public class ICAFHeightDetailActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public ICMCommonTextView heightText;
    public ICMCommonTextView unitText;
    public ICMHeightAnalysisLayout analysisLayout;
    public ICMCommonTextView dateText;
    /**
     * Set in initData3 from the intent extra; the share click sends this same object, so it must
     * stay the record on screen.
     */
    public ICAFHeight height;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ruler_height_ac_data_heightdetail;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821897));
    }

    @Override
    public void initListener() {
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                ICAFRouter.getInstance()
                        .buildPostcard("/ic_common/page/device_ruler_height_data_share")
                        .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                        .navigation();
            }
        });
    }

    @Override
    public void initData3(Bundle bundle) {
        // Same extra key the history list uses to open this page and the share click uses to pass
        // the record on.
        height = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        // Without a record there is nothing to show, so the page finishes and skips every view
        // update below.
        if (height == null) {
            finish();
            return;
        }
        HeightRequests.getInstance().initHeightStandardIfEmpty();
        dateText.setText(TimeFormat.formatDateTime(height.getMeasure_time()));
        // The unit label and the formatted value both read the same unit setting, so they always
        // agree.
        unitText.setText(UnitFormatter.getCmUnitLabel(ICAFCommonlyCenter.getInstance().getUnitHeight()));
        heightText.setText(UnitFormatter.formatHeightValue(height, ICAFCommonlyCenter.getInstance().getUnitHeight()));
        analysisLayout.setData(height);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme resource comes from the module theme params stored on the line above, so that
        // call must run first.
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        heightText = findViewById(R.id.tvH);
        titleBar = findViewById(R.id.tb);
        dateText = findViewById(R.id.tvTime);
        unitText = findViewById(R.id.tvHUnit);
        // This right icon is the share entry handled by onRightIconClick.
        titleBar.setRightIconResource(2131231256);
        analysisLayout = findViewById(R.id.layoutWhr);
    }
}
