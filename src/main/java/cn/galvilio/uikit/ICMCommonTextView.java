/*
 * Text view that picks one of three asset typefaces from an integer font code. The constructors
 * that receive attributes read the code from the ICMCommonTextView styleable and apply it, and
 * code can switch fonts later through setTypeface(int). The one-argument constructor skips this
 * setup, so that view keeps its inherited typeface until setTypeface(int) is called.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.FontUtils;

public class ICMCommonTextView extends AppCompatTextView {

    public final String className = ICMCommonTextView.class.getSimpleName();

    public ICMCommonTextView(Context context) {
        super(context);
    }

    public ICMCommonTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMCommonTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public final void init(Context context, AttributeSet attrs) {
        applyFontAttrs(context, attrs);
    }

    /**
     * Reads the integer at index 0 with 0 as the default, so a missing attribute gives the normal
     * font. The TypedArray is recycled only after the typeface has been applied.
     */
    public final void applyFontAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMCommonTextView);
        int fontStyle = typedArray.getInt(0, 0);

        Typeface typeface = null;

        // 1: bold, 2: number font, otherwise normal
        switch (fontStyle) {
            case 1:
                typeface = FontUtils.createTypeface("fonts/GravityBold.otf");
                break;
            case 2:
                typeface = FontUtils.createTypeface("fonts/DinNumber.ttf");
                break;
            case 0:
            default:
                typeface = FontUtils.createTypeface("fonts/GravityNormal.otf");
                break;
        }

        // If createTypeface yields null, the current typeface is kept.
        if (typeface != null) {
            setTypeface(typeface);
        }

        typedArray.recycle();
    }

    /**
     * Uses the same code mapping as the attribute path. The final call passes a Typeface variable,
     * so Java resolves it to setTypeface(Typeface), not this int overload, and no recursion
     * occurs.
     */
    public void setTypeface(int fontStyle) {
        Typeface typeface = null;
        switch (fontStyle) {
            case 1:
                typeface = FontUtils.createTypeface("fonts/GravityBold.otf");
                break;
            case 2:
                typeface = FontUtils.createTypeface("fonts/DinNumber.ttf");
                break;
            case 0:
            default:
                typeface = FontUtils.createTypeface("fonts/GravityNormal.otf");
                break;
        }
        setTypeface(typeface);
    }
}
