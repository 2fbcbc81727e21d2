/*
 * Relative layout that inflates a layered clock graphic (rings, glow, center icon, spinner) and
 * plays it as a hint animation. Every constructor inflates and sizes the view. start spins the
 * spinner and fades the whole layout in from transparent, and cancel stops both. setColor tints
 * the rings and spinner with the theme color and paints the glow as a faint oval of that color.
 */
package cn.galvilio.uikit.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.ui.utils.RotateAnimationUtil;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.R;

import anim.HintDialog;

import app.theme2.ViewTintUtils;

public class ICAFEle4AnimClockLayout extends RelativeLayout implements HintDialog {
    /**
     * Fade-in animator; it is null until the first start and replaced on each later start.
     */
    public ValueAnimator alphaAnimator;
    public RelativeLayout clockContainer;
    public AppCompatImageView outerRing;
    public AppCompatImageView innerGlow;
    public AppCompatImageView middleRing;
    public AppCompatImageView centerIcon;
    public AppCompatImageView spinner;

    public ICAFEle4AnimClockLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICAFEle4AnimClockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICAFEle4AnimClockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele4_animation_clock, this, true);
        clockContainer = view.findViewById(R.id.clockContainer);
        outerRing = view.findViewById(R.id.iv_outer_ring);
        innerGlow = view.findViewById(R.id.iv_inner_glow);
        middleRing = view.findViewById(R.id.iv_middle_ring);
        centerIcon = view.findViewById(R.id.iv_center_icon);
        spinner = view.findViewById(R.id.iv_spinner);

        // The clock is a square scaled from the screen width by 350/375; a 1080 px wide screen
        // gives (int)(1080 * 350 / 375) = 1008 px per side.
        int clockSize = (int) (CommonUtils.getScreenWidth() * 350f / 375);
        // The cast to RelativeLayout.LayoutParams requires the container's parent in the inflated
        // layout to be a RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) clockContainer.getLayoutParams();
        layoutParams.height = clockSize;
        layoutParams.width = clockSize;
        clockContainer.setLayoutParams(layoutParams);
        // The center icon's background stays white whatever theme color setColor applies later.
        centerIcon.setBackground(ViewTintUtils.createOvalDrawable(Color.WHITE));
    }

    @Override
    public void start() {
        // Rotation is left to the helper with a value of 3500, while the fade runs alongside it.
        RotateAnimationUtil.startRotateAnimation(spinner, 3500);
        startAlphaAnimation();
    }

    @Override
    public void cancel() {
        // Stops any view animation attached to the spinner; the layout keeps whatever alpha the
        // fade had reached.
        if (spinner.getAnimation() != null) {
            spinner.getAnimation().cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Ignores its argument; nothing in the clock depends on data.
     */
    public void setData(Object data) {

    }

    public void setColor(int themeColor) {
        ViewTintUtils.setImageColorFilters(themeColor, outerRing, middleRing, spinner);
        // The glow uses the theme color scaled by an alpha factor of 0.1, so it reads as a faint
        // halo behind the rings.
        innerGlow.setBackground(ViewTintUtils.createOvalDrawable(ViewTintUtils.withAlpha(0.1f, themeColor)));
    }

    /**
     * 为整个布局添加透明度渐变动画
     */
    public final void startAlphaAnimation() {
        // Cancelling the previous animator keeps two fades from writing alpha at once when start
        // is called again.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(1500);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        // Each frame sets this layout's own alpha, so all children fade together from 0 to 1 over
        // 1500 ms.
        alphaAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            setAlpha(alpha);
        });
        alphaAnimator.start();
    }


}
