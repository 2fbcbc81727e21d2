/*
 * Binds the skip-activity screen's cards in a RecyclerView. Each row's viewType (5001 goal
 * progress, 5002 statistics, 5003 badge wall, 5004 trend chart) picks both its layout and how
 * convert fills it. convert reads goal and statistics from the ICAFCommonlyCenter singleton,
 * badges from SkipSettingUtils and the chart from the chartData field, and stores the bound custom
 * layout in a public field. The update and set methods reuse that field: once a card has been
 * bound, they push new data straight into its layout; otherwise they ask the RecyclerView to
 * rebind the row of that type.
 */
package cn.galvilio.ui.skip.fragment.adapter;

import app.chart2.SkipChartDataBuilder;
import app.scale.HomeCardBuilder;
import app.skip.SkipSettingUtils;

import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeSettingResult;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.skip.ICMSkipActivityBadgeLayout;
import cn.galvilio.uikit.skip.ICMSkipActivityProgressLayout;
import cn.galvilio.uikit.skip.ICMSkipActivityStatisticsLayout;
import cn.galvilio.uikit.skip.ICMSkipChartDataLayout;

import java.util.ArrayList;
import java.util.List;

public class ICAFSkipActivityAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public View.OnClickListener onClickListener;

    /**
     * Each layout field stays null until convert binds a row of its type, and then holds the view
     * from the most recent bind. The update methods branch on that null.
     */
    public ICMSkipChartDataLayout chartDataLayout;
    /**
     * Kept so that a later bind of the chart row can read it; convert passes it on as is, even if
     * it has not been set yet.
     */
    public SkipChartDataBuilder chartData;

    public ICMSkipActivityProgressLayout progressLayout;
    public ICMSkipActivityStatisticsLayout statisticsLayout;
    public ICMSkipActivityBadgeLayout badgeLayout;

    public ICAFSkipActivityAdapter(Context context, List<ICAFRvCommonInfo> datas, View.OnClickListener onClickListener) {
        super(context, datas);
        this.onClickListener = onClickListener;
    }

    /**
     * 设置趋势图数据
     *
     * @param chartData
     */
    public void setChartData(SkipChartDataBuilder chartData) {

        // Stored before either branch, so the rebind requested below finds it when convert runs
        // for the chart row.
        this.chartData = chartData;

        // 为空则更新单项
        if (chartDataLayout != null) {

            chartDataLayout.setData(chartData);

        } else {
            // indexOfViewType gives -1 when no row has type 5004, and notifyItemChangedIfValid
            // then does nothing.
            notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 5004));
        }
    }

    /**
     * 刷新勋章墙
     */
    public void updateBadgeLayout() {

        if (badgeLayout != null) {
            // The badge list is rebuilt on every call, so it reflects whatever SkipSettingUtils
            // loads at that moment.
            badgeLayout.setData(buildBadgeList());
        } else {
            notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 5003));
        }
    }

    /**
     * 刷新运动目标进度
     */
    public void updateProgressLayout() {

        // 为空则更新单项
        if (progressLayout != null) {
            // Goal and streak are read from the shared center at call time, the same sources
            // convert uses for this card.
            progressLayout.setGoalData(ICAFCommonlyCenter.getInstance().getSkipActivityGoal());
            progressLayout.setContinuousDay(ICAFCommonlyCenter.getInstance().getSkipStatistics());
        } else {
            notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 5001));
        }
    }

    /**
     * 刷新运动数据统计
     */
    public void updateStatisticsLayout() {

        // 为空则更新单项
        if (statisticsLayout != null) {
            statisticsLayout.setData(ICAFCommonlyCenter.getInstance().getSkipStatistics());
        } else {
            notifyItemChangedIfValid(HomeCardBuilder.indexOfViewType(getDatas(), 5002));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 5001: // 运动目标
                return R.layout.ic_skip_activity_layout_progress_target;
            case 5002: // 运动数据统计
                return R.layout.ic_skip_activity_layout_statistics_detail;
            case 5003: // 勋章墙
                return R.layout.ic_skip_activity_layout_badge;
            case 5004: // 趋势图
                return R.layout.ic_skip_activity_layout_chart_data;
            default:
                // Any viewType outside 5001 to 5004 gets layout id 0.
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type comes from the data item itself, so the order of items in getDatas
        // decides which card appears where.
        ICAFRvCommonInfo item = getDatas().get(position);
        return item.getViewType();
    }

    /**
     * 构建勋章列表
     */
    public final List<ICAFRvCommonInfo> buildBadgeList() {

        // A fresh list is built on each call. It stays empty when nothing was loaded or the loaded
        // result has no list of shown badges.
        List<ICAFRvCommonInfo> badgeList = new ArrayList<>();

        ICAFBadgeSettingResult badgeGotResult = SkipSettingUtils.loadBadgeGot();
        if (badgeGotResult != null && badgeGotResult.getListBadgeGotShow() != null) {

            for (ICAFBadge badge : badgeGotResult.getListBadgeGotShow()) {

                // The title is the string resource named by the badge's code key and the image is
                // its highlight URL; the id and the whole ICAFBadge are carried on the row.
                ICAFRvCommonInfo badgeItem = new ICAFRvCommonInfo(StringResourceUtils.getStringByName(badge.getCode_key()), badge.getHighlighturl());
                badgeItem.setStrID(badge.getId());
                badgeItem.setData(badge);
                badgeList.add(badgeItem);
            }
        }

        return badgeList;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case 5001: // 运动目标

                // Keeping this view lets updateProgressLayout refresh it directly later instead of
                // requesting a rebind.
                progressLayout = holder.getView(R.id.itemProgressLayout);

                progressLayout.setGoalData(ICAFCommonlyCenter.getInstance().getSkipActivityGoal());
                progressLayout.setContinuousDay(ICAFCommonlyCenter.getInstance().getSkipStatistics());

                // 监听点击
                progressLayout.setViewsOnClickListener(onClickListener);

                break;
            case 5002: // 运动数据统计

                statisticsLayout = holder.getView(R.id.itemStatisticsLayout);

                statisticsLayout.setData(ICAFCommonlyCenter.getInstance().getSkipStatistics());

                break;
            case 5003: // 勋章

                badgeLayout = holder.getView(R.id.itemBadgeLayout);

                badgeLayout.setData(buildBadgeList());

                // 监听点击
                badgeLayout.setViewsOnClickListener(onClickListener);

                break;
            case 5004: // 趋势图

                chartDataLayout = holder.getView(R.id.itemChartDataLayout);

                // chartData may still be null here if setChartData has not run yet; it is
                // forwarded unchanged.
                chartDataLayout.setData(chartData);

                break;
            default:
                break;
        }
    }

    public void notifyItemChangedIfValid(int position) {

        // Example: with rows of types 5001, 5002 and 5004, updateBadgeLayout before any badge bind
        // looks up 5003, gets -1 and returns here, so notifyItemChanged never receives -1.
        if (position == -1) {
            return;
        }

        notifyItemChanged(position);

    }
}
