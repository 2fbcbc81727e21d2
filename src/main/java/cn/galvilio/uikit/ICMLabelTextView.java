/*
 * Label text view styled by an integer style (1 by default, or 2), with an optional tip drawable
 * at its right end. The constructor reads the attributes and falls back to a drawable resource
 * when none is given. It then fills any zero padding side with a dp default and sets colour and
 * font for the style. The drawable is attached only when showIcon is true and style is 1, whether
 * through the constructor, setShowIcon or setTipDrawable.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMLabelTextView extends AppCompatTextView {
    public Drawable tipDrawable;
    public boolean showIcon;
    public int style = 1;

    public ICMLabelTextView(Context context) {
        this(context, null);
    }

    public ICMLabelTextView(Context context,  @Nullable  AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ICMLabelTextView(Context context,  @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IcmLabelTextView);
            // Index 1 is the style (default 1), index 2 showIcon and index 0 the tip drawable.
            style = ta.getInteger(1, style);
            showIcon = ta.getBoolean(2, false);
            tipDrawable = ta.getDrawable(0);
            if (tipDrawable == null) tipDrawable = ContextCompat.getDrawable(getContext(), 2131231580);

            // showIcon is already read here, so a style 1 label with showIcon set gets its
            // drawable during construction.
            setTipDrawable(tipDrawable);
            ta.recycle();
        }
        applyDefaultPadding(context);
    }

    public final void applyDefaultPadding(Context context) {
        int paddingLeft =  getPaddingLeft();
        // A padding of 0 counts as unset, so an explicit zero padding is always replaced by the
        // default.
        if (paddingLeft == 0) paddingLeft = CommonUtils.dpToPx(context, 19);
        int paddingTop =  getPaddingTop();
        if (paddingTop == 0) paddingTop = CommonUtils.dpToPx(context, 24);
        int paddingRight =  getPaddingRight();
        if (paddingRight == 0) paddingRight = CommonUtils.dpToPx(context, 20);
        int paddingBottom =  getPaddingBottom();
        // Styles other than 1 and 2 keep a bottom padding of 0 and get no colour or font change.
        if (paddingBottom == 0) {
            if (style == 1) {
                paddingBottom = CommonUtils.dpToPx(context, 16);
            } else if (style == 2) {
                paddingBottom = CommonUtils.dpToPx(context, 24);
            }
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        if (style == 1) {
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(ColorUtils.getColor(2131100138));
            FontUtils.applyFontStyle(this, 2131887167);
        } else if (style == 2) {
            setAllCaps(false);
            setTextColor(ColorUtils.getColor(2131100135));
            FontUtils.applyFontStyle(this, 2131887190);
        }
    }

    public void setShowIcon(boolean showIcon){
        if (this.showIcon == showIcon) {
            return;
        }
        this.showIcon = showIcon;
        // Hiding removes compound drawables only for style 1; the following setTipDrawable then
        // attaches nothing because showIcon is false.
        if (!showIcon && style == 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        this.setTipDrawable(tipDrawable);
    }

    public void setTipDrawable(Drawable drawable) {
        tipDrawable = drawable;;
        if (showIcon && style == 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // The drawable padding of 6 is in raw pixels, not dp.
            setCompoundDrawablePadding(6);
        }
    }
}
