/*
 * Shows girth trends as a horizontal banner of recent index values above a chart of the index
 * selected in the banner, in day, month or year mode. reloadData copies all girth records from
 * ICAFCommonlyCenter. loadData then creates a new GirthChartDataManager and calculates
 * asynchronously; its callback hides the loading view and rebuilds the banner. Selecting a banner
 * page sets selectedIndexType and refills the chart, while the time header switches selectedType
 * and refreshes both the banner and the chart. An account setting event for the weight unit
 * triggers a full reload.
 */
package cn.galvilio.ui.ruler_girth.fragment;

import cn.galvilio.fitdayspro.R;
import android.os.Handler;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.device.measure.ICAFScaleTrendBannerAdapter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ruler_girth.ICMGirthTrendChartLayout;
import cn.galvilio.uikit.scale_item.ICMScaleTrendTimeHeaderLayout;

import com.galvilio.bannerview.BannerViewPager;

import chart.data.GirthChartDataManager;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.device.ApiNameResolver;

import app.theme2.ViewTintUtils;

import app.logging.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Girth trend fragment. Uses GirthChartDataManager, ICMGirthTrendChartLayout. */
public class ICAFRulerGirthTrendFragment extends ICAFInitBaseFragment implements EventListener {
    public BannerViewPager bannerPager;

    public ICAFScaleTrendBannerAdapter bannerAdapter;

    /**
     * Primary tint color passed to the banner adapter when it is first created.
     */
    public int defaultMode = ViewTintUtils.primaryTintColor();

    public List bannerItems = new ArrayList();

    public ICMTextButton historyButton;

    public ICMGirthTrendChartLayout chartLayout;

    /**
     * Key into the trend maps; it stays "1" until a banner page is selected.
     */
    public String selectedIndexType = String.valueOf(1);

    public List girthDataList = new ArrayList();

    /**
     * Event name derived from the request class through ApiNameResolver; the same value is used to
     * register, to unregister and to match incoming messages.
     */
    public String accountSettingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());

    /**
     * Defers the handling of page selection until onPageSelected has returned.
     */
    public Handler handler = new Handler();

    public ICMScaleTrendTimeHeaderLayout timeHeaderLayout;

    /**
     * Time mode: fillChartViewsData reads the day map for 1011, the month map for 1012 and the
     * year map for 1013.
     */
    public int selectedType = 1011;

    public GirthChartDataManager dataManager;

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_girth_trend;
    }

    @Override
    public void initData() {
        this.reloadData();
    }

    @Override
    public void initView(View view) {
        bannerPager = view.findViewById(R.id.banner_cat);
        chartLayout = view.findViewById(R.id.mChartLayout);
        timeHeaderLayout = view.findViewById(R.id.timeLayout);
        historyButton = view.findViewById(R.id.measurementHistoryButton);
        historyButton.setOnClickListener(
            v ->
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_girth_history").navigation()
        );
        timeHeaderLayout.setOnChangeTimeModeListener(
            type -> {
                this.switchTimeMode(type);
            }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        historyButton.setText(StringResourceUtils.getString(R.string.v1_9_19));
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        EventBus.getInstance().register(accountSettingKey, this);
    }

    @Override
    public void onViewRecycled() {
        // Unregisters the same key that onAfterInitView registered.
        EventBus.getInstance().unregister(accountSettingKey, this);
    }

    @Override
    public void onReceiveNotification(String name, EventMessage msg) {
        LogHelper.logVerbose("SCALE", pageClassName, "onReceiveNotification name:" + name);
        if (accountSettingKey.equals(name)) {
            ICAFDBAccountSettingUpdateResponse data = (ICAFDBAccountSettingUpdateResponse) msg.data;
            // Reload when the weight unit setting changes.
            if ("AccountWeightUnit".equals(data.getSettingName())) {
                this.reloadData();
            }
        }
    }

    private void loadData() {
        dataManager = new GirthChartDataManager(this.getContext());
        // The loading view appears only for a long data range, but onDataLoaded calls hideLoading
        // in every case.
        if (dataManager.isLongRange(this.girthDataList)) {
            showDefaultLoading();
        }
        dataManager.calculateAsync(this.girthDataList, () -> this.onDataLoaded());
    }

    public final void onDataLoaded() {
        hideLoading();
        updateBanner(true);
    }

    /**
     * Passing false keeps the banner at the adapter's selected position, and the chart is then
     * redrawn for the new mode.
     */
    private void switchTimeMode(int timeMode) {
        this.selectedType = timeMode;
        updateBanner(false);
        fillChartViewsData();
    }

    /**
     * Rebuilds bannerItems from the manager's recent indexes for selectedType, and leaves it empty
     * when no manager exists yet. The first call creates the adapter and configures the pager once
     * (6dp margin, 82dp reveal on both sides, no looping, page style 8); later calls only recreate
     * the pager with the new items.
     */
    private void updateBanner(boolean isScrollToEnd) {
        bannerItems.clear();
        if (dataManager != null) {
            List list = dataManager.getRecentIndexes(selectedType);
            bannerItems.addAll(list);
        }
        if (bannerAdapter == null) {
            bannerAdapter = new ICAFScaleTrendBannerAdapter(defaultMode);
            bannerPager
                .setAdapter(bannerAdapter);
            bannerPager.setPageMargin(CommonUtils.dpToPx(6))
                .setRevealWidth(CommonUtils.dpToPx(82), CommonUtils.dpToPx(82))
                .setCanLoop(false)
                .setPageStyle(8)
                .registerOnPageChangeCallback(
                    new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(
                            int position,
                            float offset,
                            int offsetPixels
                        ) {
                            super.onPageScrolled(position, offset, offsetPixels);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            super.onPageScrollStateChanged(state);
                        }

                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // Posting runs the chart refill after the pager's callback finishes,
                            // not inside it.
                            handler.post(() -> {
                                notifySelected(position);
                            });
                        }

                        private void notifySelected(int position) {
                            LogHelper.logVerbose(getPlaceholderText(), pageClassName, "change onPageSelected() ");
                            bannerAdapter.setSelectedPosition(position);
                            // The page position indexes bannerItems, so the chart key follows the
                            // page shown.
                            selectedIndexType = ((ICAFBodyIndexInfo) bannerItems.get(position)).getStrIndexType();
                            fillChartViewsData();
                        }
                    }
                )
                .create(bannerItems);
        } else {
            bannerPager.create(bannerItems);
        }
        // After a data load the chart is reset; the pager is set to page 0 without animation only
        // when it is already at 0, and otherwise it stays where it is.
        if (isScrollToEnd) {
            chartLayout.resetChart();
            if (bannerPager.getCurrentItem() == 0) {
                bannerPager.setCurrentItem(0, false);
            }
        } else {
            // The time mode switch restores the position the adapter last recorded as selected.
            int position = bannerAdapter.getSelectedPosition();
            bannerPager.setCurrentItem(position, false);
        }
    }

    private void fillChartViewsData() {
        LogHelper.logVerbose(this.getPlaceholderText(), this.pageClassName, "change fillChartViewsData()");
        if (dataManager == null) {
            return;
        }
        List dataList = null;
        // A type outside 1011 to 1013, or a key missing from the map, leaves dataList null, and
        // that null is passed to updateChart.
        switch (selectedType) {
            case 1011: {
                Map map = dataManager.getDayTrendMap();
                dataList = (List)map.get(this.selectedIndexType);
                break;
            }
            case 1012: {
                Map map = dataManager.getMonthTrendMap();
                dataList = (List)map.get(this.selectedIndexType);
                break;
            }
            case 1013: {
                Map map = dataManager.getYearTrendMap();
                dataList = (List)map.get(this.selectedIndexType);
                break;
            }
        }
        chartLayout.updateChart(dataList, selectedType, this.selectedIndexType);
    }

    public void reloadData() {
        // Clearing first keeps repeated reloads from duplicating records; every reload also builds
        // a fresh data manager.
        this.girthDataList.clear();
        girthDataList.addAll(ICAFCommonlyCenter.getInstance().getListAllGirthData());
        this.loadData();
    }
}
