/*
 * Shows a general-user title on a rounded, theme-colored container, with an icon chosen by the
 * user's people type. init inflates the layout, colors the container and sets the title. setData
 * looks up an alternate icon through MetricRegistry and hides the icon when the lookup returns 0.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.metrics.MetricRegistry;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMScaleItemBabyModeLayout2 extends RelativeLayout {

    public ICMCommonTextView titleText;
    public AppCompatImageView iconImage;
    public int themeColor;
    public LinearLayoutCompat container;

    public ICMScaleItemBabyModeLayout2(Context context) {
        super(context);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, null);
    }

    public ICMScaleItemBabyModeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public ICMScaleItemBabyModeLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_baby_mode_2, this, true);
        container = view.findViewById(R.id.icbaby_container);
        iconImage = view.findViewById(R.id.icbaby_icon);
        titleText = view.findViewById(R.id.text);
        applyTheme();
        setTitle();

    }

    /**
     * Any object other than an ICAFUser, including null, is treated as people type 0. A resource
     * id of 0 hides the image, and any other id shows it. For example, a user whose lookup returns
     * a nonzero id sees that image made visible and drawn.
     */
    public void setData(Object data) {
        ICAFUser user;
        if (data instanceof ICAFUser) {
            user = (ICAFUser) data;
        } else {
            user = null;
        }
        int peopleType = user != null ? user.getPeople_type() : 0;
        int res = MetricRegistry.getInstance().getAltIcon(peopleType);
        if (res == 0) {
            iconImage.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageResource(res);
        }
    }

    public void applyTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        // Corners are 8dp converted to pixels. The color comes from a fresh getThemeColor call
        // rather than the themeColor just stored, so a changed theme is picked up when this is
        // called again.
        container.setBackground(ViewTintUtils.createRoundRectDrawable(ICAFCommonlyCenter.getInstance().getThemeColor(), CommonUtils.dpToPx(8.0F)));

    }

    /**
     * Unlike the guest-mode variant, there is no null check, so the layout must contain the text
     * view.
     */
    public void setTitle() {
        titleText.setText(StringResourceUtils.getString(R.string.text_general_user));
    }
}
