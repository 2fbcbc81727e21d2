/*
 * Shows a static help page of a header and six text lines, each filled from a string resource,
 * with a title bar whose left action closes the page.
 */
package cn.galvilio.ui.device.ap;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

public class ICAFApSettingHelpActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView headerText;
    public ICMCommonTextView helpFirst;
    public ICMCommonTextView helpSecond;
    public ICMCommonTextView helpThird;
    public ICMCommonTextView helpFourth;
    public ICMCommonTextView helpFifth;
    public ICMCommonTextView helpSixth;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493276;
    }

    /**
     * Left empty because this page reads no intent extras; all content comes from string resources
     * in onInitData.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleBar = findViewById(R.id.tit_bar_view);
        this.headerText = findViewById(R.id.tv_header);
        this.helpFirst = findViewById(R.id.tv_help_first);
        this.helpSecond = findViewById(R.id.tv_help_second);
        this.helpThird = findViewById(R.id.tv_help_third);
        this.helpFourth = findViewById(R.id.tv_help_four);
        this.helpFifth = findViewById(R.id.tv_help_five);
        this.helpSixth = findViewById(R.id.tv_help_six);
        // The title bar left text uses the same resource as the header. The left click only
        // finishes this page, and the right icon does nothing.
        this.titleBar.setLeftText(ResUtils.getString(2131820876))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightIconClick() {

                    }
                });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.headerText.setText(ResUtils.getString(2131820876));
        this.helpFirst.setText(ResUtils.getString(2131820885));
        this.helpSecond.setText(ResUtils.getString(2131820886));
        this.helpThird.setText(ResUtils.getString(2131820887));
        // The fourth to sixth lines use resource ids numbered below those of the first three, so
        // the on-screen order is set by these assignments rather than by resource order.
        this.helpFourth.setText(ResUtils.getString(2131820882));
        this.helpFifth.setText(ResUtils.getString(2131820883));
        this.helpSixth.setText(ResUtils.getString(2131820884));
    }
}
