/*
 * Shows a bottom sheet with a fixed title, a content message and one button that dismisses it.
 * showMessage sets the content, then shows the dialog; applyContent replaces the given message
 * with a fixed tip when HealthConnectManager reports SDK status 2, so in that case the caller's
 * text is not shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

public class MessageDialog extends Dialog {

    public ICMCommonTextView titleText;
    public ICMCommonTextView contentText;
    public ICMTextButton confirmButton;

    public MessageDialog(Context context) {
        super(context);
        setContentView(2131493316);
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        titleText = findViewById(2131298569);
        contentText = findViewById(2131298564);
        confirmButton = findViewById(2131296516);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Title and button texts are set once here; only the content changes on each showMessage
        // call.
        bindTexts();
    }

    public final void bindTexts() {
        titleText.setText(StringResourceUtils.getString(2131822288));
        confirmButton.setText(StringResourceUtils.getString(2131820730));
    }

    public void showMessage(String message) {
        // Content is applied before show, so the dialog appears already holding the new text.
        applyContent(message);
        show();
    }

    public final void applyContent(String message) {
        String messageResor = message;

        // SDK status 2 shows a fixed tip in place of the given message
        int status = HealthConnectManager.Companion.getInstance().getSdkStatus();
        if (status == 2) {
            messageResor = StringResourceUtils.getString(2131822290);
        }

        contentText.setText(messageResor);
    }
}
