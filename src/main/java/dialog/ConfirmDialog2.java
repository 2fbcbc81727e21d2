package dialog;

import android.content.Context;

/**
 * app.dialog.ConfirmDialog2 (title, message, positive and negative buttons) under the name some
 * callers import.
 */
public class ConfirmDialog2 extends app.dialog.ConfirmDialog2 {
    public ConfirmDialog2(Context context) {
        super(context);
    }
}
