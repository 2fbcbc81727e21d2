/*
 * Builds the first scale-binding guide page: a title, a layered banner image, three numbered tips
 * and a Next button. Theme params are set in onBeforeInitView. Views are found in initView, and
 * initData then fills the banner and tips from those views. addBannerImages and onViewReady read
 * the theme colour, so the theme params and view lookups must come first. Tapping Next posts an
 * ICAFPageScaleBindGuideNextResponse on the EventBus, keyed by that class's full name, for
 * whatever host listens.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICAFTipsNumContentLayout;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.R;

public class ICAFScaleBind4EleGuideFragment extends ICAFBaseFragment {

    public ICMTextButton nextButton;

    public ICMCommonTextView titleText;

    public RelativeLayout imageContainer;

    public LinearLayoutCompat tipsContainer;


    @Override
    public int getLayoutId() {
        return R.layout.ic_af_scale_bind_ele_4_guide_fragment;
    }

    @Override
    public void initData() {
        addBannerImages();
        populateTips();
    }

    @Override
    public void initView(View v) {
        titleText = v.findViewById(R.id.title);
        imageContainer = v.findViewById(R.id.image_container);
        tipsContainer = v.findViewById(R.id.tips_container);

        nextButton = v.findViewById(R.id.next_button);

        // keep the image area at a 327:134 aspect ratio
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageContainer.getLayoutParams();
        // Example: on a 1080 px wide screen where 45 dp is 135 px, the height is (1080 - 135) *
        // 134 / 327 ≈ 387.25, which the int cast truncates to 387 px.
        layoutParams.height = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(45)) * 134f / 327f);
        imageContainer.setLayoutParams(layoutParams);
        nextButton.setOnClickListener(view -> {
            // The event carries a default response; its finish flag is left unset, unlike the
            // finish page's button.
            EventBus.getInstance().post(ICAFPageScaleBindGuideNextResponse.class.getName(), new ICAFPageScaleBindGuideNextResponse());
        });
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        nextButton.setThemeColor(getThemeParams().getThemeColor());
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        // Installs the module theme before the views are set up, so getThemeParams returns it in
        // addBannerImages and onViewReady.
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        // The button and title texts come from string resources at this step rather than from the
        // layout.
        nextButton.setText(StringResourceUtils.getString(R.string.text_button_next));
        titleText.setText(StringResourceUtils.getString(R.string.text_scale_bind_guide_title));

    }


    /**
     * Stacks three children in the RelativeLayout. An untinted base image goes first, then a
     * foreground tinted with the theme colour, then an overlay view. Later children draw over
     * earlier ones.
     */
    public void addBannerImages() {
        // Clearing first means a repeated call replaces the banner instead of stacking a second
        // set of layers.
        imageContainer.removeAllViews();
        imageContainer.addView(
                ImageUtils.createTintedImageView(
                        requireContext(),
                        Color.TRANSPARENT,
                        R.drawable.bg_scale_ele_4_guide_function
                )
        );

        // theme color image add
        imageContainer.addView(
                ImageUtils.createTintedImageView(
                        requireContext(),
                        getThemeParams().getThemeColor(),
                        R.drawable.bg_scale_ele_4_guide_foreground
                )
        );

        imageContainer.addView(ImageUtils.createOverlayView(requireContext()));
    }


    public void populateTips() {
        // Clearing first stops repeated calls from duplicating the tips.
        tipsContainer.removeAllViews();
        int[] tipsRes = {
                R.string.text_scale_bind_guide_ele_4_tip1,
                R.string.text_scale_bind_guide_ele_4_tip2,
                R.string.text_scale_bind_guide_ele_4_tip3
        };

        for (int i = 0; i < tipsRes.length; i++) {
            // Tips are numbered from 1, so the three entries show 1, 2 and 3.
            int tipNumber = i + 1;

            String text = StringResourceUtils.getString(tipsRes[i]);


            // build tip
            ICAFTipsNumContentLayout tipsNumContentLayout = new ICAFTipsNumContentLayout(requireContext());
            tipsNumContentLayout.setNumberAndText(tipNumber, text);

            LinearLayoutCompat.LayoutParams params =
                    new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    );
            // Each tip, the last one included, gets an 8 dp gap below it.
            params.bottomMargin = CommonUtils.dpToPx(8);

            tipsNumContentLayout.setLayoutParams(params);

            tipsContainer.addView(tipsNumContentLayout);
        }
    }

}
