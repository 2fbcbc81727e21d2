/*
 * Relative layout that inflates a ripple line view with a center icon and passes the hint start,
 * cancel and color calls on to the ripple. setColor tints the icon and the ripple stroke with the
 * same color. The icon is enlarged by half once, at inflation.
 */
package cn.galvilio.uikit.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.uikit.R;

import anim.HintDialog;

import app.theme2.ViewTintUtils;

public class ICAFEle4AnimRippleLineLayout extends RelativeLayout implements HintDialog {
    public ICAFEle4AnimRippleLineView rippleView;
    public AppCompatImageView centerIcon;

    public ICAFEle4AnimRippleLineLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICAFEle4AnimRippleLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFEle4AnimRippleLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele4_animation_ripple_line, this, true);
        rippleView = view.findViewById(R.id.rippleView);
        centerIcon = view.findViewById(R.id.centerIcon);
        // Scaling by 1.5 enlarges the drawn icon without changing the space it takes in the
        // layout.
        centerIcon.setScaleX(1.5f);
        centerIcon.setScaleY(1.5f);
    }

    @Override
    public void start() {
        rippleView.start();
    }

    @Override
    public void cancel() {
        rippleView.cancel();
    }

    /**
     * Ignores its argument; the ripple has no content to bind.
     */
    public void setData(Object data) {

    }

    public void setColor(int themeColor) {
        ViewTintUtils.setImageColorFilters(themeColor, centerIcon);
        rippleView.setColor(themeColor);
    }
}
