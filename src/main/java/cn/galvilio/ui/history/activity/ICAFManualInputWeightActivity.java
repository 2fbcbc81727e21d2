/*
 * Sets a fixed layout resource as its content view.
 */
package cn.galvilio.ui.history.activity;

public class ICAFManualInputWeightActivity extends ICActivity {

    @Override
    public void initView() {
        setContentView(2131493021);
    }
}
