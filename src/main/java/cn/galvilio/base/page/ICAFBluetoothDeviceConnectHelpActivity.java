/*
 * Abstract page class on top of ICAFBluetoothSDKManagerActivity that adds fixed tag strings and a
 * theme colour, and passes its two overrides straight to the superclass.
 */
package cn.galvilio.base.page;

import app.event.EventMessage;

import cn.galvilio.base.common.ICAFModuleThemeParams;

/**
 * 绑定设备选择页面
 */
public abstract class ICAFBluetoothDeviceConnectHelpActivity extends ICAFBluetoothSDKManagerActivity {

    public final String tag = "ICAFBluetoothDeviceConnectHelpActivity";

    public final String sdkTag = "GALVILIO_SDK";

    /**
     * Read once per instance, from the module theme created with createModuleScaleWithDID.
     */
    public int themeColor = ICAFModuleThemeParams.createModuleScaleWithDID().getThemeColor();

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
    }

    @Override
    public void onEvent2(String key, EventMessage msg) {
        super.onEvent2(key, msg);

    }
}
