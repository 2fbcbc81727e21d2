/*
 * A dialog built in code: a vertical white card with rounded corners holding a hidden icon, the
 * title, the message and a text button that dismisses it. The setters return the dialog so that
 * calls chain after the constructor. Until setConfirmText and setThemeColor are called, the button
 * shows no text and keeps the default TextView colour.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with an optional picture, a title, a message and one button that closes it.
 */
public class HintDialog extends Dialog {
    private final ImageView iconView;
    private final TextView confirmView;

    public HintDialog(Context context, String title, String message) {
        super(context);
        // 20dp converted to pixels: at density 3 this is 60px. Half of it, 10dp, is the corner
        // radius and the vertical padding of the message and button.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        root.setBackground(background);
        iconView = new ImageView(context);
        // GONE, rather than INVISIBLE, means the missing icon takes up no space until setIcon
        // shows it.
        iconView.setVisibility(View.GONE);
        root.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        // A null or empty title hides the title view; the message view is always shown, even when
        // empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF555555);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        messageView.setText(message);
        root.addView(messageView);
        confirmView = new TextView(context);
        confirmView.setTextSize(16);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(pad, pad / 2, pad, pad / 2);
        // The only action is closing the dialog; no result is passed back to the caller.
        confirmView.setOnClickListener(v -> dismiss());
        root.addView(confirmView);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets only the rounded card show, without the default
            // dialog frame behind its corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public HintDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public HintDialog setThemeColor(int color) {
        confirmView.setTextColor(color);
        return this;
    }

    public HintDialog setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
        // Setting the picture also reveals the icon view, which the constructor left hidden.
        iconView.setVisibility(View.VISIBLE);
        return this;
    }
}
