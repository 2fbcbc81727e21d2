/*
 * A popup window built with zero width, zero height and no gravity; once the base class creates
 * its content view, it passes a popup configuration to setPopupConfig, and destruction is left to
 * the base class.
 */
package cn.galvilio.uikit.popwindow.widget;

import android.view.Gravity;
import android.view.View;

import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.basepopup.PopupConfig;

public class QuickPopup extends BasePopupWindow {

    protected QuickPopup() {
        super(null, 0, 0, Gravity.NO_GRAVITY);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        setPopupConfig(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setPopupConfig(PopupConfig popupConfig) {
        throw new NullPointerException();
    }
}
