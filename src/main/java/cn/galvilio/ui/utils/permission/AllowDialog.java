/*
 * A centered dialog that the user cannot cancel. It tells the user which option to pick in a
 * permission prompt and reports which of its two buttons was tapped. The constructor inflates the
 * layout, binds the five text views, sets their fonts, picks the hint text by type and wires both
 * buttons. Nothing happens on a tap until setListener supplies a ChoiceListener; once one is set,
 * a tap calls it and then dismisses the dialog.
 */
package cn.galvilio.ui.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvilio.ui.utils.FontUtils;

import com.airbnb.lottie.R;

public class AllowDialog extends Dialog {

    public TextView title;
    public TextView subtitle;
    public TextView hintText;
    public TextView allowButton;
    public TextView allowAlwaysButton;

    public ChoiceListener listener;

    public interface ChoiceListener {
        void onAllow();

        void onAllowAlways();
    }

    /**
     * It adds no methods, so a subclass must still implement both callbacks.
     */
    public abstract static class ChoiceListenerAdapter implements ChoiceListener {
    }

    public AllowDialog(Context context, int type) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);

        setContentView(R.layout.dialog_allow_permission);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        title = findViewById(R.id.dialogTitle);
        subtitle = findViewById(R.id.subtitleText);
        hintText = findViewById(R.id.hintText);
        allowButton = findViewById(R.id.allowButton);
        allowAlwaysButton = findViewById(R.id.allowAlwaysButton);

        FontUtils.applyFont(title, "fonts/GravityBold.otf");
        FontUtils.applyFont(subtitle, "fonts/GravityNormal.otf");
        FontUtils.applyFont(hintText, "fonts/GravityNormal.otf");
        FontUtils.applyFont(allowButton, "fonts/GravityBold.otf");
        FontUtils.applyFont(allowAlwaysButton, "fonts/GravityBold.otf");

        // Type 1 asks for the always option; any other value, including 0, gets the plain Allow
        // hint.
        if (type == 1) {
            hintText.setText("2. Select Allow all the time");
        } else {
            hintText.setText("2. Select Allow");
        }

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored and the dialog stays up, because neither
                // back nor an outside touch can close it.
                if (listener != null) {
                    listener.onAllow();
                    dismiss();
                }
            }
        });

        allowAlwaysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAllowAlways();
                    dismiss();
                }
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static ChoiceListener getListener(AllowDialog dialog) {
        return dialog.listener;
    }

    /**
     * The fields are public, so callers may also restyle the bound views after construction.
     */
    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

}
