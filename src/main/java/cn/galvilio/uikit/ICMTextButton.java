/*
 * Keeps fill, border and text colours for three states (normal, pressed, disabled) in public
 * fields. Each setter stores its values and then calls j(), which rebuilds the whole look: a
 * StateListDrawable background built by shape() and a ColorStateList for the text. Shape 2 with no
 * radius takes its corner radius from the view's height, so onSizeChanged rebuilds the look once a
 * size is known. l() renders an SVG asset into a bitmap and places it left of the text.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.caverock.androidsvg.SVG;

import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.LogUtil;

/**
 * Text button drawing its own rounded background and border, with separate colours for the normal,
 * pressed and disabled states. Each setter applies the look again.
 */
public class ICMTextButton extends AppCompatTextView {
    public int bgColor;
    public int bgColorPress;
    public int bgColorDisabled;
    public int textColor;
    public int textColorPress;
    public int textColorDisabled;
    public int borderColor;
    public int borderColorPress;
    public int borderColorDisabled;
    public int borderWidth;
    /** 2 rounds the ends fully when no radius is given; other shapes use the radius as given. */
    public int buttonShape;
    public int radians;

    public ICMTextButton(Context context) {
        this(context, null);
    }

    public ICMTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeds all three text colours from the colour the style or attributes already set, so j()
        // keeps that colour until a text setter replaces it.
        textColor = getCurrentTextColor();
        textColorPress = textColor;
        textColorDisabled = textColor;
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /**
     * Sets all three fills at once, so call setBgColorPress or setBgColorDisabled after this
     * setter, or they are overwritten. The text and border setters follow the same order rule.
     */
    public void setBgColor(int color) {
        bgColor = color;
        bgColorPress = color;
        bgColorDisabled = color;
        j();
    }

    public void setBgColorPress(int color) {
        bgColorPress = color;
        j();
    }

    public void setBgColorDisabled(int color) {
        bgColorDisabled = color;
        j();
    }

    public void setButtonTextColor(int color) {
        textColor = color;
        textColorPress = color;
        textColorDisabled = color;
        j();
    }

    public void setTextColorPress(int color) {
        textColorPress = color;
        j();
    }

    public void setTextColorDisabled(int color) {
        textColorDisabled = color;
        j();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderColorPress = color;
        borderColorDisabled = color;
        j();
    }

    public void setBorderColorPress(int color) {
        borderColorPress = color;
        j();
    }

    public void setBorderColorDisabled(int color) {
        borderColorDisabled = color;
        j();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        j();
    }

    public void setButtonShape(int shape) {
        buttonShape = shape;
        j();
    }

    public void setRadians(int radius) {
        radians = radius;
        j();
    }

    /** A filled button in the theme colour, a little lighter while pressed or disabled. */
    public void setThemeColor(int color) {
        bgColor = color;
        // Keeps the RGB part and replaces the alpha, ignoring any alpha passed in: 0xFF2EC4B6
        // gives 0xCC2EC4B6 when pressed (about 80% opaque) and 0x662EC4B6 when disabled (about
        // 40%).
        bgColorPress = (color & 0x00FFFFFF) | 0xCC000000;
        bgColorDisabled = (color & 0x00FFFFFF) | 0x66000000;
        j();
    }

    public void setFont(String assetPath) {
        FontUtils.applyFont(this, assetPath);
    }

    /**
     * Builds one rectangle for one state; the stroke colour is used only when borderWidth is
     * positive.
     */
    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        float radius = radians;
        if (buttonShape == 2 && radius == 0) {
            // Before layout the height is 0, so 999 stands in to round the ends anyway. Once the
            // view has a size, onSizeChanged rebuilds the look with half the height: a 48px tall
            // button gets a 24px radius.
            radius = getHeight() > 0 ? getHeight() / 2f : 999f;
        }
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, stroke);
        }
        return drawable;
    }

    /** Applies the current colours, border and shape. */
    public void j() {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable picks the first entry that matches, so the disabled entry must come
        // before the pressed one, and the empty state set, which matches anything, must come last.
        // A disabled button that is pressed therefore shows its disabled colours.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(bgColorDisabled, borderColorDisabled));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(bgColorPress, borderColorPress));
        background.addState(new int[]{}, shape(bgColor, borderColor));
        setBackground(background);
        // The ColorStateList also matches its first entry, in the same order as the background.
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{textColorDisabled, textColorPress, textColor}));
    }

    public void applyStyle() {
        j();
    }

    /** Applies the look again, after the size changed. */
    public void m() {
        j();
    }

    /** Puts an SVG asset left of the text, drawn at width x height, tinted when color is not 0. */
    public void l(String svgAsset, int color, int width, int height) {
        // Any failure here only logs and leaves the current compound drawables as they were. This
        // covers a missing asset, a parse error, and createBitmap rejecting a width or height of
        // zero or less.
        try {
            SVG svg = SVG.getFromAsset(getContext().getAssets(), svgAsset);
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            Picture picture = svg.renderToPicture(width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPicture(picture);
            Drawable icon = new BitmapDrawable(getResources(), bitmap);
            // setCompoundDrawables draws the icon using the bounds already set on it, so without
            // this line the icon would not appear.
            icon.setBounds(0, 0, width, height);
            if (color != 0) {
                // SRC_IN paints the colour over every drawn pixel and keeps the icon's own
                // transparency. Because 0 is the "no tint" value, fully transparent black cannot
                // be used as a tint.
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            setCompoundDrawables(icon, null, null, null);
        } catch (Exception e) {
            LogUtil.logError("ICMTextButton", "svg not loaded: " + svgAsset);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the automatic radius depends on the size, so other shapes skip the rebuild.
        if (buttonShape == 2 && radians == 0) {
            j();
        }
    }
}
