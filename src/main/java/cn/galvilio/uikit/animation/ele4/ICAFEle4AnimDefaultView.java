/*
 * Shows a single icon from an inflated layout that spins while started. start passes the icon to
 * RotateAnimationUtil with 2000, cancel cancels whatever animation is attached to it, and setColor
 * tints it through ViewTintUtils. It provides the HintDialog start and cancel, so the holding
 * layout can drive it like the other animation views.
 */
package cn.galvilio.uikit.animation.ele4;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.ui.utils.RotateAnimationUtil;

import anim.HintDialog;

import app.theme2.ViewTintUtils;

public class ICAFEle4AnimDefaultView extends RelativeLayout implements HintDialog {

    public AppCompatImageView iconImage;

    public ICAFEle4AnimDefaultView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFEle4AnimDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFEle4AnimDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.asl_item_anim_default, this, true);
        // findViewById returns null when the inflated layout has no view with this id. The null
        // checks in start and cancel turn both into no-ops in that case.
        iconImage = view.findViewById(R.id.icon_image);
    }

    /*************************************************************************************************************************************************************************
     ** 旋转动画
     ************************************************************************************************************************************************************************/
    public final void startRotation() {
        RotateAnimationUtil.startRotateAnimation(iconImage, 2000);
    }

    @Override
    public void start() {
        if (iconImage == null) {
            return;
        }
        startRotation();
    }

    @Override
    public void cancel() {
        // Cancelling only when an animation is attached makes cancel harmless before start or when
        // it is called twice.
        if (iconImage != null && iconImage.getAnimation() != null) {
            iconImage.getAnimation().cancel();
        }
    }

    public void setColor(int color) {
        ViewTintUtils.setImageColorFilters(color, iconImage);
    }

    public void setData(Object data) {
        // not used
    }
}
