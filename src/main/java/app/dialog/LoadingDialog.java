package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner in the given colour with a message, shown while work is under way; the user cannot
 * close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context, int tintColor) {
        super(context);
        int pad = DialogCard.px(context, 20);
        LinearLayout root = DialogCard.column(context, 0xCC000000, pad, pad);
        root.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(tintColor));
        root.addView(spinner);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, pad / 2, 0, 0);
        root.addView(messageView);
        DialogCard.show(this, root);
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
