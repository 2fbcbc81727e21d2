package event;

import android.view.View;

/**
 * Posted on the greenrobot bus by a popup's content view when the popup holding it should close.
 */
public class PopupDismissEvent {
    public View contentView;
}
