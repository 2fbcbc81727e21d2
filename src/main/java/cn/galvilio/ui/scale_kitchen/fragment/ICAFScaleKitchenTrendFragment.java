/*
 * Shows kitchen-scale records as two stacked bar charts, one by nutrient and one by meal, plus two
 * summary panels and a category list, all for the period chosen in a time-control header.
 * loadKitchenData reads all records, sets the header's time bounds, rebuilds both charts and
 * refreshes the summaries. Header callbacks, bar taps and the second header then move the
 * highlight, the period or the visible tab. Per-period results go into three maps keyed by the
 * period's start and end, and loadKitchenData clears them. records must be assigned by
 * loadKitchenData before any chart update or summary runs, because every total iterates it.
 */
package cn.galvilio.ui.scale_kitchen.fragment;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.scale_item.ICAFScaleKitchenTrendTimeControlHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleKitchenTrendSecondHeaderLayout;
import cn.galvilio.uikit.scale_kitchen.trend.ICMScaleKitchenTrendListLayout;
import cn.galvilio.uikit.scale_kitchen.trend.ICMScaleKitchenTrendMealsMainLayout;
import cn.galvilio.uikit.scale_kitchen.trend.ICMScaleKitchenTrendNutritionMainLayout;

import com.github.mikephil.charting.charts.RoundBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.RoundBarChartRenderer;

import app.event.EventListener;
import app.event.EventMessage;

import app.kitchen2.ChoiceOptions;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.KitchenTargetManager;

import app.logging.LogHelper;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Incoming events are only logged in onEvent2. All chart and summary work starts from
 * loadKitchenData, the header listener or bar taps.
 */
public class ICAFScaleKitchenTrendFragment extends ICAFInitBaseFragment implements EventListener {

    public ICAFScaleKitchenTrendTimeControlHeaderLayout timeControlHeader;
    public ICMScaleKitchenTrendSecondHeaderLayout secondHeader;
    
    // 二级TAB控件
    public LinearLayout nutritionTab;
    public LinearLayout mealsTab;
    public ICMTextButton historyButton;
    
    // 图表控件
    public RoundBarChart nutritionChart;
    public RoundBarChart mealsChart;
    
    // 营养摘要控件
    public ICMScaleKitchenTrendNutritionMainLayout nutritionMainLayout;
    
    // 食物摘要控件
    public ICMScaleKitchenTrendMealsMainLayout mealsMainLayout;
    
    // 列表和数据
    public ICMScaleKitchenTrendListLayout listLayout;
    /**
     * The source for every total below. It stays null until loadKitchenData assigns it.
     */
    public List<ICAFNutritionRecord> records;

    // 图表数据
    public List<BarEntry> nutritionEntries = new ArrayList<>();
    public List<BarEntry> mealEntries = new ArrayList<>();

    public List<String> calorieLabels = new ArrayList<>();
    public List<String> mealLabels = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public List<String> valueLabels = new ArrayList<>();
    /**
     * Caches the category list per period key, with the prepended header item already inserted, so
     * a cache hit needs no rebuild.
     */
    public Map<String, List<ICAFRvCommonInfo>> listCache = new HashMap<>();
    /**
     * Maps a period key to the summed amount for each nutrient type across the records in that
     * period.
     */
    public Map<String, Map<Integer, Double>> nutritionCache = new HashMap<>();
    /**
     * Maps a period key to meal types 1 to 4, each holding summed amounts per nutrient type for
     * the meals of that type.
     */
    public Map<String, Map<Integer, Map<Integer, Double>>> mealsCache = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.scale_kitchen_trend_layout;
    }

    @Override
    public void initData() {

    }

    /**
     * Binds every view field. It must run before the listeners, configureChart or any refresh,
     * since those dereference these fields.
     */
    @Override
    public void initView(View view) {
        timeControlHeader = view.findViewById(R.id.time_control);
        secondHeader = view.findViewById(R.id.second_header);
        nutritionTab = view.findViewById(R.id.nutrition_tab_layout);
        mealsTab = view.findViewById(R.id.meals_tab_layout);
        historyButton = view.findViewById(R.id.btn_food_history);
        nutritionChart = view.findViewById(R.id.nutrition_chart);
        mealsChart = view.findViewById(R.id.meals_chart);
        nutritionMainLayout = view.findViewById(R.id.ic_nutrition_main);
        mealsMainLayout = view.findViewById(R.id.ic_meals_main);
        listLayout = view.findViewById(R.id.ic_list);
        
        // 设置时间控制头部的监听器
        timeControlHeader.setOnScaleTrendTimeControlChangeListener(new ICAFScaleKitchenTrendTimeControlHeaderLayout.TrendTimeChangeListener() {
            @Override
            public void onNext() {
                // The meals chart follows only a plain move of the nutrition chart so their
                // highlights stay aligned. A chart whose new index falls outside its bars rebuilds
                // both charts through updateCharts.
                int oldIndex = ((RoundBarChartRenderer) nutritionChart.getRenderer()).getHighlightIndex();
                // moveHighlight either shifts the highlight by one or, at the last bar, rebuilds
                // both charts with updateCharts(false), which resets the highlight to 0.
                moveHighlight(nutritionChart, false);
                if (((RoundBarChartRenderer) nutritionChart.getRenderer()).getHighlightIndex() == oldIndex + 1) {
                    moveHighlight(mealsChart, false);
                }
                // The summaries and list are recomputed for whatever period the header reports
                // after the move, whether or not the charts were rebuilt.
                refreshAll();
            }
            
            @Override
            public void onPrevious() {
                // Mirrors onNext. Stepping left past bar 0 rebuilds both charts with
                // updateCharts(true), which puts the highlight on the mode's default index.
                int oldIndex = ((RoundBarChartRenderer) nutritionChart.getRenderer()).getHighlightIndex();
                moveHighlight(nutritionChart, true);
                if (((RoundBarChartRenderer) nutritionChart.getRenderer()).getHighlightIndex() == oldIndex - 1) {
                    moveHighlight(mealsChart, true);
                }
                refreshAll();
            }
            
            @Override
            public void refresh(int mode) {
                // 时间模式变化时重新加载数据
                timeControlHeader.setTimeSecond(timeControlHeader.getMaxSecond());
                updateCharts(true);
                refreshAll();
            }
        });
        
        // 设置二级头部的模式改变监听器
        secondHeader.setOnChangeTimeModeListener((pos) -> {
            // The second header's position picks which chart tab is visible. The data is already
            // built for both tabs.
            switchTab(pos);
        });
        
        // 设置图表样式
        configureChart(nutritionChart);
        configureChart(mealsChart);
        
        // 设置食谱历史按钮点击事件
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到食谱历史页面
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_history").navigation();
            }
        });
        // The button text is set from a string resource here rather than in the layout.
        historyButton.setText(StringResourceUtils.getString(R.string.scale_kitchen_food_history));
    }

    @Override
    public void onViewReady() {
        // The header is refreshed only once the view is ready, after initView has bound it.
        super.onViewReady();
        // 刷新时间控制头部
        timeControlHeader.refreshHeader();
    }

    /**
     * 移动高亮并判断是否需要刷新
     */
    public final void moveHighlight(RoundBarChart chart, boolean isPrevious) {
        // 获取当前高亮位置
        RoundBarChartRenderer renderer = (RoundBarChartRenderer) chart.getRenderer();
        // Example: highlight 6 with 7 bars (0 to 6). Stepping next gives 7, which is out of range,
        // so the charts are rebuilt. Stepping previous gives 5, which only moves the highlight.
        int newIndex = renderer.getHighlightIndex() + (isPrevious ? -1 : 1);
        
        // 检查新位置是否在有效范围内
        if (newIndex >= 0 && newIndex < chart.getBarData().getDataSetByIndex(0).getEntryCount()) {
            // 在有效范围内，直接更新高亮
            renderer.setHighlightIndex(newIndex);
            // Only a redraw is needed here, because the renderer reads the highlight index when it
            // draws.
            chart.invalidate();
        } else {
            // 超出范围，需要刷新图表
            updateCharts(isPrevious);
        }
    }

    /**
     * 更新所有图表
     */
    public final void updateCharts(boolean fragmentJump) {
        // Both charts are rebuilt with the same flag, so their highlight index and period list
        // stay equal.
        updateChart(nutritionChart, fragmentJump);
        updateChart(mealsChart, fragmentJump);
    }

    /**
     * 切换显示营养趋势或食物趋势视图
     */
    public final void switchTab(int pos) {
        // 根据pos切换显示视图
        nutritionTab.setVisibility(pos == 0 ? View.VISIBLE : View.INVISIBLE);
        // Any nonzero position shows the meals tab. INVISIBLE keeps the hidden tab's layout space,
        // so the page does not shift.
        mealsTab.setVisibility(pos != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 配置图表样式
     */
    public final void configureChart(RoundBarChart chart) {
        chart.setRoundedBarRadius(4); // 设置圆角半径
        
        chart.getDescription().setEnabled(false);

        // Values are drawn only when fewer than 40 are visible. Data sets later turn value drawing
        // off anyway.
        chart.setMaxVisibleValueCount(40);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(true);

        AxisBase leftAxis = chart.getAxisLeft();
        // Bars start at zero, so stacked heights compare directly with the target lines added in
        // updateChart.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        chart.getAxisRight().setEnabled(false); // no right axis

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 gives one x label per bar index, which matches the
        // IndexAxisValueFormatter labels.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true); // 启用网格线
        xAxis.setGridColor(Color.parseColor("#F0F4F7")); // 设置网格线颜色
        xAxis.setTextColor(Color.parseColor("#86909C")); // 设置x轴文字颜色

        chart.getLegend().setEnabled(false);
        chart.setFitBars(false);
        // With scaling and dragging off, the visible bars are exactly the period list built in
        // updateChart.
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);

        // 启用高亮功能
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(false);
        chart.setNoDataText(StringResourceUtils.getString(R.string.scale_kitchen_no_data));
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        // Theme parameters come from the shared common center once the listeners are set up.
        applyTheme(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
    }

    @Override
    public void onViewRecycled() {

    }

    @Override
    public void onEvent2(String s, EventMessage eventMessage) {
        // Events are only logged, tagged with the page class name. No data is reloaded here.
        LogHelper.logVerbose("SCALE_KITCHEN", pageClassName,
                "onReceiveNotification name:" + s);
    }

    /**
     * Called when records are replaced. Otherwise the cached totals for a period key would
     * describe the old records.
     */
    public final void clearCaches() {
        nutritionCache.clear();
        mealsCache.clear();
        listCache.clear();
    }

    /**
     * Example: {1700000000, 1700086399} gives "1700000000-1700086399". Equal bounds give equal
     * keys across all three caches.
     */
    public final String buildRangeKey(long[] range) {
        return range[0] + "-" + range[1];
    }

    /**
     * Sums every nutrient amount from each record whose measure time lies in the period. A cached
     * map is returned as is. A period with no records yields an empty map, which is cached too.
     */
    public final Map<Integer, Double> getNutritionTotals(long[] range) {
        String key = buildRangeKey(range);
        Map<Integer, Double> cached = nutritionCache.get(key);
        if (cached != null) {
            return cached;
        }
        Map<Integer, Double> totals = new HashMap<>();
        for (ICAFNutritionRecord record : records) {
            long time = record.getMeasure_time();
            // Both bounds are inclusive, so a record exactly at range[1] counts in this period.
            if (time >= range[0] && time <= range[1]) {
                FoodCategoryRepository.getInstance().getRecordNutrition(record).forEach((type, amount) ->
                        totals.merge(type, amount, Double::sum));
            }
        }
        nutritionCache.put(key, totals);
        return totals;
    }

    /**
     * Sums nutrient amounts per meal type over the records in the period. The result is cached by
     * period key like the nutrition totals.
     */
    public final Map<Integer, Map<Integer, Double>> getMealTotals(long[] range) {
        String key = buildRangeKey(range);
        Map<Integer, Map<Integer, Double>> cached = mealsCache.get(key);
        if (cached != null) {
            return cached;
        }
        Map<Integer, Map<Integer, Double>> totals = new HashMap<>();
        // Types 1 to 4 are seeded up front, so callers can call get(1) through get(4) without a
        // null check even for an empty period.
        totals.put(1, new HashMap<>());
        totals.put(2, new HashMap<>());
        totals.put(3, new HashMap<>());
        totals.put(4, new HashMap<>());
        for (ICAFNutritionRecord record : records) {
            long time = record.getMeasure_time();
            if (time < range[0] || time > range[1]) {
                continue;
            }
            for (ICAFMeal meal : record.getMeals()) {
                for (Map.Entry<Integer, Double> entry : FoodCategoryRepository.getInstance().getMealNutrition(meal).entrySet()) {
                    // A meal whose type is not 1 to 4 gets no map, so its amounts are skipped
                    // rather than added.
                    Map<Integer, Double> mealTotals = totals.get(meal.getType());
                    if (mealTotals != null) {
                        mealTotals.merge(entry.getKey(), entry.getValue(), Double::sum);
                    }
                }
            }
        }
        mealsCache.put(key, totals);
        return totals;
    }

    /**
     * Fills the nutrition panel for the header's current period. The totals come from the shared
     * cache.
     */
    public final void updateNutritionSummary() {
        long[] range = TimeFormat.getPeriodBounds(timeControlHeader.getCurrentStartSecond(), timeControlHeader.getTimeMode());
        Map<Integer, Double> totals = getNutritionTotals(range);

        // Amounts show one decimal followed by the gram unit. A missing nutrient shows as 0.
        nutritionMainLayout.fatItem.tvValue.setText(UnitFormatter.formatNumber(totals.getOrDefault(2, 0.0), 1) +StringResourceUtils.getString(R.string.unit_g));
        nutritionMainLayout.proteinItem.tvValue.setText(UnitFormatter.formatNumber(totals.getOrDefault(4, 0.0), 1)+StringResourceUtils.getString(R.string.unit_g));
        nutritionMainLayout.carbsItem.tvValue.setText(UnitFormatter.formatNumber(totals.getOrDefault(3, 0.0), 1)+StringResourceUtils.getString(R.string.unit_g));
        // Each share is an energy amount over key 1's total. Example: key 2 = 50 and key 1 = 2000
        // gives 50*4/2000*100 = 10, shown as "10%". Keys 2 and 4 are multiplied by 4 and key 3 by
        // 9.
        double fatPct = totals.getOrDefault(2, 0.0)*4 / totals.getOrDefault(1, 0.0) * 100;
        nutritionMainLayout.fatItem.tvExtra.setText((int)Math.round(fatPct) + "%");
        double proPct = totals.getOrDefault(4, 0.0)*4 / totals.getOrDefault(1, 0.0) * 100;
        nutritionMainLayout.proteinItem.tvExtra.setText((int)Math.round(proPct) + "%");
        double carbPct = totals.getOrDefault(3, 0.0)*9 / totals.getOrDefault(1, 0.0) * 100;
        nutritionMainLayout.carbsItem.tvExtra.setText((int)Math.round(carbPct) + "%");
    }

    /**
     * Fills the meals panel from key 1 of each meal type's totals. Types 1 to 4 feed the carbs,
     * protein, fat and extra items.
     */
    public final void updateMealsSummary() {
        long[] range = TimeFormat.getPeriodBounds(timeControlHeader.getCurrentStartSecond(), timeControlHeader.getTimeMode());
        Map<Integer, Map<Integer, Double>> totals = getMealTotals(range);

        double carb = totals.get(1).getOrDefault(1, 0.0);
        double protein = totals.get(2).getOrDefault(1, 0.0);
        double fat = totals.get(3).getOrDefault(1, 0.0);
        double extra = totals.get(4).getOrDefault(1, 0.0);
        FoodCategoryRepository.getInstance();
        // calculateShares returns four integers in the same order as its arguments. They are read
        // by index 0 to 3 below.
        int[] percents = FoodCategoryRepository.calculateShares(carb, protein, fat, extra);
        mealsMainLayout.carbsItem.tvValue.setText(UnitFormatter.formatNumber(carb, 1) + StringResourceUtils.getString(R.string.unit_gram) +
                "  " + percents[0] + "%");
        mealsMainLayout.proteinItem.tvValue.setText(UnitFormatter.formatNumber(protein, 1) + StringResourceUtils.getString(R.string.unit_gram) +
                "  " + percents[1] + "%");
        mealsMainLayout.fatItem.tvValue.setText(UnitFormatter.formatNumber(fat, 1) + StringResourceUtils.getString(R.string.unit_gram) +
                "  " + percents[2] + "%");
        mealsMainLayout.extraItem.tvValue.setText(UnitFormatter.formatNumber(extra, 1) + StringResourceUtils.getString(R.string.unit_gram) +
                "  " + percents[3] + "%");
    }

    /**
     * The nutrition summary runs first, so refreshCategoryList's getNutritionTotals call for the
     * same period is a cache hit.
     */
    public final void refreshAll() {
        updateNutritionSummary();
        updateMealsSummary();
        refreshCategoryList();
    }

    /**
     * Builds the category list from the integer choices and the period's nutrition totals, or
     * reuses the cached list for the same period key.
     */
    public final void refreshCategoryList(){
        long[] range = TimeFormat.getPeriodBounds(timeControlHeader.getCurrentStartSecond(), timeControlHeader.getTimeMode());
        String key = buildRangeKey(range);
        List<ICAFRvCommonInfo> cachedList = listCache.get(key);
        if (cachedList == null) {
            // 获取营养数据
            Map<Integer, Double> nutritionData = getNutritionTotals(range);

            // 获取膳食分类列表
            cachedList = FoodCategoryRepository.buildCategoryList(
                    java.util.Arrays.asList(ChoiceOptions.getIntChoices()),
                    nutritionData,
                    null,
                    false
            );
            ICAFRvCommonInfo traditionInfo = new ICAFRvCommonInfo(1003);
            traditionInfo.setName(StringResourceUtils.getString(R.string.food_category_traditional_chinese_diet));
            traditionInfo.setSubViewType(666);
            // The header item is inserted before caching, so a later cache hit does not insert it
            // a second time.
            cachedList.add(0, traditionInfo);
            listCache.put(key, cachedList);
        }
        
        listLayout.refreshList(cachedList);

    }

    /**
     * 加载厨房数据
     */
    public void loadKitchenData() {
        // The caches are cleared before records is replaced, so no stale totals survive the
        // reload.
        clearCaches();
        // 获取所有厨房数据
        records = ICAFCommonlyCenter.getInstance().getListAllKitchenData();
        // 获取最早和最晚的记录时间（时间戳，秒）
        long minTimeSeconds = records.stream()
                .mapToLong(ICAFNutritionRecord::getMeasure_time)
                .min()
                .orElse(System.currentTimeMillis() / 1000);
        long maxTimeSeconds = records.stream()
                .mapToLong(ICAFNutritionRecord::getMeasure_time)
                .max()
                .orElse(System.currentTimeMillis() / 1000);
        
        // 更新时间控制头部的时间范围
        timeControlHeader.setMinSecond(minTimeSeconds);
        timeControlHeader.setMaxSecond(maxTimeSeconds);
        // Starting at the latest second makes the first view show the newest period.
        timeControlHeader.setTimeSecond(timeControlHeader.getMaxSecond());
        
        // fragmentJump true rebuilds both charts with the highlight on the mode's default index.
        updateCharts(true);
        refreshAll();
    }

    /**
     * 更新图表数据
     */
    public final void updateChart(RoundBarChart chart, boolean fragmentJump) {
        // Labels and bounds are built from the same start second, mode and flag, so label i names
        // the period of bar i.
        List<String> labels = TimeFormat.buildPeriodLabels(timeControlHeader.getCurrentStartSecond(),
                timeControlHeader.getTimeMode(), fragmentJump);
        AxisBase xAxis = chart.getXAxis();
        // The label count is forced to the period count, so every bar gets its own label.
        xAxis.setLabelCount(labels.size());
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        
        // 准备数据
        ArrayList<BarEntry> values = new ArrayList<>();
        
        // 获取时间段
        List<long[]> times = TimeFormat.buildPeriodBounds(timeControlHeader.getCurrentStartSecond(),
                timeControlHeader.getTimeMode(), fragmentJump);
        
        // 生成每个时间段的数据条目
        for (int i = 0; i < times.size(); i++) {
            // Identity comparison with the field chooses which series this chart shows. Any chart
            // other than nutritionChart gets the meal series.
            if (chart == nutritionChart) {
                // 营养图表：蛋白、脂肪、碳水
                Map<Integer, Double> timeData = getNutritionTotals(times.get(i));
                // Stack order is key 2 ×4, key 4 ×4, key 3 ×9. The color and stack-label arrays
                // below follow this same order.
                float[] stackedValues = new float[]{
                    timeData.getOrDefault(2, 0.0).floatValue() * 4, // 蛋白，单位转换为千卡
                    timeData.getOrDefault(4, 0.0).floatValue() * 4, // 脂肪，单位转换为千卡
                    timeData.getOrDefault(3, 0.0).floatValue() * 9  // 碳水，单位转换为千卡
                };
                values.add(new BarEntry(i, stackedValues));
            } else {
                // 膳食图表：宵夜、晚餐、午餐、早餐
                Map<Integer, Map<Integer, Double>> allTypeData = getMealTotals(times.get(i));
                // Stacks meal types 4, 3, 2, 1 using nutrient key 1. The color and label arrays
                // match this order.
                float[] stackedValues =  new float[]{
                    allTypeData.get(4).getOrDefault(1, 0.0).floatValue(), // 宵夜
                    allTypeData.get(3).getOrDefault(1, 0.0).floatValue(), // 晚餐 
                    allTypeData.get(2).getOrDefault(1, 0.0).floatValue(), // 午餐
                    allTypeData.get(1).getOrDefault(1, 0.0).floatValue()  // 早餐
                };
                values.add(new BarEntry(i, stackedValues));
            }
        }

        // With no records the data is cleared, so the chart shows the no-data text set in
        // configureChart. The entries built above are then discarded.
        if (records.isEmpty()) {
            chart.setData(null);
        }else {
            // 创建数据集
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
                set.setEntries(values);
                // Both notifications are needed: the data recomputes its min and max, and the
                // chart recomputes its axes from them.
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                String label = StringResourceUtils.getString(chart == nutritionChart ? R.string.scale_kitchen_trend_nutrition : R.string.scale_kitchen_trend_meals);
                BarDataSet set = new BarDataSet(values, label);
                set.setDrawValues(false); // 不绘制数值
                // The library's own highlight overlay is hidden. Selection is shown instead by the
                // renderer's highlight index and the faded other bars.
                set.setHighLightAlpha(0); // 不高亮显示值
                if (chart == nutritionChart) {
                    // 设置营养图表的颜色
                    set.setColors(
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_nutrition_protein_color),  // 蛋白
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_nutrition_fat_color),    // 脂肪
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_nutrition_carbs_color)   // 碳水
                    );
                    
                    // 设置图例标签
                    set.setStackLabels(new String[]{StringResourceUtils.getString(R.string.scale_kitchen_trend_nutrition_protein), StringResourceUtils.getString(R.string.scale_kitchen_trend_nutrition_fat),StringResourceUtils.getString(R.string.scale_kitchen_trend_nutrition_carbs)});
                } else {
                    // 设置膳食图表颜色
                    set.setColors(
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_meal_supper_color),  // 宵夜
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_meal_dinner_color),  // 晚餐
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_meal_lucnh_color),  // 午餐
                            ColorUtils.getColor(R.color.color_icm_kitchen_trend_meal_breakfast_color)  // 早餐
                    );
                    
                    // 设置图例标签
                    set.setStackLabels(new String[]{StringResourceUtils.getString(R.string.scale_kitchen_trend_meal_supper),StringResourceUtils.getString(R.string.scale_kitchen_trend_meal_dinner),StringResourceUtils.getString(R.string.scale_kitchen_trend_meal_lucnh),StringResourceUtils.getString(R.string.scale_kitchen_trend_meal_breakfast)});
                }

                List<BarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);

                BarData data = new BarData(dataSets);

                // Each bar takes 0.4 of the one-unit spacing between x indices.
                data.setBarWidth(0.4f);

                data.setValueTextColor(Color.WHITE);

                data.setDrawValues(false);
                chart.setData(data);
            }
        }
        
        // 设置目标线

        AxisBase leftAxis = chart.getAxisLeft();
        // 目标线不超过坐标轴上限
        double yMax;
        // The calorie target is read on every update, so a changed target shows on the next
        // rebuild.
        yMax = KitchenTargetManager.getInstance().getTarget().getTarget_heat();
        
        // medium is one twenty-fourth of leftAxis.getAxisMaximum(), and the line is capped at 22 of those
        // units. For example, with getAxisMaximum() = 2400 and a target of 3000, medium is 100, meSetting is
        // 2200, and the labeled line sits at 2300.
        float medium = leftAxis.getAxisMaximum() / 24f ;
        float meSetting = Math.min((float) yMax,medium*22);


        // Old lines are removed first. Otherwise each update would add another pair of target
        // lines.
        leftAxis.removeAllLimitLines();
        // 添加Y轴限制线
        LimitLine llTargetKitchen = new LimitLine(meSetting+medium, String.valueOf((int)yMax));
        // Line color 0 is fully transparent, so only the target number is drawn, one medium above
        // the dashed line.
        llTargetKitchen.setLineColor(0);
        llTargetKitchen.setTextColor(Color.parseColor("#515963"));
        leftAxis.addLimitLine(llTargetKitchen);
        String value = StringResourceUtils.getString(R.string.scale_kitchen_set_target);
        // The dashed line sits at the capped target, so it stays below the top of the axis.
        LimitLine llSuggestKitchen = new LimitLine(meSetting, value);
        llSuggestKitchen.setLineColor(Color.parseColor("#8D939A"));
        llSuggestKitchen.enableDashedLine(10f, 10, 0f);
        llSuggestKitchen.setTextColor(Color.parseColor("#515963"));
        leftAxis.addLimitLine(llSuggestKitchen);
        
        // Without fragmentJump, or for any mode other than 0 to 2, the highlight starts at bar 0.
        int high_light_pos = 0;
        // 如果fragmentJump为true，设置高亮到对应的索引
        if (fragmentJump) {
            // Modes 0, 1 and 2 select bar 6, 4 and 11 respectively.
            switch (timeControlHeader.getTimeMode()) {
                case 0:
                    // 日模式：设置到第7个点(0-based)
                    high_light_pos = 6;
                    break;
                case 1:
                    // 周模式：设置到第5个点(0-based)
                    high_light_pos = 4;
                    break;
                case 2:
                    // 月模式：设置到第12个点(0-based)
                    high_light_pos = 11;
                    break;
                default:
                    break;
            }
        }
        
        // 设置高亮位置和点击监听器
        RoundBarChartRenderer renderer = (RoundBarChartRenderer) chart.getRenderer();
        renderer.setHighlightIndex(high_light_pos);
        // Unselected bars are drawn at alpha 102 of 255, which is 40 percent opacity.
        renderer.setOtherBarsAlpha(102); // 设置透明度
            // 添加点击监听器，更新当前选中位置
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int index = (int) e.getX();
                // 更新renderer的索引，以便正确绘制高亮
                int absPos = (int) e.getX();
                // The time moves by the distance between the tapped bar and renderer.getHighlightIndex(). For
                // example, tapping bar 3 from 6 calls moveByStep(-3). The highlight and summaries
                // change only when that move is accepted.
                if(timeControlHeader.moveByStep(absPos - renderer.getHighlightIndex())) {
                    renderer.setHighlightIndex(index);
                    chart.invalidate(); // 重绘图表
                    refreshAll();
                }
            }
            
            @Override
            public void onNothingSelected() {
                // 未选中数据点
            }
        });
        // Redraws with the new data, limit lines and highlight index together.
        chart.invalidate();

        
    }

}
