/*
 * Presents a text-input dialog with confirm and cancel buttons and hands the entered text to an
 * InputListener. Views are bound once in initViews, called from both constructors. initViews also
 * installs a text listener that enables or disables confirm on each edit, according to maxLength,
 * allowEmpty, disallowTrailingDot and whether the message view is visible. Back presses and
 * outside taps do not close the dialog, so only the two buttons close it, and only once a listener
 * is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.listener.TextChangeListener;
import app.theme2.ViewTintUtils;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import java.util.Objects;

public class InputDialog extends Dialog {
    public InputListener listener;
    public TextView titleView;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView messageView;
    public ICMEditTextInputLayout inputLayout;
    public ICMEditText editText;
    public int themeStyle;
    public int themeVariant;
    /**
     * Upper bound on text length checked on each edit; at its default of 0, any non-empty text
     * disables confirm.
     */
    public int maxLength = 0;
    public boolean allowEmpty = false;
    public boolean disallowTrailingDot = false;

    public InputDialog(Context context) {
        // Uses style 1 with variant 0; themeVariant keeps its default of 0.
        super(context, ViewTintUtils.pickStyleRes(1, 0));
        themeStyle = 1;
        setContentView(2131493297);
        initViews();
    }

    public InputDialog(Context context, int themeStyle, int themeVariant) {
        super(context, ViewTintUtils.pickStyleRes(themeStyle, themeVariant));
        this.themeStyle = themeStyle;
        this.themeVariant = themeVariant;
        setContentView(2131493297);
        initViews();
    }

    public InputDialog setDisallowTrailingDot(boolean disallow) {
        disallowTrailingDot = disallow;
        return this;
    }

    public ICMEditTextInputLayout getInputLayout() {
        return inputLayout;
    }

    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    /**
     * Must run after setContentView, since every lookup here targets the inflated layout.
     */
    public final void initViews() {
        Window win = getWindow();
        Objects.requireNonNull(win);
        win.setLayout(-1, -2);
        getWindow().setGravity(17);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        titleView = (TextView)findViewById(2131298569);
        inputLayout = (ICMEditTextInputLayout)this.findViewById(2131296699);
        cancelButton = (TextView)findViewById(2131297948);
        confirmButton = (TextView)findViewById(2131297949);
        messageView = (TextView)findViewById(2131298140);
        FontUtils.setTypeface(this.messageView, "fonts/GravityNormal.otf");
        FontUtils.setTypeface(this.titleView, "fonts/GravityBold.otf");
        FontUtils.setTypeface(this.cancelButton, "fonts/GravityBold.otf");
        FontUtils.setTypeface(this.confirmButton, "fonts/GravityBold.otf");
        inputLayout.setHintColor(ColorUtils.getColor(2131100064)).setEditTextSize(16.0F);
        editText = inputLayout.getEditText();
        inputLayout.setTextListener(new TextChangeListener() {
            // The confirm button is only enabled while the current input is acceptable
            @Override
            public void onTextChanged(String text) {
                // Checks run in order, and the first that matches disables confirm. For example,
                // with maxLength 10, allowEmpty false and disallowTrailingDot true, the text "12."
                // passes the length and non-empty checks but ends with a dot, so confirm is greyed
                // out.
                if (text.length() > maxLength) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ColorUtils.getColor(2131100083));
                } else if (!allowEmpty && text.length() <= 0) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ColorUtils.getColor(2131100083));
                } else if (disallowTrailingDot && inputLayout.getEditText().getEditableText().toString().endsWith(".")) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ColorUtils.getColor(2131100083));
                } else if (messageView.getVisibility() == 0) {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(ColorUtils.getColor(2131100083));
                } else {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ColorUtils.getColor(2131100122));
                }

            }
        });
        cancelButton.setOnClickListener((view) -> {
            onCancelClick(view);
        });
        confirmButton.setOnClickListener((view) -> {
            onConfirmClick(view);
        });
        // Back and outside taps are ignored, so the buttons are the only way the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Window win1 = getWindow();
        Objects.requireNonNull(win1);
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which opens the keyboard together with the
        // window.
        win1.setSoftInputMode(5);
    }

    /**
     * Without a listener neither button closes the dialog, and because it is not cancelable it
     * then stays open.
     */
    public final void onCancelClick(View v) {
        if (this.listener != null) {
            this.listener.onCancel();
            this.dismiss();
        }

    }

    public final void onConfirmClick(View v) {
        if (this.listener != null) {
            // Sends the raw text without trimming; the enable rules above are the only check on
            // it.
            this.listener.onConfirm(this.inputLayout.getEditText().getText().toString());
            this.dismiss();
        }

    }

    public InputDialog setAllowEmpty(boolean allow) {
        this.allowEmpty = allow;
        // Setting the field to its own text fires EditText's text-change callbacks without
        // altering the content, giving the change handling a chance to apply the new allowEmpty
        // value at once.
        editText.setText(editText.getText());
        return this;
    }

    public InputDialog setInitialInput(String text) {
        this.setInputText(text);
        return this;
    }

    /**
     * Alias of setListener.
     */
    public InputDialog setInputListener(InputListener listener) {
        return setListener(listener);
    }

    public InputDialog setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
        this.titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Focus and selection are applied after super.show, once the window is up. The cursor moves to
     * the end of any preset text; for example, after setInitialInput("abc") it sits at index 3.
     */
    @Override
    public void show() {
        super.show();
        this.editText.requestFocus();
        this.editText.setSelection(this.editText.getText().toString().length());
    }

    /**
     * Makes the field visible as well as filling it.
     */
    public void setInputText(CharSequence text) {
        this.editText.setText(text);
        this.editText.setVisibility(View.VISIBLE);
    }

    public void setConfirmText(String text) {
        this.confirmButton.setText(text);
    }

    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    public void setCancelText(String text) {
        this.cancelButton.setText(text);
    }

    public interface Callback {
    }

    public interface InputListener {
        void onConfirm(String text);

        void onCancel();
    }
}
