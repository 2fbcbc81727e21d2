/*
 * Sets up a radio button with fixed styling: 64dp height, a custom font, a set text color and
 * size, no standard radio circle, and an icon drawn as a compound drawable on the left or right.
 * XML attributes choose the icon side and an optional background. The noEvent flag records whether
 * the last check change came through setCheckNoEvent, for code that reads getNoEvent. setEnabled
 * swaps the icon between two drawables on the same side.
 */
package cn.galvilio.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

@SuppressLint("UseCompatLoadingForDrawables")
public class ICMRadioButton extends AppCompatRadioButton {

    public final int baseOffset = 0;
    public final int baseSize = 0;

    public boolean withBackground;
    public boolean noEvent;
    public int iconPosition;

    public ICMRadioButton(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public ICMRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ICMRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Without attrs, iconPosition stays 0 (left) and withBackground stays false, but all the fixed
     * styling is still applied.
     */
    private void initAttributes(Context context, AttributeSet attrs){
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ICMRadioButton);
            iconPosition = a.getInt(1,0);
            withBackground = a.getBoolean(0,false);
        }
        setHeight(ConversionUtils.dpToPx(64.0F));
        FontUtils.applyFont(this,"fonts/GravityNormal.otf");
        setTextColor(ColorUtils.getColor(2131099862));
        setTextSize(17.0F);
        // Clearing the button drawable removes the standard radio circle, so only the compound
        // icon shows the state.
        setButtonDrawable(null);
        if (withBackground){
            setBackgroundResource(2131231428);
        }
        // This is the same drawable that setEnabled uses for the enabled state.
        Drawable select = getContext().getDrawable(2131231572);
        // Position 0 puts the icon on the left; any other value puts it on the right.
        if (iconPosition == 0){
            setCompoundDrawablesWithIntrinsicBounds(select,null,null,null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null,null,select,null);
        }
        setCompoundDrawablePadding(ConversionUtils.dpToPx(16.0F));
        setPadding(ConversionUtils.dpToPx(16.0F),0,ConversionUtils.dpToPx(16.0F),0);
    }

    public boolean getNoEvent(){
       return noEvent;
    }

    /**
     * The flag is set before super.setChecked, so listeners triggered inside that call already see
     * true.
     */
    public void setCheckNoEvent(boolean checked) {
        noEvent = true;
        super.setChecked(checked);
    }

    /**
     * A plain setChecked clears the flag first, so listeners see false for ordinary check changes.
     */
    @Override
    public void setChecked(boolean checked) {
        noEvent = false;
        super.setChecked(checked);
    }

    /**
     * Picks the enabled or disabled icon and places it on the same side that initAttributes used.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable drawable;
        if (enabled){
            drawable = getContext().getDrawable(2131231572);
        }else {
            drawable = getContext().getDrawable(2131231573);
        }
        if (iconPosition == 0){
            setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }
    }

    /**
     * Changes only the flag; the check state is left as it is.
     */
    public void setIsNoEvent(boolean noEvent) {
        this.noEvent = noEvent;
    }
}
