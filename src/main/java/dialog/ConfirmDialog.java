package dialog;

import android.content.Context;

/**
 * app.dialog.ConfirmDialog2 (title, message, positive and negative buttons) under the name some
 * callers import.
 */
public class ConfirmDialog extends app.dialog.ConfirmDialog2 {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
