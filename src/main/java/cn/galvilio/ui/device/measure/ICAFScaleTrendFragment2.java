/*
 * Draws a weight trend chart for one time window at a time, with a banner of the latest index
 * values in that window. loadWeights computes chart data asynchronously with ChartDataManager2,
 * then reloadAll rebuilds the list of windows (weightList) and the banner. Previous and next on
 * the time control move the window index stored per time-control mode in pageIndexByMode.
 * Selecting a banner page sets the index type (timeMode) and redraws the chart for the current
 * window. A weight-unit change reloads everything, and a target-weight change only redraws the
 * chart.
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
import cn.galvilio.center.page.response.ICAFPageSetTargetResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.scale_item.ICAFScaleTrendTimeControlHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleTrendChartLayout2;

import com.galvilio.bannerview.BannerViewPager;

import app.device.ApiNameResolver;
import app.chart2.ChartDataManager2;
import app.chart2.ChartUiPartner;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.report2.UnitFormatter;
import app.logging.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFScaleTrendFragment2 extends ICAFInitBaseFragment implements EventListener {
  public ICAFScaleTrendTimeControlHeaderLayout timeControl;
  public ICMScaleTrendChartLayout2 chartLayout;
  public ICMTextButton historyButton;
  public BannerViewPager bannerPager;
  public ICAFScaleTrendBannerAdapter2 bannerAdapter;
  /**
   * Refilled on each refreshBanner with the latest values inside the current window.
   */
  public final List<ICAFBodyIndexInfo> bannerItems = new ArrayList<>();
  public final String notifyKey =
      ApiNameResolver.getInstance()
          .toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());

  /**
   * Assigned in loadWeights; refreshBanner calls it without a null check, so a load must have
   * started first.
   */
  public ChartDataManager2 dataManager;

  /**
   * Time windows as long arrays, in the order built by loadWindowRange; element 0 of a window is
   * passed to the header as its start time.
   */
  public final List<long[]> weightList = new ArrayList<>();
  /**
   * Index type of the selected banner page, used to filter records and to decide whether the
   * target-weight line is drawn.
   */
  public int timeMode = 1;
  // 主线程 Handler：用于延后处理 banner 选中页
  public Handler handler = new Handler(Looper.getMainLooper());
  // 每个timeMode最后一次停留的page
  public final HashMap<Integer, Integer> pageIndexByMode = new HashMap<>();
  @Override
  public int getLayoutId() {
    return R.layout.fragment_scale_trend2;
  }

  @Override
  public void initData() {
    loadWeights();
  }

  @Override
  public void initView(View view) {
    timeControl = view.findViewById(R.id.time_control_view);
    chartLayout = view.findViewById(R.id.chart_view2);
    bannerPager = view.findViewById(R.id.page_viewer);
    historyButton = view.findViewById(R.id.history_button);
    historyButton.setOnClickListener(
        v -> {
          ICAFRouter.getInstance()
              .buildPostcard("/ic_common/page/device_scale_weight_data_history")
              .navigation();
        });

    timeControl.setOnScaleTrendTimeControlChangeListener(
        new ICAFScaleTrendTimeControlHeaderLayout.TrendTimeChangeListener() {
          @Override
          public void onNext() {
            // At the last window nothing is refreshed; otherwise 336 matches neither 333 nor 334,
            // so the windows are kept and only the banner and chart follow the new index.
            if (!next()) {
              return;
            }
            refreshBanner(336);
          }

          @Override
          public void onPrevious() {
            if (!previous()) {
              return;
            }
            refreshBanner(336);
          }

          @Override
          public void refresh(int timeMode) {
            refreshBanner(timeMode);
          }
        });
  }

  /**
   * Completion callback of loadWeights: 333 rebuilds the windows, forgets the stored positions and
   * resets the chart.
   */
  public final void reloadAll() {
    hideLoading();
    refreshBanner(333);
  }

  /**
   * 移到上一个时间范围，已是第一个时返回 false
   */
  public final boolean previous() {
    int timeModel = timeControl.getTimeMode();
    int nowPage = getCurrentIndex();
    // Example: at index 0 this returns false and the stored index is left unchanged.
    if (nowPage - 1 < 0) {
      return false;
    }
    pageIndexByMode.put(timeModel, nowPage - 1);
    return true;
  }

  /**
   * 移到下一个时间范围，已是最后一个时返回 false
   */
  public final boolean next() {
    int timeModel = timeControl.getTimeMode();
    int nowPage = getCurrentIndex();
    // Example: with 5 windows and current index 4, 4+1 >= 5 so this returns false.
    if (nowPage + 1 >= weightList.size()) {
      return false;
    }
    pageIndexByMode.put(timeModel, nowPage + 1);
    return true;
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    // timeControl is null until initView has run, so there is nothing to theme yet.
    if (timeControl == null) {
      return;
    }
    timeControl.applyTheme();
    historyButton.setThemeColor(getThemeParams().getThemeColor());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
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

    EventBus.getInstance().register(notifyKey, this);
    // A second key, for target-weight changes; both registrations are undone in onViewRecycled.
    EventBus.getInstance().register(ICAFPageSetTargetResponse.class.getName(), this);
  }

  @Override
  public void onViewRecycled() {
    EventBus.getInstance().unregister(notifyKey, this);
    EventBus.getInstance().unregister(ICAFPageSetTargetResponse.class.getName(), this);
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
    } else if (ICAFPageSetTargetResponse.class.getName().equals(key)) {
      // 目标体重变化后重画图表
      fillChartViewsData();
    }
  }

  public final void fillChartViewsData() {
    LogHelper.logVerbose(getLogTag(), pageClassName, "change fillChartViewsData()");
    if (dataManager == null) return;

    // Computed once and used for filtering, chart items, counts and the header, so all of them
    // describe the same window.
    long[] dateRange = getCurrentRange();
    List indexInfoList =
        dataManager.filterByTimeRange(
            timeControl.getTimeMode(),
            timeControl.getHalfDayMode(),
            timeMode,
            dateRange);
    List timeItemList =
        ChartUiPartner.getInstance()
            .buildChartItems(
                timeControl.getTimeMode(),
                timeControl.getHalfDayMode(),
                dateRange,
                indexInfoList);

    // 时间模式 228 按半天统计条数，其余模式取窗口内数据条数
    int summaryCount =
        timeControl.getTimeMode() == 228
            ? dataManager.countRecords(
                timeControl.getHalfDayMode(), timeMode, dateRange)
            : indexInfoList.size();

    // 时间表头
    timeControl.updateTimeText(dateRange[0]);

    // 汇总
    chartLayout.updateSummary(summaryCount, indexInfoList);

    // 指标 1 且设置了目标体重时带目标体重线，否则为 -1
    double normal = -1.0;
    String normalValue = "";
    // With any other index type, normal stays -1.0 and normalValue stays empty.
    if (timeMode == 1) {
      ICAFUser currentUser = ICAFCommonlyCenter.getInstance().getUserActive();
      // A missing user or a target of 0 or less leaves the line off.
      if (currentUser != null && currentUser.getDoubleTargetWeight() > 0) {
        normal = currentUser.getDoubleTargetWeight();
        normalValue =
            UnitFormatter.formatWithSuffixRounded(
                normal,
                "",
                ICAFCommonlyCenter.getInstance().getUnitWeight());
      }
    }
    // 图表数据
    chartLayout.setChartData(
        timeControl.getTimeMode(),
        timeItemList,
        normal,
        normalValue);
  }

  /** 当前时间范围；没有时间范围时取当前时间所在的范围 */
  public final long[] getCurrentRange() {
    // When there are no windows, the range is built around the current time in seconds.
    if (weightList.size() == 0) {
      return ChartUiPartner.getInstance()
          .normalizeRange(
              timeControl.getTimeMode(), System.currentTimeMillis() / 1000L);
    }
    return weightList.get(getCurrentIndex());
  }

  // 根据缓存定位，获取当前时间范围的下标
  public final int getCurrentIndex() {
    int timeModel = timeControl.getTimeMode();
    Integer key = pageIndexByMode.get(timeModel);

    // -1 marks a mode with no stored position and falls through to the last window.
    int nowPage = key != null ? key : -1;
    int size = weightList.size();
    // Returning 0 for an empty list keeps callers in range; getCurrentRange checks for emptiness
    // before indexing.
    if (size == 0) {
      return 0;
    }
    // Example: with 5 windows, a stored 2 gives 2, and a stored 7 or none gives 4. The newest
    // position is used whenever the stored one no longer fits.
    if (nowPage >= 0 && nowPage < weightList.size()) {
      return nowPage;
    } else {
      return weightList.size() - 1;
    }
  }

  public void loadWeights() {
    if (getContext() == null) {
      return;
    }
    List allWeight =
        ICAFCommonlyCenter.getInstance().getListAllWeightData();
    // Each load replaces the manager; refreshBanner and fillChartViewsData then read the new one.
    dataManager = new ChartDataManager2(getContext());

    // Loading is shown only for large lists and is hidden in reloadAll.
    if (dataManager.isLargeList(allWeight)) {
      showDefaultLoading();
    }
    ICAFScaleTrendFragment2 self = this;
    dataManager.calculateAllChartDataAsync(
        allWeight,
        () -> {
          self.reloadAll();
        });
  }

  public void reloadWeights() {
    loadWeights();
  }

  /**
   * The parameter shadows the timeMode field; here it is a refresh code. Values passed through the
   * time control's refresh callback are handled the same way.
   */
  public final void refreshBanner(int timeMode) {
    // 333：重算时间范围并清空各模式记录的下标；334：只重算时间范围
    if (timeMode == 333 || timeMode == 334) {
      loadWindowRange();
    }

    // Only a full reload clears the stored positions, because a rebuilt window list can change
    // what each index points to.
    if (timeMode == 333) {
      pageIndexByMode.clear();
    }

    bannerItems.clear();
    // Uses the window picked by getCurrentIndex, so after previous or next the banner shows that
    // window's values.
    bannerItems.addAll(
        dataManager.getLatestIndexInfos(
            timeControl.getTimeMode(), timeControl.getHalfDayMode(), getCurrentRange()));
    // The pager is configured and the callback registered on the first call only; later calls
    // rebuild the pages.
    if (bannerAdapter == null) {
      bannerAdapter = new ICAFScaleTrendBannerAdapter2(getThemeParams().getThemeColor());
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

    if (timeMode == 333) {
      // 重置图表
      chartLayout.resetChart();
      // 当前已在第 0 页时显式再选中一次
      if (bannerPager.getCurrentItem() == 0) {
        bannerPager.setCurrentItem(0, false);
      }
    } else {
      int selectedIndex = bannerAdapter.getSelectedPosition();
      // The new window may have fewer items than before. Example: selected 3 with 2 items falls
      // back to page 0.
      if (selectedIndex >= bannerItems.size()) {
        selectedIndex = 0;
      }
      bannerPager.setCurrentItem(selectedIndex, false);
    }
  }

  private void handlePageSelected(int position) {
    LogHelper.logVerbose(getLogTag(), pageClassName, "change onPageSelected() ");
    bannerAdapter.setSelectedPosition(position);

    // bannerItems must still hold this position when the posted work runs.
    timeMode = bannerItems.get(position).getnIndexType();
    fillChartViewsData();
  }

  // 加载时间范围
  public final void loadWindowRange() {
    weightList.clear();

    // Without a manager, the window list is built from an empty input.
    List rawRanges = dataManager != null ?
            dataManager.getIndexList(timeControl.getTimeMode(), 234, 1) :
            new ArrayList<>();
    weightList.addAll(ChartUiPartner.getInstance().buildTimeRanges(
            timeControl.getTimeMode(), rawRanges));
  }
}
