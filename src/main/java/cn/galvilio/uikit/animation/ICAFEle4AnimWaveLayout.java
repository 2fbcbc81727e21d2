/*
 * Builds a circular wave animation sized to the screen width. initViews inflates a layout, looks
 * up a container, two images and an ICAFEle4AnimWaveView, and resizes them. setColor then tints
 * them, and start and cancel drive the wave view and a rotation on the outer image. start and
 * cancel are the HintDialog methods, so a holder can run this view like the other animation views.
 */
package cn.galvilio.uikit.animation;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.RotateAnimationUtil;

import anim.HintDialog;

import app.theme2.ViewTintUtils;

public class ICAFEle4AnimWaveLayout extends RelativeLayout implements HintDialog {

    public RelativeLayout waveContainer;
    public AppCompatImageView innerImage;
    public AppCompatImageView outerImage;
    public ICAFEle4AnimWaveView waveView;

    public ICAFEle4AnimWaveLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFEle4AnimWaveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFEle4AnimWaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true adds the layout's children to this view and
        // returns this view, so the lookups below search this view's own subtree.
        View view = inflater.inflate(R.layout.asl_item_anim_wave, this, true);
        waveContainer = view.findViewById(R.id.wave_container);
        innerImage = view.findViewById(R.id.inner_image);
        outerImage = view.findViewById(R.id.outer_image);
        waveView = view.findViewById(R.id.wave_view);

        int screenWidth = CommonUtils.getScreenWidth();
        // Every size below is its design value times screenWidth/375, truncated to int. On a 1080
        // px screen the container becomes 1080 by 1163, since 404*1080/375 = 1163.52. The casts
        // require each child's parent to hand out RelativeLayout params.
        LayoutParams waveContainerParam = (LayoutParams) waveContainer.getLayoutParams();
        waveContainerParam.width = screenWidth;
        waveContainerParam.height = (int) (404 * screenWidth / 375f);
        waveContainer.setLayoutParams(waveContainerParam);

        // Inner, outer and wave sizes are all square. At 1080 px they come to 875, 910 and 815, so
        // the wave disc is the smallest of the three and the outer ring the largest.
        int innerSize = (int) (304 * screenWidth / 375f);
        LayoutParams innerParam = (LayoutParams) innerImage.getLayoutParams();
        innerParam.width = innerSize;
        innerParam.height = innerSize;
        innerImage.setLayoutParams(innerParam);

        int outerSize = (int) (316 * screenWidth / 375f);
        LayoutParams outerParam = (LayoutParams) outerImage.getLayoutParams();
        outerParam.width = outerSize;
        outerParam.height = outerSize;
        outerImage.setLayoutParams(outerParam);

        int waveSize = (int) (283 * screenWidth / 375f);
        LayoutParams waveParam = (LayoutParams) waveView.getLayoutParams();
        waveParam.width = waveSize;
        waveParam.height = waveSize;
        waveView.setLayoutParams(waveParam);

        // The inner image keeps this white oval background; setColor does not touch it.
        innerImage.setBackground(ViewTintUtils.createOvalDrawable(Color.WHITE));
    }

    @Override
    public void start() {
        // The wave view keeps redrawing itself until cancel, and the outer image gets a rotation
        // with 3500 passed to RotateAnimationUtil.
        waveView.startAnimation();
        RotateAnimationUtil.startRotateAnimation(outerImage, 3500);
    }

    @Override
    public void cancel() {
        waveView.stopAnimation();
        // Only an attached animation can be cancelled, so this check lets cancel run before start
        // or run twice.
        if (outerImage.getAnimation() != null) {
            outerImage.getAnimation().cancel();
        }
    }

    public void setColor(int color) {
        ViewTintUtils.setImageColorFilters(color, outerImage);
        ViewTintUtils.setBackgroundTints(color, waveContainer);
        waveView.setPrimaryColor(color);
        // The back wave takes the same color run through ViewTintUtils.withAlpha with 0.5, while
        // the front wave takes it unchanged.
        waveView.setSecondaryColor(ViewTintUtils.withAlpha(0.5F, color));
    }

    public void setData(Object data) {
       // no use
    }

}
