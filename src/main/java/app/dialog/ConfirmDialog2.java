/*
 * Shows a centred confirm dialog with optional top and inline icons, a title, a message, positive
 * and negative buttons and a neutral line. The constructor inflates and binds everything, presets
 * both button labels and the backgrounds of the top and bottom sections, and turns off cancelling,
 * so the buttons are the only way out. Click handlers are wired once and read the stored listener
 * fields at click time, so the setters can swap listeners at any point before a click. Positive
 * and negative clicks run their listener and then dismiss, while the neutral click only forwards.
 * Many public setters are aliases that funnel into a few core methods.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.airbnb.lottie.R;

import app.theme2.ViewTintUtils;

public class ConfirmDialog2 extends Dialog {

    public ICMCommonTextView titleView;
    public ICMCommonTextView messageView;

    public ICMCommonTextView positiveButton;
    public ICMCommonTextView negativeButton;
    public ICMCommonTextView neutralButton;

    public AppCompatImageView topIcon;
    public AppCompatImageView icon;

    public LinearLayoutCompat topLayout;
    public LinearLayoutCompat bottomLayout;
    public View divider;

    /**
     * Null is allowed. A null positive or negative listener still leaves the dismiss in place, and
     * a null neutral listener makes that click do nothing.
     */
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public View.OnClickListener neutralListener;

    public ConfirmDialog2(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493303);

        // Same 77.3% width rule as the other centred dialogs: a 720-pixel screen gives 556 pixels
        // (556.56 truncated).
        int width = (int) (CommonUtils.getScreenWidth() * 0.773);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // 默认透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back press and outside touches are both off, so the dialog closes only through dismiss,
        // which the positive and negative handlers call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    /** The confirm-and-second layout of PromptDialog type 0: confirm is positive, second is negative. */
    public ConfirmDialog2(Context context, int alertType) {
        this(context);
    }

    public final void bindViews() {
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        topIcon = findViewById(R.id.top_icon);
        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        neutralButton = findViewById(R.id.neutralButton);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton = findViewById(R.id.negativeButton);
        divider = findViewById(R.id.divider);

        // Default labels, which setPositiveText, setNegativeText and their aliases overwrite.
        positiveButton.setText(StringResourceUtils.getString(2131820769));
        negativeButton.setText(StringResourceUtils.getString(2131820834));

        // 默认背景
        topLayout.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, true, 12));
        bottomLayout.setBackground(ViewTintUtils.createSideRoundedDrawable(ColorUtils.getColor(2131100071), false, 12));

        // Method references bind to the handlers below, which check the listener fields only when
        // a click happens.
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);
        // Unlike the other two handlers, this one never calls dismiss, so the dialog stays open
        // after a neutral click.
        neutralButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (neutralListener != null) {
                    neutralListener.onClick(v);
                }
            }
        });
    }

    /**
     * The listener runs first, while the dialog is still showing, and the dismiss follows even
     * when no listener was set.
     */
    public final void onPositiveClick(View v) {
        if (positiveListener != null) {
            positiveListener.onClick(v);
        }
        dismiss();
    }

    public final void onNegativeClick(View v) {
        if (negativeListener != null) {
            negativeListener.onClick(v);
        }
        dismiss();
    }

    public ConfirmDialog2 setIcon(int res) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(res);
        return this;
    }

    /**
     * Tints only the inline icon; topIcon keeps its own colours.
     */
    public ConfirmDialog2 setIconTint(int iconTint) {
        ViewTintUtils.setImageColorFilters(iconTint, icon);
        return this;
    }

    public ConfirmDialog2 setTopIcon(int res) {
        topIcon.setVisibility(View.VISIBLE);
        topIcon.setImageResource(res);
        return this;
    }

    public ConfirmDialog2 setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialog2 setTitleText(String msg) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(msg);
        return this;
    }

    /**
     * Hides the positive button and the divider, then shows the title. The negative button is left
     * untouched and is then the only shown control here that dismisses.
     */
    public ConfirmDialog2 setTitleOnly(String msg) {
        positiveButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        setTitleText(msg);
        return this;
    }

    public ConfirmDialog2 setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialog2 setNeutralListener(View.OnClickListener listener) {
        this.neutralListener = listener;
        return this;
    }

    public ConfirmDialog2 setMessageGravity(int gravity) {
        this.messageView.setGravity(gravity);
        return this;
    }

    /**
     * Unlike setMessageText, this keeps spans such as colours or clickable parts carried by the
     * Spannable.
     */
    public ConfirmDialog2 setMessageSpannable(Spannable msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        return this;
    }

    public ConfirmDialog2 setMessageText(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        return this;
    }

    public ConfirmDialog2 setPositiveText(String msg) {
        positiveButton.setText(msg);
        return this;
    }

    public ConfirmDialog2 setNegativeText(String msg) {
        negativeButton.setText(msg);
        return this;
    }

    public ConfirmDialog2 setNegativeTextColor(int color) {
        this.negativeButton.setTextColor(color);
        return this;
    }

    /**
     * This is the only method that makes the neutral line visible, and its click does not close
     * the dialog.
     */
    public ConfirmDialog2 setNeutralText(Spannable msg) {
        neutralButton.setVisibility(View.VISIBLE);
        neutralButton.setText(msg);
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument selects this version, which fills
     * titleView instead of the window title.
     */
    public ConfirmDialog2 setTitle(String msg) {
        return setTitleText(msg);
    }

    /**
     * setContent, setContentText, setMessage and withMessage all end in setMessageText, which also
     * makes the message visible.
     */
    public ConfirmDialog2 setContent(String msg) {
        return setMessageText(msg);
    }

    public ConfirmDialog2 setContentText(String msg) {
        return setMessageText(msg);
    }

    public ConfirmDialog2 setMessage(String msg) {
        return setMessageText(msg);
    }

    public ConfirmDialog2 setConfirmText(String msg) {
        return setPositiveText(msg);
    }

    public ConfirmDialog2 setCancelText(String msg) {
        return setNegativeText(msg);
    }

    public ConfirmDialog2 setPositiveTextColor(int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    public ConfirmDialog2 setConfirmTextColor(int color) {
        return setPositiveTextColor(color);
    }

    public ConfirmDialog2 setConfirmColor(int color) {
        return setPositiveTextColor(color);
    }

    /**
     * Despite the name, this recolours only the positive label; backgrounds, icons and the
     * negative label keep their colours.
     */
    public ConfirmDialog2 setThemeColor(int color) {
        return setPositiveTextColor(color);
    }

    public ConfirmDialog2 setOnConfirmListener(View.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public ConfirmDialog2 setOnConfirmClickListener(View.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    public ConfirmDialog2 setOnCancelClickListener(View.OnClickListener listener) {
        return setNegativeListener(listener);
    }

    /**
     * A later setMessageText or setMessageSpannable makes the message visible again.
     */
    public void hideMessage() {
        messageView.setVisibility(View.GONE);
    }

    public ConfirmDialog2 withTitle(String msg) {
        return setTitleText(msg);
    }

    public ConfirmDialog2 withMessage(String msg) {
        return setMessageText(msg);
    }

    public ConfirmDialog2 withConfirmText(String msg) {
        return setPositiveText(msg);
    }

    public ConfirmDialog2 withSecondText(String msg) {
        return setNegativeText(msg);
    }

    public ConfirmDialog2 setSecondTextColor(int color) {
        return setNegativeTextColor(color);
    }

    /** Confirm goes to onConfirm, the second button to onCancel. */
    public void setCallback(ButtonListener listener) {
        // Replaces both stored listeners and leaves the neutral listener as it was. The lambdas
        // call the given listener at click time with no null check, so a non-null listener is
        // needed.
        setPositiveListener(v -> listener.onConfirm());
        setNegativeListener(v -> listener.onCancel());
    }

    /**
     * Two-method callback used by setCallback, where each button dismisses the dialog after its
     * method returns.
     */
    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }
}
