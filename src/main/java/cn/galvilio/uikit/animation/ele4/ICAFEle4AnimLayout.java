/*
 * Holds one animation view at a time, chosen by a style number, and forwards start and cancel to
 * it. setAnimationView builds the chosen view and tints it with the theme color. It then cancels
 * the old animation, replaces all children with the new view and stores it as animView. Until that
 * has happened, startAnimation and cancelAnimation do nothing. A new view is not started
 * automatically, so callers invoke startAnimation after setAnimationView.
 */
package cn.galvilio.uikit.animation.ele4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.uikit.animation.ICAFEle4AnimClockLayout;
import cn.galvilio.uikit.animation.ICAFEle4AnimRippleLineLayout;
import cn.galvilio.uikit.animation.ICAFEle4AnimRippleSolidView;
import cn.galvilio.uikit.animation.ICAFEle4AnimWaveLayout;

import anim.HintDialog;

/**
 * 动画布局
 */
public class ICAFEle4AnimLayout extends RelativeLayout {

    public HintDialog animView;
    /**
     * Read from the shared ICAFCommonlyCenter instance when this layout is constructed; every view
     * that setAnimationView builds is tinted with this value.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICAFEle4AnimLayout(Context context) {
        super(context);
    }

    public ICAFEle4AnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICAFEle4AnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        if (animView == null) {
            return;
        }
        animView.cancel();
    }

    /** 开启动画 */
    public void startAnimation() {
        if (animView == null) {
            return;
        }
        animView.start();
    }

    /**
     * 设置动画视图
     */
    public void setAnimationView(int style) {
        HintDialog hintDialog = null;
        View view = null;
        // Styles 1 to 4 pick the ripple solid, ripple line, wave and clock views. Any other
        // number, including 0 and negatives, falls back to the rotating default icon. Each choice
        // is both a HintDialog and a View, so one object fills both locals.
        switch (style) {
            case 1: {
                ICAFEle4AnimRippleSolidView rippleSolidView = new ICAFEle4AnimRippleSolidView(getContext());
                rippleSolidView.setColor(themeColor);
                hintDialog = rippleSolidView;
                view = rippleSolidView;
            } break;
            case 2: {
                ICAFEle4AnimRippleLineLayout rippleLineLayout = new ICAFEle4AnimRippleLineLayout(getContext());
                rippleLineLayout.setColor(themeColor);
                hintDialog = rippleLineLayout;
                view = rippleLineLayout;
            } break;
            case 3: {
                ICAFEle4AnimWaveLayout waveLayout = new ICAFEle4AnimWaveLayout(getContext());
                waveLayout.setColor(themeColor);
                hintDialog = waveLayout;
                view = waveLayout;
            }
            break;
            case 4: {
                ICAFEle4AnimClockLayout clockLayout = new ICAFEle4AnimClockLayout(getContext());
                clockLayout.setColor(themeColor);
                hintDialog = clockLayout;
                view = clockLayout;
            }
            break;
            default: {
                ICAFEle4AnimDefaultView defaultView = new ICAFEle4AnimDefaultView(getContext());
                defaultView.setColor(themeColor);
                hintDialog = defaultView;
                view = defaultView;
            } break;
        }
        // The old animation is cancelled before its view is removed, so whatever it runs is
        // stopped before it leaves the layout.
        if (this.animView != null) {
            this.animView.cancel();
        }
        this.animView = hintDialog;
        removeAllViews();
        // removeAllViews also drops any children added elsewhere. The new view spans the full
        // width, wraps its height and is centered in this layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
    }

    public void setData(Object data) {}

}
