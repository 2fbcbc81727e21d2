/*
 * Shows weight trend charts with a swipeable banner of the latest body-index values above them.
 * initData copies all stored weight records and has a new ChartDataManager compute the chart maps
 * on a background task, with a loading view while a long span is computed. When the task finishes,
 * refreshBanner rebuilds the banner. Selecting a banner page sets timeMode from that page's index
 * type and redraws the chart. A change of the account weight-unit setting, received through the
 * event bus, repeats the whole load.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.scale_item.ICMScaleTrendChartLayout;
import cn.galvilio.uikit.scale_item.ICMScaleTrendTimeHeaderLayout;

import com.galvilio.bannerview.BannerViewPager;

import app.device.ApiNameResolver;
import app.chart2.ChartDataManager;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ICAFScaleTrendFragment extends ICAFInitBaseFragment implements EventListener {
  public BannerViewPager bannerPager;
  // banner 数据
  public List<ICAFBodyIndexInfo> bannerItems = new ArrayList<>();
  // 全部体重数据
  public List allWeights = new ArrayList<>();
  /**
   * Chooses the map that fillChartViewsData reads: 1011 the day map, 1012 the month map, 1013 the
   * year map. The time header changes it through setChartMode.
   */
  public int chartMode = 1011;
  /**
   * Key used to look up the chart map. Each page selection overwrites it with the selected banner
   * item's index type.
   */
  public int timeMode = 1;
  /**
   * Runs handlePageSelected after the pager callback returns.
   */
  public Handler handler = new Handler();
  /**
   * onDestroyView clears pending messages from this handler only.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public ICMScaleTrendChartLayout chartLayout;
  public ICMScaleTrendTimeHeaderLayout timeHeader;
  public ICMTextButton historyButton;
  /**
   * Name of the response event for account-setting updates, derived from the request class name;
   * used both to register and to match incoming keys.
   */
  public String notifyKey =
      ApiNameResolver.getInstance()
          .toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
  public ICAFScaleTrendBannerAdapter bannerAdapter;
  public ChartDataManager dataManager;
  /** initView 完成后为 true */
  public boolean viewCreated = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_scale_trend;
  }

  @Override
  public void initData() {
    loadWeights();
  }

  /**
   * Replaces the contents rather than appending, so repeated reloads such as a unit change do not
   * duplicate records.
   */
  private void loadWeights() {
    allWeights.clear();
    allWeights.addAll(ICAFCommonlyCenter.getInstance().getListAllWeightData());
    loadChartData();
  }

  @Override
  public void initView(View view) {
    bannerPager = view.findViewById(R.id.page_viewer);
    chartLayout = view.findViewById(R.id.chart_view);
    timeHeader = view.findViewById(R.id.time_header);
    historyButton = view.findViewById(R.id.history_button);
    historyButton.setOnClickListener(
        v ->
            ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scale_weight_data_history")
                .navigation());
    timeHeader.setOnChangeTimeModeListener(mode -> setChartMode(mode));
    // Set last, so onViewReady refreshes only after every view reference above is assigned.
    viewCreated = true;
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    historyButton.setThemeColor(getThemeParams().getThemeColor());
    timeHeader.refreshIndicatorColors();
    // view 已创建时直接刷新
    if (viewCreated) {
      refreshBanner(false);
      fillChartViewsData();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mainHandler != null) {
      mainHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onBeforeInitView() {
    super.onBeforeInitView();
    setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
  }

  @Override
  public void onInitListeners() {
    super.onInitListeners();
    historyButton.setText(StringResourceUtils.getString(R.string.ICMeasureLeftModeEntrance4));
  }

  @Override
  public void onAfterInitView() {
    super.onAfterInitView();
    // Paired with the unregister in onViewRecycled; the same key and listener must be used in
    // both.
    EventBus.getInstance().register(notifyKey, this);
  }

  @Override
  public void onViewRecycled() {
    EventBus.getInstance().unregister(notifyKey, this);
  }

  @Override
  public void onReceiveNotification(String key, EventMessage data) {
    LogHelper.logVerbose("SCALE", pageClassName, "onReceiveNotification name:" + key);
    if (notifyKey.equals(key)) {
      ICAFDBAccountSettingUpdateResponse body =
          (ICAFDBAccountSettingUpdateResponse) data.data;
      if ("AccountWeightUnit".equals(body.getSettingName())) {
        loadWeights();
      }
    }
  }

  private void fillChartViewsData() {
    LogHelper.logVerbose(getLogTag(), pageClassName, "change fillChartViewsData()");
    // dataManager is assigned in loadChartData before its calculation finishes, so this only skips
    // drawing before any load has started.
    if (dataManager == null) {
      return;
    }
    List items;
    switch (chartMode) {
      case 1011:
        items = (List) dataManager.getDayChartMap().get(timeMode);
        break;
      case 1012:
        items = (List) dataManager.getMonthChartMap().get(timeMode);
        break;
      case 1013:
        items = (List) dataManager.getYearChartMap().get(timeMode);
        break;
      // Any other chartMode passes null data to the chart layout.
      default:
        items = null;
        break;
    }
    chartLayout.setChartData(items, chartMode, timeMode);
  }

  /**
   * isSpanTooLong 为 true 时先显示 loading，异步计算完成后回调 onDataLoaded。
   */
  public final void loadChartData() {
    if (getContext() == null)
      return;
    // Each load builds a new manager; the previous one and its results are dropped.
    dataManager = new ChartDataManager(getContext());
    // The loading view is shown only for long spans; onDataLoaded hides it in either case.
    if (dataManager.isSpanTooLong(allWeights)) {
      showDefaultLoading();
    }
    ICAFScaleTrendFragment self = this;
    dataManager.calculateAsync(
        allWeights,
        () -> {
          self.onDataLoaded();
        });
  }

  public final void onDataLoaded() {
    hideLoading();
    // 数据加载完成：整量刷新
    refreshBanner(true);
  }

  public final void setChartMode(int mode) {
    chartMode = mode;
    // 切换时间模式：不重置选中位置
    refreshBanner(false);
  }

  /**
   * @param resetPosition true 时重置图表并回到第 0 页；false 时回到适配器记录的选中位置
   */
  public final void refreshBanner(boolean resetPosition) {
    // Cleared and refilled on every call; the list stays empty while dataManager is null.
    bannerItems.clear();
    if (dataManager != null) {
      bannerItems.addAll(dataManager.getLatestIndexes(chartMode));
    }
    // The adapter, page styling and page-change callback are set up on the first call only. Later
    // calls update the shadow colour and rebuild the pages from bannerItems.
    if (bannerAdapter == null) {
      bannerAdapter = new ICAFScaleTrendBannerAdapter(getThemeParams().getThemeColor());
      bannerPager.setAdapter(bannerAdapter);
      bannerPager
        .setPageMargin(CommonUtils.dpToPx(6.0F))
        .setRevealWidth(CommonUtils.dpToPx(82.0F), CommonUtils.dpToPx(82.0F))
        .setCanLoop(false)
        .setPageStyle(8)
        .registerOnPageChangeCallback(
          new ViewPager2.OnPageChangeCallback() {
              @Override
              public void onPageScrolled(
                  int position, float positionOffset, int positionOffsetPixels) {
                  super.onPageScrolled(position, positionOffset, positionOffsetPixels);
              }

              @Override
              public void onPageSelected(final int position) {
                  super.onPageSelected(position);
                  // 延后到下一次消息循环再处理选中页
                  handler.post(() -> handlePageSelected(position));
              }

              @Override
              public void onPageScrollStateChanged(int state) {
                  super.onPageScrollStateChanged(state);
              }
          })
        .create(bannerItems);
    } else {
      bannerAdapter.setShadowColor(getThemeParams().getThemeColor());
      bannerPager.create(bannerItems);
    }
    // A full refresh after new data clears the chart. A chart-mode switch instead returns the
    // pager to the page the adapter last recorded.
    if (resetPosition) {
      // 整量刷新：重置图表
      chartLayout.resetChart();
      // 当前已在第 0 页时显式再选中一次
      if (bannerPager.getCurrentItem() == 0) {
        bannerPager.setCurrentItem(0, false);
      }
    } else {
      bannerPager.setCurrentItem(bannerAdapter.getSelectedPosition(), false);
    }
  }

  private void handlePageSelected(int position) {
      LogHelper.logVerbose(getLogTag() ,pageClassName, "change onPageSelected() ");
      // Records the selection so that a later refreshBanner(false) can restore the same page.
      bannerAdapter.setSelectedPosition(position);
      // bannerItems must already hold the page at this position; the index type picks the entry in
      // the chart map.
      ICAFScaleTrendFragment.this.timeMode = bannerItems.get(position).getnIndexType();
      ICAFScaleTrendFragment.this.fillChartViewsData();
  }
}
