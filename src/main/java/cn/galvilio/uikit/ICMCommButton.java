/*
 * Styles a text button from one of seven integer presets, 0 to 6, taken from a layout attribute or
 * passed in code. The one- and two-argument constructors chain to the three-argument one, which
 * runs the superclass setup and then initAttrs; initAttrs stores the preset in buttonStyle and
 * applies it through setButtonStyle. Each preset sets colors for the normal, pressed and disabled
 * states, plus text look, size, shape and gravity, and j is called after the switch. setEnabled
 * reapplies the stored preset after the state change, so choices that depend on isEnabled follow
 * the current state.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMCommButton extends ICMTextButton {

    /**
     * Preset index that setEnabled passes back into setButtonStyle. setButtonStyle does not write
     * this field, so a preset applied by calling setButtonStyle directly is replaced by the stored
     * one on the next setEnabled call.
     */
    public int buttonStyle;
    public ICMCommButton(Context context) {
        this(context, null);
    }

    public ICMCommButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMCommButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * With no attributes, buttonStyle keeps its current value, which is 0 on a new instance, so a
     * button created in code gets preset 0.
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IcmCommButton);
            // Index 0 is the first attribute of the IcmCommButton styleable; if that attribute is
            // absent the default 0 is used.
            buttonStyle = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
        setButtonStyle(buttonStyle);
    }

    /**
     * A value that matches no case changes no property here, and only j runs.
     */
    public void setButtonStyle(int style) {
        switch (style) {
            case 0:
                setBgColor(ColorUtils.getColor(2131099884));
                setBgColorPress(ColorUtils.getColor(2131099885));
                setBgColorDisabled(ColorUtils.getColor(2131099883));
                setButtonTextColor(ColorUtils.getColor(2131099887));
                setTextColorPress(ColorUtils.getColor(2131099888));
                setTextColorDisabled(ColorUtils.getColor(2131099886));
                // The border is reset to 0 because preset 1 sets a nonzero border, and presets can
                // be reapplied to the same view.
                setBorderWidth(0);
                FontUtils.applyTextAppearance(this, 2131887153);
                // Tablets get half the screen width. Phones get the screen width minus a 14 dp
                // margin on each side: on a 1080 px screen where 14 dp is 42 px, that is 1080 - 42
                // * 2 = 996 px.
                if(CommonUtils.isTablet(getContext())) {
                    //是平板
                    setWidth(CommonUtils.getScreenWidth() / 2);
                }else {
                    setWidth(CommonUtils.getScreenWidth() - ConversionUtils.dpToPx(14.0F) * 2);
                }
                setHeight(ConversionUtils.dpToPx(48.0F));
                setButtonShape(2);
                setRadians(getResources().getDimensionPixelSize(2131165363));
                //如果有图标，则居左显示，如果没有，则居中显示
                if (getCompoundDrawables()[0] != null) {
                    setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    setGravity(Gravity.CENTER);
                }
                break;

            // Outlined variant with the same width and height rules as preset 0. It adds a border
            // whose width comes from a dimension resource, with its own color for the pressed
            // state.
            case 1:
                setBgColor(ColorUtils.getColor(2131100669));
                setBgColorPress(ColorUtils.getColor(2131099889));
                setBgColorDisabled(ColorUtils.getColor(2131100669));
                setButtonTextColor(ColorUtils.getColor(2131099891));
                setTextColorPress(ColorUtils.getColor(2131099891));
                setTextColorDisabled(ColorUtils.getColor(2131099890));
                FontUtils.applyTextAppearance(this, 2131887154);
                if(CommonUtils.isTablet(getContext())) {
                    //是平板
                    setWidth(CommonUtils.getScreenWidth() / 2);
                }else {
                    setWidth(CommonUtils.getScreenWidth() - ConversionUtils.dpToPx(14.0F) * 2);
                }
                setHeight(ConversionUtils.dpToPx(48.0F));
                setButtonShape(2);
                setRadians(getResources().getDimensionPixelSize(2131165364));
                setBorderWidth(getResources().getDimensionPixelSize(2131165365));
                setBorderColor(ColorUtils.getColor(2131099854));
                setBorderColorPress(ColorUtils.getColor(2131099889));
                //如果有图标，则居左显示，如果没有，则居中显示
                if (getCompoundDrawables()[0] != null) {
                    setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    setGravity(Gravity.CENTER);
                }
                break;

            // Same size, shape and gravity rules as preset 0, with its own color set and corner
            // dimension.
            case 2:
                setBgColor(ColorUtils.getColor(2131099875));
                setBgColorPress(ColorUtils.getColor(2131099876));
                setBgColorDisabled(ColorUtils.getColor(2131099874));
                setButtonTextColor(ColorUtils.getColor(2131099878));
                setTextColorPress(ColorUtils.getColor(2131099879));
                setTextColorDisabled(ColorUtils.getColor(2131099877));
                setBorderWidth(0);
                FontUtils.applyTextAppearance(this, 2131887151);
                if(CommonUtils.isTablet(getContext())) {
                    //是平板
                    setWidth(CommonUtils.getScreenWidth() / 2);
                }else {
                    setWidth(CommonUtils.getScreenWidth() - ConversionUtils.dpToPx(14.0F) * 2);
                }
                setHeight(ConversionUtils.dpToPx(48.0F));
                setButtonShape(2);
                setRadians(getResources().getDimensionPixelSize(2131165362));
                //如果有图标，则居左显示，如果没有，则居中显示
                if (getCompoundDrawables()[0] != null) {
                    setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    setGravity(Gravity.CENTER);
                }
                break;

            // Presets 3 and 4 mirror each other by swapping the background and text colors. Both
            // set a fixed left icon, 14 sp text, a 46 dp height, 14 dp side padding and the bold
            // asset font in place of a text appearance, and neither sets a width.
            case 3:
                setBgColor(ColorUtils.getColor(2131100144));
                setBgColorPress(ColorUtils.getColor(2131099916));
                setBgColorDisabled(ColorUtils.getColor(2131099911));

                setButtonTextColor(ColorUtils.getColor(2131100672));
                setTextColorPress(ColorUtils.getColor(2131100672));
                setTextSize(14.0F);
                setHeight(ConversionUtils.dpToPx(46.0F));
                setButtonShape(1);
                setGravity(Gravity.CENTER_VERTICAL);
                setCompoundDrawablePadding(ConversionUtils.dpToPx(8.0F));
                // Once this left drawable is set, a later reapply of preset 0, 1 or 2 on the same
                // view finds an icon and uses vertical-only centering.
                setCompoundDrawablesWithIntrinsicBounds(ColorUtils.getDrawable(2131231602), null, null, null);
                setPadding(ConversionUtils.dpToPx(14.0F), 0,ConversionUtils.dpToPx(14.0F), 0);
                FontUtils.applyFont(this, "fonts/GravityBold.otf");
                break;

            case 4:
                setBgColor(ColorUtils.getColor(2131100672));
                setBgColorPress(ColorUtils.getColor(2131099913));
                setBgColorDisabled(ColorUtils.getColor(2131099911));

                setButtonTextColor(ColorUtils.getColor(2131100144));
                setTextColorPress(ColorUtils.getColor(2131100144));
                setTextSize(14.0F);
                setHeight(ConversionUtils.dpToPx(46.0F));
                setButtonShape(1);
                setGravity(Gravity.CENTER_VERTICAL);
                setCompoundDrawablePadding(ConversionUtils.dpToPx(8.0F));
                setCompoundDrawablesWithIntrinsicBounds(ColorUtils.getDrawable(2131231601), null, null, null);
                setPadding(ConversionUtils.dpToPx(14.0F), 0,ConversionUtils.dpToPx(14.0F), 0);
                FontUtils.applyFont(this, "fonts/GravityBold.otf");
                break;

            // The background is the same color in all three states, so only the text colors show
            // press and disabled changes; no width or gravity is set for this preset.
            case 5:
                setBgColor(ColorUtils.getColor(2131100669));
                setBgColorPress(ColorUtils.getColor(2131100669));
                setBgColorDisabled(ColorUtils.getColor(2131100669));

                setButtonTextColor(ColorUtils.getColor(2131099881));
                setTextColorPress(ColorUtils.getColor(2131099882));
                setTextColorDisabled(ColorUtils.getColor(2131099880));
                FontUtils.applyTextAppearance(this, 2131887152);
                setHeight(ConversionUtils.dpToPx(46.0F));
                setButtonShape(2);
                setBorderWidth(1);
                setBorderColor(ColorUtils.getColor(2131100669));
                setBorderColorDisabled(ColorUtils.getColor(2131100669));
                break;

            case 6:
                setBgColor(ColorUtils.getColor(2131100672));
                setBgColorPress(ColorUtils.getColor(2131099863));
                setBgColorDisabled(ColorUtils.getColor(2131100672));
                // The SVG path passed to l depends on isEnabled at styling time. setEnabled
                // re-runs this preset, so the path follows each change of the enabled state.
                if (isEnabled()) {
                    l("svg/icm_add_cell_new.svg", 0, ConversionUtils.dpToPx(22.0F), ConversionUtils.dpToPx(22.0F));
                }else {
                    l("svg/icm_add_cell_new_disable.svg", 0, ConversionUtils.dpToPx(22.0F), ConversionUtils.dpToPx(22.0F));
                }
                setPadding(ConversionUtils.dpToPx(18.0F), 0, ConversionUtils.dpToPx(18.0F), 0);
                setCompoundDrawablePadding(ConversionUtils.dpToPx(16.0F));
                setTextSize(28.0F);
                setButtonTextColor(ColorUtils.getColor(2131099881));
                setTextColorPress(ColorUtils.getColor(2131099882));
                setTextColorDisabled(ColorUtils.getColor(2131099880));
                FontUtils.applyTextAppearance(this, 2131887152);
                setHeight(ConversionUtils.dpToPx(64.0F));
                setButtonShape(0);
                // Left plus vertical-center gravity keeps the text beside the icon in this 64 dp
                // high row.
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
        }
        j();
    }

    /**
     * super.setEnabled must run first, so that isEnabled already returns the new state when preset
     * 6 picks its SVG.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setButtonStyle(buttonStyle);
    }
}
