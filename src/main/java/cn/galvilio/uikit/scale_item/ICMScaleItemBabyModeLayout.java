/*
 * Shows a guest-mode title next to an icon tinted in the app's theme color. init inflates the
 * layout, tints the icon and sets the title; setData accepts any object and changes nothing.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMScaleItemBabyModeLayout extends RelativeLayout {

    public ICMCommonTextView titleText;
    public AppCompatImageView iconImage;
    public int themeColor;

    public ICMScaleItemBabyModeLayout(Context context) {
        super(context);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, null);
    }

    public ICMScaleItemBabyModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public ICMScaleItemBabyModeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_baby_mode, this, true);
        titleText = view.findViewById(R.id.icbaby_text);
        iconImage = view.findViewById(R.id.icbaby_icon);
        applyTheme();

        setTitle();

    }

    public void setData(Object data) {

    }

    /**
     * Reads the theme color again instead of using the value stored by the constructor, so calling
     * this later picks up a changed theme.
     */
    public void applyTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setImageColorFilters(this.themeColor, this.iconImage);
    }

    /**
     * Returns without effect if the layout lacks the title view.
     */
    public void setTitle() {
        if (titleText == null) {
            return;
        }
        titleText.setText(StringResourceUtils.getString(R.string.text_guest_mode));
    }
}
