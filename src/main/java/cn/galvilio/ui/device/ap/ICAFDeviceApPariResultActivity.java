/*
 * Shows the outcome of AP (Wi-Fi) pairing for a scale, chosen by the "pariResult" intent extra. A
 * value of 0 means failure: the secondary button is hidden, and the primary button closes this
 * page along with any ICAFDeviceApSettingActivity. Any other value means success, and 1 or not-1
 * selects between two tip-text pairs and two result images. Title, secondary label and tip text
 * are set in onInitData, while the state-specific texts and images come from showSuccessState or
 * showFailureState.
 */
package cn.galvilio.ui.device.ap;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.skip.ICAFTextNewLineLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this ARouter path; callers pass the outcome as the int extra "pariResult".
 */
@Route(path = "/ic_common/page/device_scale_ap_pari_result")
public class ICAFDeviceApPariResultActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView resultText;
    public AppCompatImageView resultImage;
    public ICMTextButton primaryButton;
    public ICMTextButton secondaryButton;
    public ICMCommonTextView tipText;
    public ICAFTextNewLineLayout tipLayout;
    /**
     * 0 is failure and anything else is success; a missing extra defaults to 0, so it shows as
     * failure.
     */
    public int pariResult;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493273;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        int colorTheme = getModuleThemeParams().getThemeColor();
        // The primary button is filled with the theme color, and the secondary one is outlined and
        // texted in it.
        this.primaryButton.setBgColor(colorTheme);
        this.secondaryButton.setBorderColor(colorTheme);
        this.secondaryButton.setBorderColorPress(colorTheme);
        this.secondaryButton.setButtonTextColor(colorTheme);
        this.secondaryButton.setTextColorPress(colorTheme);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.titleBar.setLeftText(ResUtils.getString(2131821033));
        this.secondaryButton.setText(ResUtils.getString(2131820867));
        this.tipText.setText(ResUtils.getString(2131820880));
    }

    @Override
    public String getLogTag() {
        return "DEVICE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        this.pariResult = getIntent().getIntExtra("pariResult", 0);
        if (0 == this.pariResult) {
            showFailureState();
        } else {
            showSuccessState();
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The scale theme params are stored before getThemeResID is read from them on the next
        // line.
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleBar = findViewById(R.id.tit_bar_view);
        this.resultText = findViewById(R.id.tv_bond_result_tip);
        this.resultImage = findViewById(R.id.iv_bond_result);
        this.primaryButton = findViewById(R.id.mtb_btn_part);
        this.secondaryButton = findViewById(R.id.mtb_help_part);
        this.tipText = findViewById(R.id.tc_connect_tip);
        this.tipLayout = findViewById(R.id.ll_result_tip_layout_v1);
        this.titleBar
                .setLeftText(ResUtils.getString(2131821033))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightIconClick() {
                    }
                });
        this.primaryButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On failure it also asks AppManager to finish ICAFDeviceApSettingActivity
                        // instances; on success only this page closes.
                        if (0 == pariResult) {
                            AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceApSettingActivity.class);
                        }
                        finish();
                    }
                });
        this.secondaryButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown only in the success state; it closes this page and then any
                        // ICAFDeviceApSettingActivity instances.
                        finish();
                        AppManager.getInstance().finishActivitiesOfClass(ICAFDeviceApSettingActivity.class);
                    }
                });
    }

    /**
     * Reveals the secondary button and tip text, then fills the tip layout with two lines. For
     * example, pariResult 1 gives the first tip pair and image 2131231409, while pariResult 2, or
     * any other nonzero value, gives the second pair and image 2131231410. The primary label and
     * result text are the same for every success value.
     */
    public final void showSuccessState() {
        this.secondaryButton.setVisibility(View.VISIBLE);
        this.tipText.setVisibility(View.VISIBLE);
        List<String> tipData = new ArrayList<>();
        if (1 == this.pariResult) {
            tipData.add(ResUtils.getString(2131820871));
            tipData.add(ResUtils.getString(2131820872));
        } else {
            tipData.add(ResUtils.getString(2131820869));
            tipData.add(ResUtils.getString(2131820870));
        }
        this.tipLayout.setData(tipData);
        this.primaryButton.setText(ResUtils.getString(2131820881));
        this.resultText.setText(ResUtils.getString(2131820868));
        this.resultImage.setImageResource(1 == this.pariResult ? 2131231409 : 2131231410);
    }

    /**
     * Hides the secondary button and sets the failure image, text and primary label; tip text and
     * tip layout visibility are left as the layout defines them.
     */
    public final void showFailureState() {
        this.secondaryButton.setVisibility(View.GONE);
        this.resultImage.setImageResource(2131231411);
        this.resultText.setText(ResUtils.getString(2131820888));
        this.primaryButton.setText(ResUtils.getString(2131821041));
    }
}
