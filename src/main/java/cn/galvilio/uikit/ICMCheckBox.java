/*
 * A checkbox that hides the standard button and shows a check-shape compound drawable on the left
 * or right, with the app's font and gray text. Attributes read in init choose the side and an
 * optional rounded background. setEnabled swaps the drawable, and the noEvent flag marks whether
 * the latest check change came through setCheckNoEvent.
 */
package cn.galvilio.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

@SuppressLint("UseCompatLoadingForDrawables")
public class ICMCheckBox extends AppCompatCheckBox {

    public int drawablePosition ; // 0 left 1 right
    public boolean hasBackground;
    public final int defaultStyle;
    public final int defaultState;
    public ICMCheckBox(Context context) {
        super(context);
        defaultStyle = 0;
        defaultState = 0;
        init(context, null);
    }

    public ICMCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultStyle = 0;
        defaultState = 0;
        init(context, attrs);
    }

    public ICMCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultStyle = 0;
        defaultState = 0;
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attributes come from the ICMRadioButton styleable: index 1 picks the drawable side and
        // index 0 the background. With no attributes, both keep their defaults of left and no
        // background.
        if (attrs != null) {
            @SuppressLint("Recycle")
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMRadioButton);
            drawablePosition = typedArray.getInt(1, 0);
            hasBackground = typedArray.getBoolean(0, false);
        }

        FontUtils.applyFont(this, "fonts/GravityNormal.otf");
        setTextColor(ColorUtils.getColor(R.color.static_gray_72_A0));
        // Clearing the button drawable leaves the compound drawable set below as the only visible
        // check mark.
        setButtonDrawable(null);
        if (hasBackground) {
            setBackgroundResource(R.drawable.settings_background_black_corner);
        }
        Drawable drawable = getContext().getDrawable(R.drawable.shape_ic_single_check);
        if (drawablePosition == 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public boolean noEvent;

    public void setCheckNoEvent(boolean b) {
        // This calls super.setChecked directly, so the override below, which lowers the flag, does
        // not run and the flag stays raised.
        noEvent = true;
        super.setChecked(b);
    }

    @Override
    public void setChecked(boolean checked) {
        noEvent = false;
        super.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled boxes show the uncheck-advance shape instead of the check shape, on the same
        // side chosen in init.
        Drawable drawable = enabled ? getContext().getDrawable(R.drawable.shape_ic_single_check): getContext().getDrawable(R.drawable.shape_ic_single_uncheck_advance);
        if (drawablePosition == 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void setIsNoEvent(boolean noEvent) {
        this.noEvent = noEvent;
    }
}
