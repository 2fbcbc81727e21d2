package cn.galvilio.uikit.skip;

import app.chart2.SkipChartDataBuilder;
import app.logging.LogHelper;
import app.skip.PickerOptions;
import app.theme2.ViewTintUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;

import com.galvilio.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Skip chart panel. Three tabs pick the data range (1011 day, 1012 month, 1013 year skips from the
 * builder). A banner of modes sets pageType. Both values go to the chart on every fill.
 */
public class ICMSkipChartDataLayout extends RelativeLayout {
    public BannerViewPager bannerPager;
    public ICAFSkipActivityChartBannerAdapter bannerAdapter;
    public SkipChartDataBuilder dataSource;
    public ICMTextButton firstTypeButton;
    public ICMTextButton historyButton;
    public View firstTypeIndicator;
    // 1011, 1012 or 1013, chosen with the three type buttons
    public int chartType = 1011;
    public ICMSkipChartLayout chartLayout;
    public View secondTypeIndicator;
    public ICMTextButton secondTypeButton;
    public ICMTextButton thirdTypeButton;
    public List dataList = new ArrayList();
    public int pageType = 701;
    public long lastFillTime = 0;
    /**
     * A main-looper handler, so banner page changes are applied on the UI thread after the pager
     * callback returns.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public int unselectedColor = ColorUtils.getColor(2131100071);
    public int selectedColor = ViewTintUtils.tertiaryTintColor();
    public int unselectedTextColor = ColorUtils.getColor(2131099858);

    public void onInitViews() {
    }

    public ICMSkipChartDataLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMSkipChartDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMSkipChartDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Labels and tab styling are set before refreshBanner. Its closing fillChartViews call returns
     * early here because dataSource is still null.
     */
    public void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(2131493547, this, true);
        this.firstTypeButton = (ICMTextButton) root.findViewById(2131296477);
        this.secondTypeButton = (ICMTextButton) root.findViewById(2131296478);
        this.thirdTypeButton = (ICMTextButton) root.findViewById(2131296479);
        this.firstTypeIndicator = root.findViewById(2131298834);
        this.secondTypeIndicator = root.findViewById(2131298758);
        this.bannerPager = (BannerViewPager) root.findViewById(2131296438);
        this.historyButton = (ICMTextButton) root.findViewById(2131296884);
        this.chartLayout = (ICMSkipChartLayout) root.findViewById(2131298819);
        onInitViews();
        setLabels();
        this.firstTypeButton.setOnClickListener(view -> onFirstTypeClick(view));
        this.secondTypeButton.setOnClickListener(view -> onSecondTypeClick(view));
        this.thirdTypeButton.setOnClickListener(view -> onThirdTypeClick(view));
        this.historyButton.setOnClickListener(view -> ICAFRouter.getInstance().navigateTo("/ic_common/page/device_rope_history"));
        refreshTypeButtons();
        refreshBanner();
    }

    /**
     * These static accessors only expose fields to the anonymous page callback below. They add no
     * logic of their own.
     */
    public static ICAFSkipActivityChartBannerAdapter accessBannerAdapter(ICMSkipChartDataLayout layout) {
        return layout.bannerAdapter;
    }

    public static Handler accessHandler(ICMSkipChartDataLayout layout) {
        return layout.handler;
    }

    public static void accessSetPageType(ICMSkipChartDataLayout layout, int pageType) {
        layout.pageType = pageType;
    }

    /**
     * Clicking the current tab does nothing. A change forces a redraw that bypasses the 50 ms
     * throttle.
     */
    public final void onFirstTypeClick(View v) {
        if (this.chartType == 1011) {
            return;
        }
        this.chartType = 1011;
        refreshTypeButtons();
        fillChartViews(true);
    }

    public final void onSecondTypeClick(View v) {
        if (this.chartType == 1012) {
            return;
        }
        this.chartType = 1012;
        refreshTypeButtons();
        fillChartViews(true);
    }

    public final void onThirdTypeClick(View v) {
        if (this.chartType == 1013) {
            return;
        }
        this.chartType = 1013;
        refreshTypeButtons();
        fillChartViews(true);
    }

    /**
     * Rebuilds the banner list from PickerOptions on every call. The adapter, pager settings and
     * page callback are created only on the first call; later calls just hand the pager the new
     * list.
     */
    public final void refreshBanner() {
        this.dataList.clear();
        this.dataList.addAll(PickerOptions.buildModeInfoList());
        if (this.bannerAdapter == null) {
            this.bannerAdapter = new ICAFSkipActivityChartBannerAdapter();
            this.bannerPager.setAdapter(this.bannerAdapter);
            this.bannerPager.setRevealWidth(CommonUtils.dpToPx(95.0f), CommonUtils.dpToPx(95.0f)).setCanLoop(false).setPageStyle(8).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                    // Deferred to the main queue, so the adapter, pageType and chart update after
                    // this callback has returned.
                    ICMSkipChartDataLayout.accessHandler(ICMSkipChartDataLayout.this).post(() -> selectPage(position));
                }

                private void selectPage(int position) {
                    ICMSkipChartDataLayout.accessBannerAdapter(ICMSkipChartDataLayout.this).setSelectPage(position);
                    // position indexes buildModeCodes, so that list must line up item for item
                    // with buildModeInfoList, which fills the pages. The fill is not forced and is
                    // dropped if it falls within 50 ms of the previous one.
                    ICMSkipChartDataLayout.accessSetPageType(ICMSkipChartDataLayout.this, ((Integer) PickerOptions.buildModeCodes().get(position)).intValue());
                    ICMSkipChartDataLayout.accessFillChartViews(ICMSkipChartDataLayout.this, false);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            }).create(this.dataList);
        } else {
            this.bannerPager.create(this.dataList);
        }
        LogHelper.logVerbose("SKIP", "ICMSkipChartDataLayout", "refreshBanner() Pager current:" + this.bannerPager.getCurrentItem() + " getSelectPage:" + this.bannerAdapter.getSelectPage());
        this.bannerPager.setCurrentItem(this.bannerAdapter.getSelectPage(), false);
        fillChartViews(false);
    }

    /**
     * Same styling rules as the statistics tabs. The first indicator shows for 1011 and the second
     * for 1013; 1012 shows neither.
     */
    public final void refreshTypeButtons() {
        this.firstTypeButton.setBgColor((this.chartType == 1011 ? -1 : this.unselectedColor));
        this.firstTypeButton.setBgColorPress((this.chartType == 1011 ? -1 : this.unselectedColor));
        this.secondTypeButton.setBgColor((this.chartType == 1012 ? -1 : this.unselectedColor));
        this.secondTypeButton.setBgColorPress((this.chartType == 1012 ? -1 : this.unselectedColor));
        this.thirdTypeButton.setBgColor((this.chartType == 1013 ? -1 : this.unselectedColor));
        this.thirdTypeButton.setBgColorPress((this.chartType != 1013 ? this.unselectedColor : -1));
        this.firstTypeButton.setButtonTextColor((this.chartType == 1011 ? this.selectedColor : this.unselectedTextColor));
        this.secondTypeButton.setButtonTextColor((this.chartType == 1012 ? this.selectedColor : this.unselectedTextColor));
        this.thirdTypeButton.setButtonTextColor((this.chartType == 1013 ? this.selectedColor : this.unselectedTextColor));
        this.firstTypeButton.setTextColorPress((this.chartType == 1011 ? this.selectedColor : this.unselectedTextColor));
        this.secondTypeButton.setTextColorPress((this.chartType == 1012 ? this.selectedColor : this.unselectedTextColor));
        this.thirdTypeButton.setTextColorPress((this.chartType == 1013 ? this.selectedColor : this.unselectedTextColor));
        String regularFont = ColorUtils.getFontName(2131821310);
        String normalFont = ColorUtils.getFontName(2131821311);
        this.firstTypeButton.setFont(this.chartType == 1011 ? regularFont : normalFont);
        this.secondTypeButton.setFont(this.chartType == 1012 ? regularFont : normalFont);
        this.thirdTypeButton.setFont(this.chartType != 1013 ? normalFont : regularFont);
        this.secondTypeIndicator.setVisibility((this.chartType == 1013 ? 0 : 4));
        this.firstTypeIndicator.setVisibility((this.chartType == 1011 ? 0 : 4));
    }

    public void setLabels() {
        this.firstTypeButton.setText(StringResourceUtils.getString(2131820735));
        this.secondTypeButton.setText(StringResourceUtils.getString(2131820764));
        this.thirdTypeButton.setText(StringResourceUtils.getString(2131820833));
        this.historyButton.setText(StringResourceUtils.getString(2131822085));
    }

    /**
     * Resetting lastFillTime to 0 means the fill at the end of refreshBanner is never throttled.
     */
    public void setData(Object data) {
        if (data != null && (data instanceof SkipChartDataBuilder)) {
            this.dataSource = (SkipChartDataBuilder) data;
            this.lastFillTime = 0L;
            refreshBanner();
        }
    }

    public static void accessFillChartViews(ICMSkipChartDataLayout layout, boolean isSkipTimeRange) {
        layout.fillChartViews(isSkipTimeRange);
    }

    // Unless forced, refreshes closer than 50 ms to the previous one are dropped
    public final void fillChartViews(boolean isSkipTimeRange) {
        if (!isSkipTimeRange && System.currentTimeMillis() - this.lastFillTime < 50) {
            LogHelper.logVerbose("SKIP", "ICMSkipChartDataLayout", "fillChartViewsData() in time range");
            return;
        }
        // The time stamp is taken even when dataSource is null, so an empty call still throttles
        // an unforced call within the next 50 ms.
        this.lastFillTime = System.currentTimeMillis();
        LogHelper.logVerbose("SKIP", "ICMSkipChartDataLayout", "fillChartViewsData() doing");
        SkipChartDataBuilder skipChartDataBuilder = this.dataSource;
        if (skipChartDataBuilder == null) {
            return;
        }
        // An unknown chartType leaves skips null, which showChart treats as no data.
        int type = this.chartType;
        List skips = null;
        if (type != 1011) {
            if (type != 1012) {
                if (type == 1013) {
                    skips = skipChartDataBuilder.getYearSkips();
                }
            } else {
                skips = skipChartDataBuilder.getMonthSkips();
            }
        } else {
            skips = skipChartDataBuilder.getDaySkips();
        }
        this.chartLayout.showChart(skips, this.chartType, this.pageType);
    }
}
