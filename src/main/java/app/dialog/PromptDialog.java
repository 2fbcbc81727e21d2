/*
 * Shows a full-width prompt centred on screen whose visible buttons depend on alertType. Type 0
 * hides cancel and third, type 1 also hides confirm, type 2 hides confirm and forces second
 * visible, and other values leave the layout as inflated. Every button reports through the single
 * Listener and then dismisses, but only when a listener is set. Back press and outside touches are
 * disabled, so without a listener the dialog cannot be closed. The second button reports onSecond
 * for type 2 and onCancel otherwise, the third button reports onConfirm, and ButtonListener folds
 * the three events into positive and negative.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.R;

/**
 * 提示对话框
 * 支持多种按钮模式，可自定义标题、消息、按钮文字和样式
 */
public class PromptDialog extends Dialog {

    public Listener listener;

    public final TextView titleView;
    public final TextView messageView;
    public final TextView confirmButton;
    public final TextView secondButton;
    public final TextView cancelButton;
    public final TextView thirdButton;

    /**
     * One callback serves all four buttons; which method fires depends on the button and on
     * alertType, not on the label text.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();

        void onSecond();
    }

    /** Positive is the confirm button; negative is the second or cancel button. */
    public interface ButtonListener extends Listener {
        void onPositiveClick();

        void onNegativeClick();

        @Override
        default void onConfirm() {
            onPositiveClick();
        }

        @Override
        default void onCancel() {
            onNegativeClick();
        }

        @Override
        default void onSecond() {
            onNegativeClick();
        }
    }

    /**
     * Setting this makes every button simply dismiss the dialog, since the handlers dismiss only
     * when some listener is present.
     */
    public static class NoOpListener implements Listener {
        @Override
        public void onConfirm() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSecond() {
        }
    }

    public PromptDialog(Context context, int alertType) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);

        setContentView(2131493298);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.titleView = this.findViewById(R.id.title);
        this.messageView = this.findViewById(R.id.message);
        this.confirmButton = this.findViewById(R.id.prompt_confirm);
        this.secondButton = this.findViewById(R.id.prompt_second);
        this.cancelButton = this.findViewById(R.id.prompt_cancel);
        this.thirdButton = this.findViewById(R.id.cancel);
        // 8 is View.GONE; setMessage shows the message again.
        this.messageView.setVisibility(8);
        // For example, type 1 leaves only the second button of the four, with all three dividers
        // hidden.
        switch (alertType) {
            case 0:
                this.cancelButton.setVisibility(8);
                this.thirdButton.setVisibility(8);
                this.findViewById(R.id.divider_first).setVisibility(8);
                this.findViewById(R.id.divider_second).setVisibility(8);
                break;
            case 1:
                this.cancelButton.setVisibility(8);
                this.thirdButton.setVisibility(8);
                this.confirmButton.setVisibility(8);
                this.findViewById(R.id.divider).setVisibility(8);
                this.findViewById(R.id.divider_first).setVisibility(8);
                this.findViewById(R.id.divider_second).setVisibility(8);
                break;
            case 2:
                this.confirmButton.setVisibility(8);
                this.findViewById(R.id.divider).setVisibility(8);
                this.secondButton.setVisibility(View.VISIBLE);
                break;
        }
        this.confirmButton.setOnClickListener((v) -> onConfirmClick(v));

        // alertType is captured so a second-button click can choose between onSecond and onCancel.
        this.secondButton.setOnClickListener((v) -> onSecondClick(alertType, v));

        this.cancelButton.setOnClickListener((v) -> onCancelClick(v));

        // The third button reports onConfirm, just as the confirm button does.
        this.thirdButton.setOnClickListener((v) -> onThirdClick(v));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * A click with no listener is ignored completely: no callback and no dismiss.
     */
    public final void onConfirmClick(View v) {
        if (this.listener != null) {
            this.listener.onConfirm();
            this.dismiss();
        }
    }

    /**
     * Example: with alertType 2 the listener gets onSecond; with 0 or 1 the same click gets
     * onCancel.
     */
    public final void onSecondClick(int alertType, View v) {
        if (this.listener != null) {
            if (alertType == 2) {
                this.listener.onSecond();
            } else {
                this.listener.onCancel();
            }
            this.dismiss();
        }
    }

    public final void onCancelClick(View v) {
        if (this.listener != null) {
            this.listener.onCancel();
            this.dismiss();
        }
    }

    public final void onThirdClick(View v) {
        if (this.listener != null) {
            this.listener.onConfirm();
            this.dismiss();
        }
    }

    public PromptDialog setSecondBackground(int res) {
        this.secondButton.setBackgroundResource(res);
        return this;
    }

    public PromptDialog setSecondTextColor(int color) {
        this.secondButton.setTextColor(color);
        return this;
    }

    public PromptDialog withSecondText(String msg) {
        this.setSecondText(msg);
        return this;
    }

    public PromptDialog withTitle(String msg) {
        this.setTitleText(msg);
        return this;
    }

    public PromptDialog withMessage(String msg) {
        this.setMessage(msg);
        return this;
    }

    public PromptDialog withMessageColor(int color) {
        this.messageView.setTextColor(color);
        return this;
    }

    /**
     * Accepts only a NoOpListener, while setCallback takes any Listener.
     */
    public PromptDialog withCallback(NoOpListener callback) {
        this.setCallback(callback);
        return this;
    }

    public PromptDialog withConfirmText(String msg) {
        this.setConfirmText(msg);
        return this;
    }

    public void hideMessage() {
        this.messageView.setVisibility(8);
    }

    public void boldTitle() {
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans.
     */
    public void setMessage(CharSequence text) {
        this.messageView.setText(text);
        this.messageView.setVisibility(0);
    }

    public void setCallback(Listener alertCallback) {
        this.listener = alertCallback;
    }

    /**
     * Making it visible overrides the GONE set for types 1 and 2.
     */
    public void setConfirmText(String text) {
        this.confirmButton.setVisibility(0);
        this.confirmButton.setText(text);
    }

    public void setSecondText(String text) {
        // Also forces the second button visible, whatever alertType set.
        this.secondButton.setVisibility(0);
        this.secondButton.setText(text);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
        this.titleView.setVisibility(0);
    }

    /** The dialog is laid out when constructed; nothing is left to set up. */
    public void initDialog() {
    }
}
