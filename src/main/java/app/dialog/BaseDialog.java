/*
 * Builds a two-button dialog shell whose middle area is filled by a subclass. The constructor
 * inflates a fixed layout and styles the window and dividers for one of two presentations. It then
 * asks createContentView for the body and wires both buttons. Callers set texts through chainable
 * setters that return the same dialog, register a ButtonListener, and call display. Each button
 * click goes through onLeftClick or onRightClick, which forward to the listener and then dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.airbnb.lottie.R;

public abstract class BaseDialog extends Dialog {
    public final FrameLayout contentContainer;
    public final ICMCommonTextView titleView;
    public final TextView subtitleView;
    public final TextView leftButton;
    public final TextView rightButton;
    public final View extraView;
    public final View verticalDivider;
    /**
     * Null until setListener is called; while it is null both buttons do nothing, and they do not
     * dismiss the dialog either.
     */
    public BaseDialog.ButtonListener listener;

    /**
     * dialogStyle 2 gives a full-width window anchored to the bottom with a window animation; any
     * other value gives a centred, content-sized window. param is passed through unchanged to
     * createContentView.
     */
    public BaseDialog(Context context, int dialogStyle, Object param) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        int padding;
        this.setContentView(2131493294);
        FrameLayout rootLayout = (FrameLayout)this.findViewById(2131296838);
        View horizontalDivider = this.findViewById(2131298854);
        this.verticalDivider = this.findViewById(2131298871);
        this.extraView = this.findViewById(2131298747);
        this.leftButton = (TextView)this.findViewById(2131297948);
        this.rightButton = (TextView)this.findViewById(2131297949);
        this.subtitleView = (TextView)this.findViewById(2131298098);
        if (dialogStyle == 2) {
            // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity make the dialog a strip
            // across the bottom of the screen.
            this.getWindow().setLayout(-1, -2);
            this.getWindow().setGravity(80);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.getWindow().setWindowAnimations(2131887149);
            // Each style shows one of two views and hides the other, and titleView is bound to a
            // different view in each style.
            this.findViewById(2131297317).setVisibility(View.VISIBLE);
            this.findViewById(2131298569).setVisibility(View.GONE);
            this.titleView = (ICMCommonTextView)this.findViewById(2131298064);
            this.leftButton.setBackgroundColor(ColorUtils.getColor(2131099851));
            this.rightButton.setBackgroundColor(ColorUtils.getColor(2131099851));
            // Both styles force the dividers to 1dp thick; only this style also recolours them and
            // the button backgrounds.
            LinearLayout.LayoutParams horizontalParams = (LinearLayout.LayoutParams)horizontalDivider.getLayoutParams();
            horizontalParams.height = ConversionUtils.dpToPx(1.0F);
            horizontalDivider.setLayoutParams(horizontalParams);
            horizontalDivider.setBackgroundColor(ColorUtils.getColor(2131100071));
            LinearLayout.LayoutParams verticalParams = (LinearLayout.LayoutParams)this.verticalDivider.getLayoutParams();
            verticalParams.width = ConversionUtils.dpToPx(1.0F);
            this.verticalDivider.setLayoutParams(verticalParams);
            this.verticalDivider.setBackgroundColor(ColorUtils.getColor(2131100071));
            FontUtils.setTypeface(this.titleView, "fonts/GravityBold.otf");
            FontUtils.setTypeface(this.leftButton, "fonts/GravityBold.otf");
            FontUtils.setTypeface(this.rightButton, "fonts/GravityBold.otf");
        } else {
            // WRAP_CONTENT both ways with CENTER gravity; the 36dp padding on the root keeps the
            // card away from the screen edges.
            this.getWindow().setLayout(-2, -2);
            this.getWindow().setGravity(17);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            padding = ConversionUtils.dpToPx(36.0F);
            rootLayout.setPadding(padding, padding, padding, padding);
            this.findViewById(2131297317).setVisibility(View.GONE);
            this.findViewById(2131298569).setVisibility(View.VISIBLE);
            this.titleView = (ICMCommonTextView)this.findViewById(2131298569);
            LinearLayout.LayoutParams horizontalParams = (LinearLayout.LayoutParams)horizontalDivider.getLayoutParams();
            horizontalParams.height = ConversionUtils.dpToPx(1.0F);
            horizontalDivider.setLayoutParams(horizontalParams);
            LinearLayout.LayoutParams verticalParams = (LinearLayout.LayoutParams)this.verticalDivider.getLayoutParams();
            verticalParams.width = ConversionUtils.dpToPx(1.0F);
            this.verticalDivider.setLayoutParams(verticalParams);
            FontUtils.setTypeface(this.titleView, "fonts/GravityBold.otf");
            FontUtils.setTypeface(this.leftButton, "fonts/GravityBold.otf");
            FontUtils.setTypeface(this.rightButton, "fonts/GravityBold.otf");
        }
        // The body is added after the style branch, so it sits in the same container whichever
        // style is used.
        this.contentContainer = (FrameLayout)this.findViewById(2131296833);
        // createContentView runs while this constructor is still executing, before the subclass's
        // own field initializers. A subclass field assigned there but also given an initializer in
        // its declaration would be overwritten afterwards.
        this.contentContainer.addView(this.createContentView(param));
        this.leftButton.setOnClickListener((v) -> {
            onLeftClick(v);
        });
        this.rightButton.setOnClickListener((v) -> {
            onRightClick(v);
        });
    }

    /**
     * Called once, from the constructor. The returned view must not already have a parent, because
     * it is added straight into contentContainer.
     */
    public abstract View createContentView(Object param);

    public BaseDialog setExtraVisible(boolean visible) {
        this.extraView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces the body built by createContentView; removing the old views first keeps the
     * container to a single child.
     */
    public BaseDialog setContent(View content) {
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(content);
        return this;
    }

    /**
     * The listener is notified before dismiss, so it runs while the dialog is still showing; with
     * no listener the click is ignored.
     */
    public final void onLeftClick(View view) {
        if (this.listener != null) {
            this.listener.onLeft();
            this.dismiss();
        }

    }

    public final void onRightClick(View view) {
        if (this.listener != null) {
            this.listener.onRight();
            this.dismiss();
        }

    }

    /**
     * The subtitle becomes visible on first use and stays visible; an empty string clears the text
     * but does not hide the view.
     */
    public BaseDialog setSubtitle(String text) {
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(text);
        return this;
    }

    public BaseDialog setTitleText(String text) {
        this.titleView.setText(text);
        return this;
    }

    public BaseDialog setRightText(String text) {
        this.rightButton.setText(text);
        return this;
    }

    public BaseDialog setLeftText(String text) {
        this.leftButton.setText(text);
        return this;
    }

    public BaseDialog setRightTextColor(int color) {
        this.rightButton.setTextColor(color);
        return this;
    }

    public BaseDialog setRightTextColorRes(int color) {
        this.rightButton.setTextColor(color);
        return this;
    }

    /**
     * Wraps show so the call can end a setter chain.
     */
    public BaseDialog display() {
        this.show();
        return this;
    }

    public void setListener(BaseDialog.ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; after each call the dialog is dismissed.
     */
    public interface ButtonListener {
        void onLeft();

        void onRight();
    }
}
