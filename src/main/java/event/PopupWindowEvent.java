package event;

import android.view.View;

/**
 * Posted on the greenrobot bus by a popup's content view when the popup should close.
 */
public class PopupWindowEvent {
    public View widget;
}
