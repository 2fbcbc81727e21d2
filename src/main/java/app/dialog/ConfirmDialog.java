/*
 * Shows a centered, content-sized dialog with a message and one button; the constructor fills both
 * from string resources, and a tap on the button dismisses it. setMessageText and setButtonText
 * replace those defaults and return the dialog so they can be chained before show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

public class ConfirmDialog extends Dialog {

    public ICMTextButton confirmButton;
    public ICMCommonTextView messageText;

    public ConfirmDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493311);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        confirmButton = findViewById(2131296517);
        messageText = findViewById(2131298569);

        // These are the default texts; the setters below override them when called after
        // construction.
        messageText.setText(StringResourceUtils.getString(2131820913));
        confirmButton.setText(StringResourceUtils.getString(2131820743));

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public final void onConfirmClick(android.view.View v) {
        dismiss();
    }

    public ConfirmDialog setMessageText(String message) {
        messageText.setText(message);
        return this;
    }

    public ConfirmDialog setButtonText(String message) {
        confirmButton.setText(message);
        return this;
    }
}
