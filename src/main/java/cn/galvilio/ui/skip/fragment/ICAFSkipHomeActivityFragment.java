/*
 * Shows the skip home activity tab as a RecyclerView of four fixed entries, plus a chart built
 * asynchronously from every stored skip record. initData fills the entries, creates or refreshes
 * the adapter, and starts the chart load. The loader's callback then hands the loader itself to
 * the adapter. Row clicks coming back through the adapter either open the badge statistics page or
 * open a goal picker. Confirming the picker edits the shared goal object and posts a settings save
 * request on the event bus.
 */
package cn.galvilio.ui.skip.fragment;

import cn.galvilio.fitdayspro.R;
import app.dialog.BaseDialog;
import app.dialog.FourWheelPickerDialog;
import app.chart2.SkipChartDataBuilder;
import app.event.EventBus;
import app.logging.LogHelper;
import app.skip.PickerOptions;
import app.skip.SkipSettingUtils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.skip.fragment.adapter.ICAFSkipActivityAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ICAFSkipHomeActivityFragment extends ICAFBaseFragment {
    /**
     * Rebuilt in place by fillInfoList, so the adapter and this field keep sharing one list
     * instance.
     */
    public List<ICAFRvCommonInfo> infoList = new ArrayList<>();
    public ICAFSkipActivityAdapter adapter;
    public RecyclerView recyclerView;
    public FourWheelPickerDialog goalDialog;
    /**
     * Raw list holding a copy of all skip records; refreshChart3 clears and refills it before each
     * load, and the loader reads it.
     */
    public List skipDataList = new ArrayList<>();
    /**
     * Created on the first load and then reused, so it is already set when the load callback
     * passes it to the adapter.
     */
    public SkipChartDataBuilder dataLoader;

    /**
     * Clearing first keeps repeated initData calls at exactly four entries instead of piling up
     * eight, twelve and so on; list order is the display order.
     */
    private void fillInfoList() {
        infoList.clear();
        infoList.add(new ICAFRvCommonInfo(5001));
        infoList.add(new ICAFRvCommonInfo(5002));
        infoList.add(new ICAFRvCommonInfo(5003));
        infoList.add(new ICAFRvCommonInfo(5004));
    }

    /**
     * Any other view id is ignored.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_statistics) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_badge_statistics").navigation();
        } else if (id == R.id.layout_progress) {
            showGoalSelectDialog2();
        }
    }

    /**
     * The first call needs recyclerView from initView to attach the adapter; later calls reuse the
     * adapter and push the rebuilt list into it.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ICAFSkipActivityAdapter(getContext(), infoList, v -> handleClick(v));
            this.recyclerView.setAdapter(adapter);
        } else {
            adapter.updateList(infoList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skip_kakfa_home_activity;
    }

    @Override
    public void initData() {
        fillInfoList();
        setupAdapter();
        refreshChart3();
    }

    @Override
    public void initView(View v) {
        this.recyclerView = v.findViewById(R.id.recyclerview);
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
    }

    @Override
    public String getPlaceholderText() {
        return "SKIP";
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    /**
     * Replaces the list's contents rather than the list, so the loader and this fragment keep
     * looking at the same object.
     */
    public void refreshChart3() {
        LogHelper.logVerbose(getPlaceholderText(), this.simpleName, "refreshChart()");
        skipDataList.clear();
        skipDataList.addAll(ICAFCommonlyCenter.getInstance().getListAllSkipData());
        loadSkipDataAsync();
    }

    public final void loadSkipDataAsync() {
        if (dataLoader == null) {
            dataLoader = new SkipChartDataBuilder();
        }

        // The loading indicator is shown only when the data spans a long time
        if (dataLoader.isLongTimeSpan(skipDataList)) {
            showDefaultLoading();
        }

        // The callback runs applyLoadedData whether or not the loading indicator was shown.
        dataLoader.loadSkipsAsync(skipDataList, () -> applyLoadedData());
    }

    /**
     * hideLoading runs unconditionally, so it also runs after short-span loads that never showed
     * the indicator.
     */
    public final void applyLoadedData() {
        hideLoading();
        if (adapter != null) {
            adapter.setChartData(dataLoader);
        }
    }

    /**
     * Null-guarded because callers may reach it before initData has created the adapter.
     */
    public void refreshProgressAndStatistics() {
        LogHelper.logVerbose(getPlaceholderText(), this.simpleName, "refreshSkipActivityProgressAndStatistics()");
        if (adapter != null) {
            adapter.updateProgressLayout();
            adapter.updateStatisticsLayout();
        }
    }

    public void updateAdapterStatus() {
        if (adapter != null) {
            adapter.updateBadgeLayout();
        }
    }

    /**
     * The dialog and its button listener are built once and reused on later opens.
     */
    public final void showGoalSelectDialog2() {
        if (goalDialog == null) {
            goalDialog = new FourWheelPickerDialog(getContext());
            goalDialog.setTitleText(StringResourceUtils.getString(R.string.skip_goal))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(ColorUtils.getColor(R.color.common42CC8E));

            goalDialog.setData(PickerOptions.buildRangeOptions());

            goalDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    goalDialog.dismiss();
                }

                @Override
                public void onRight() {
                    goalDialog.dismiss();
                    int[] indexes = goalDialog.getSelectedIndexes();
                    ICAFSkipGoal goal = ICAFCommonlyCenter.getInstance().getSkipActivityGoal();
                    // Wheel positions map to goal fields: the first wheel index plus one is the
                    // value, so index 0 gives 1; second wheel index 0 gives mode 1, any other
                    // gives mode 2.
                    goal.setValue(indexes[0] + 1);
                    goal.setMode(indexes[1] == 0 ? 1 : 2);
                    LogHelper.logVerbose(getPlaceholderText(), simpleName, "showGoalSelectDialog():" + goal.toString());

                    // The topic name is the request prefix joined to the request class name.
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveSkipGoal(goal)));
                }
            });
        }
        // Each open re-syncs the wheels from the current goal using the inverse of onRight's
        // mapping, e.g. value 10 with mode 2 becomes indexes {9, 1}; any mode other than 2 maps to
        // 0.
        goalDialog.display();
        ICAFSkipGoal goal = ICAFCommonlyCenter.getInstance().getSkipActivityGoal();

        int[] inx = {
                goal.getValue() - 1,
                goal.getMode() == 2 ? 1 : 0
        };
        goalDialog.setSelectedIndexes(inx);
    }

}
