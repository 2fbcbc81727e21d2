/*
 * Builds the pager-based scale-binding guide page. initData runs initItems, initPager and
 * initIndicators in that order. The pager and the dots are both sized from items, and
 * syncIndicator reads indicatorViews. Each item becomes an ICAFScaleBindEle8GuideItemFragment in a
 * ViewPager2. Selecting a page recolours the dots and shows the Next button only on the final
 * page. The help row opens a web-view route with a tutorial URL, and Next posts the same guide
 * event as the other guide pages.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.device.ApiConfig;
import app.event.EventBus;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class ICAFScaleBind8EleGuideFragment extends ICAFBaseFragment {

    public ICMTextButton nextButton;
    public ViewPager2 pager;
    public ICMHomeViewPagerAdapter pagerAdapter;
    /**
     * Holds one page fragment per item, in item order. Its size decides which position counts as
     * the last page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ICMCommonTextView titleText;
    public ICMCommonTextView subtitleText;
    public LinearLayoutCompat helpLayout;

    public AppCompatImageView logoImage;
    /**
     * The item descriptors for the pages, rebuilt by initItems.
     */
    public List<ICAFRvCommonInfo> items = new ArrayList<>();


    public LinearLayoutCompat indicatorContainer;
    /**
     * Runs parallel to items, so dot i belongs to page i.
     */
    public List<View> indicatorViews = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.ic_af_scale_bind_ele_8_guide_fragment;
    }

    @Override
    public void initData() {
        initItems();
        initPager();
        initIndicators();
    }

    @Override
    public void initView(View v) {
        titleText = v.findViewById(R.id.title);
        subtitleText = v.findViewById(R.id.subtitle);
        helpLayout = v.findViewById(R.id.help_layout);
        pager = v.findViewById(R.id.pager);
        indicatorContainer = v.findViewById(R.id.indicator_container);
        logoImage = v.findViewById(R.id.logo_image);
        nextButton = v.findViewById(R.id.next_button);
        // The button starts hidden, and only onPageSelected makes it visible again.
        nextButton.setVisibility(View.GONE);


        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the common web-view route with the instruction title and ApiConfig's
                // tutorial URL as extras, navigating from the hosting activity.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.text_view_instruction))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getTutorialsUrl())
                        .navigation(getActivity());
            }
        });


        nextButton.setOnClickListener(view -> {
            EventBus.getInstance().post(ICAFPageScaleBindGuideNextResponse.class.getName(), new ICAFPageScaleBindGuideNextResponse());
        });
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        nextButton.setThemeColor(getThemeParams().getThemeColor());
        subtitleText.setTextColor(getThemeParams().getThemeColor());
        // The logo image is tinted with the theme colour alongside the subtitle.
        ViewTintUtils.setImageColorFilters(getThemeParams().getThemeColor(), logoImage);

    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        nextButton.setText(StringResourceUtils.getString(R.string.text_button_next));
        titleText.setText(StringResourceUtils.getString(R.string.text_scale_bind_guide_title));
        subtitleText.setText(StringResourceUtils.getString(R.string.text_scale_bind_guide_ele_8_subtitle));
    }

    private void initItems() {
        // A fresh list each call means items never accumulate across repeated initData runs.
        items = new ArrayList<>();
        int themeColor = getThemeParams().getThemeColor();
        // Each entry pairs an image array with a tint array of the same length. The grey base
        // stays untinted (Color.TRANSPARENT) and the foreground takes the theme colour. The item
        // fragment draws nothing when the two lengths differ.
        items.add(new ICAFRvCommonInfo(R.string.text_scale_bind_guide_ele_8_item1_title, new int[]{R.drawable.bg_scale_ele_8_item1_grey, R.drawable.bg_scale_ele_8_item1_foreground}, new int[]{Color.TRANSPARENT, themeColor}));
        items.add(new ICAFRvCommonInfo(R.string.text_scale_bind_guide_ele_8_item2_title, new int[]{R.drawable.bg_scale_ele_8_item2_grey, R.drawable.bg_scale_ele_8_item2_foreground}, new int[]{Color.TRANSPARENT, themeColor}));
        items.add(new ICAFRvCommonInfo(R.string.text_scale_bind_guide_ele_8_item3_title, new int[]{R.drawable.bg_scale_ele_8_item3_grey, R.drawable.bg_scale_ele_8_item3_foreground}, new int[]{Color.TRANSPARENT, themeColor}));
        items.add(new ICAFRvCommonInfo(R.string.text_scale_bind_guide_ele_8_item4_title, new int[]{R.drawable.bg_scale_ele_8_item4_grey, R.drawable.bg_scale_ele_8_item4_foreground}, new int[]{Color.TRANSPARENT, themeColor}));

        // The fifth page has a single image with a single transparent tint, so only that image
        // plus the overlay is shown.
        items.add(new ICAFRvCommonInfo(R.string.text_scale_bind_guide_ele_8_item5_title, new int[]{R.drawable.bg_scale_ele_coming_soon}, new int[]{Color.TRANSPARENT}));
    }


    private void initPager() {
        // Clears previous fragments so a repeated call does not append duplicate pages.
        fragments.clear();

        for (ICAFRvCommonInfo item : items) {
            ICAFScaleBindEle8GuideItemFragment fragment = new ICAFScaleBindEle8GuideItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PAGE_TRANSPORT_RV_COMMON", item);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The adapter is built on the activity's fragment manager and lifecycle, not this
        // fragment's child manager.
        pagerAdapter = new ICMHomeViewPagerAdapter(requireActivity().getSupportFragmentManager(), requireActivity().getLifecycle(), fragments);
        pager.setAdapter(pagerAdapter);

        // Only onPageSelected does work; the other two overrides just call super.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                syncIndicator(position);

                // the next button only shows on the last page
                nextButton.setVisibility(position == fragments.size() - 1 ? View.VISIBLE : View.GONE);

            }
        });
    }


    /**
     * Creates one 8 dp oval dot per item, with 6 dp margins on each side, which gives 12 dp
     * between neighbours. Each dot starts in the theme colour, and syncIndicator(0) then greys
     * every dot except the first.
     */
    public final void initIndicators() {
        indicatorContainer.removeAllViews();
        indicatorViews.clear();

        Context context = requireContext();

        for (int i = 0; i < items.size(); i++) {
            View indicator = new View(context);

            int size = ColorUtils.dpToPx(context, 8);
            LinearLayoutCompat.LayoutParams params =
                    new LinearLayoutCompat.LayoutParams(size, size);

            int margin = ColorUtils.dpToPx(context, 6);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);

            indicator.setLayoutParams(params);
            indicator.setBackground(
                    ViewTintUtils.createOvalDrawable(
                            getThemeParams().getThemeColor()
                    )
            );

            indicatorContainer.addView(indicator);
            indicatorViews.add(indicator);
        }

        syncIndicator(0);
    }

    public final void syncIndicator(int position) {
        // Positions outside the dot list are ignored, which covers an empty item list.
        if (position < 0 || position >= indicatorViews.size()) return;

        int activeColor = getThemeParams().getThemeColor();
        int inactiveColor = ColorUtils.getColor(R.color.grey_d6);

        for (int i = 0; i < indicatorViews.size(); i++) {
            // The selected dot gets the theme colour and the rest get the grey_d6 colour.
            int color = (position == i) ? activeColor : inactiveColor;

            ViewTintUtils.setBackgroundTints(
                    color,
                    indicatorViews.get(i)
            );
        }
    }
}
