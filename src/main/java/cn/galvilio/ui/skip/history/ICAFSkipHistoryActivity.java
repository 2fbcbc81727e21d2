/*
 * Shows the user's jump-rope records grouped by calendar day and lets the user switch into delete
 * or export selection modes. At start it builds a list from the records held by
 * ICAFCommonlyCenter, sorted newest first. It turns them into a flat list of day headers, record
 * rows and spacer rows, then sends a query for all records. When that query's response arrives on
 * the event bus, the list is rebuilt and scrolled to the day of the record passed in by the
 * caller. The adapter owns the checked set; this activity reads it to refresh the select-all icon
 * and action button, and to build delete requests or the export list.
 */
package cn.galvilio.ui.skip.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogHelper;

import app.skip2.SkipDetailBuilder;

import app.report2.TimeFormat;

import app.device.ApiNameResolver;
import app.device.SkipRequestSender;

import app.dialog.ConfirmDialog2;
import app.dialog.DataExportDialog;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import history.SkipHistoryItem;

import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryAllRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.request.ICAFNetworkSkipDeleteRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.R;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.BindCallback;

/**
 * Registered under this route so other pages can open it; a caller may pass a record under the
 * extra PAGE_TRANSPORT_VALUE_SKIP to have the list scrolled to that record's day.
 */
@Route(path = "/ic_common/page/device_rope_history")
public class ICAFSkipHistoryActivity extends ICMInitBaseActivity implements EventListener, BindCallback {

    public ICMTitleBar titleBar;

    public RecyclerView recyclerView;
    public ICAFSkipHistoryPopWindow popWindow;
    public ICAFSkipHistoryAdapter adapter;
    /**
     * Event-bus keys built in registerTranslationListener from request and response class names;
     * onEvent2 compares each incoming key against them.
     */
    public String queryAllRequestKey;
    public String deleteRequestKey;
    public String settingUpdateKey;
    /**
     * Sorted newest first by loadSkipData; groupSkipsByDay depends on that order so that records
     * of the same day sit next to each other.
     */
    public List allSkips = new ArrayList();//所有跳绳记录
    /**
     * Flat list: two spacer rows, then for each day a header row (view type 2) followed by that
     * day's record rows, then two more spacer rows.
     */
    public List displayItems = new ArrayList();//处理后用于列表显示的数据
    /**
     * Holds only record rows, never headers or spacers; groupSkipsByDay appends to it and
     * resetToNormalMode clears it before regrouping.
     */
    public final List selectableItems = new ArrayList();//在displayItems中用于选择的item

    /**
     * After onSelectAll or onItemSelectionChanged this is the adapter's own checked list
     * (getCheckedItems returns it directly), so clearing it also clears the adapter's selection.
     */
    public List selectedItems = new ArrayList();//选中的Item
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;

    public LinearLayout bottomLayout;
    public ICMTextButton actionButton;
    public ICMCommonTextView hintText;
    public ConstraintLayout selectLayout;
    public AppCompatImageView checkIcon;
    public DataExportDialog listDialog;
    /**
     * Used once by scrollToSkip, which sets it back to null.
     */
    public ICAFSkip skip;//从上一个界面传递过来的skip

    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat contentLayout;


    /**
     * Returns the index in displayItems of the header row whose date matches the passed record's
     * day, or -1 if no day matches; skip must be non-null, which scrollToSkip checks first.
     */
    private int findSkipPosition() {
        String date = TimeFormat.formatFullDate(skip.getMeasure_time());
        if (displayItems.size() > 0) {
            for (int i = 0; i < displayItems.size(); i++) {
                SkipHistoryItem info = (SkipHistoryItem) displayItems.get(i);
                if (info.isHeader() && date.equals(info.getDate())) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Lets the adapter check or uncheck every record row, then re-reads its checked list so the
     * button and select-all icon match.
     */
    private void onSelectAll(View view) {
        adapter.toggleSelectAll(selectableItems);
        selectedItems = adapter.getCheckedItems();
        updateSelectState();
    }

    /**
     * Collects the ICAFSkip payload of each checked row into one delete request; the loading
     * indicator stays up until onEvent2 receives a response.
     */
    private void deleteSelectedSkips(View view) {
        showLoading();
        List deleteList = new ArrayList();
        List list = adapter.getCheckedItems();
        for (int i = 0; i < list.size(); i++) {
            SkipHistoryItem data = (SkipHistoryItem) list.get(i);
            deleteList.add((ICAFSkip) data.getData());
        }
        SkipRequestSender.getInstance().sendSkipDelete(deleteList, "ICAFApiConfigRequestPrefix_");

    }

    /**
     * index is the id of the chosen popup item, not its row: 2 switches to export and 1 to delete,
     * while any other id keeps the current mode but still clears the selection and redraws.
     */
    private void onPopOptionSelected(View view, int index, int position) {
        // With no records the popup choice is ignored, so selection modes can't be entered on an
        // empty list.
        if (allSkips.isEmpty()) {
            return;
        }
        if (index == 2) {
            mode = ICAFCommonHistoryRecordMode.EXPORT;
        }

        if (index == 1) {
            mode = ICAFCommonHistoryRecordMode.DELETE;
        }
        selectedItems.clear();
        adapter.setMode(mode);
        updateTitleForMode(mode);
        updateSelectState();
    }

    /**
     * Position 1 from the export dialog returns to normal mode and reloads the list; other
     * positions leave the selection mode as it is.
     */
    private void onListDialogItem(int position, Object o) {
        if (position == 1) {
            resetToNormalMode();
        }
    }


    /**
     * One-shot: skip is cleared before scrolling, so later query responses don't jump back to that
     * day.
     */
    private void scrollToSkip() {
        if (skip != null) {
            int position = findSkipPosition();
            skip = null;
            if (position != -1) {
                LogHelper.logVerbose(this.getLogTag(), TAG, "moveToDayOrMonthOrYearFirst() move position:" + position);
                recyclerView.scrollToPosition(position);
            }
        }
    }


    /**
     * Only DELETE and EXPORT change the action button text. NORMAL shows the down arrow and right
     * menu icon and hides the bottom bar; every other mode shows the back icon and the bottom bar.
     */
    private void updateTitleForMode(ICAFCommonHistoryRecordMode mode) {
        switch (mode) {
            case NORMAL:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_device_rope_title));
                break;
            case DELETE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_select_data_to_delete));
                actionButton.setText(StringResourceUtils.getString(R.string.ic_common_delete));
                break;
            case COMPARE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_select_data_compare));
                break;
            case EXPORT:
                actionButton.setText(StringResourceUtils.getString(R.string.ic_export));
                titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_select_data_export));
                break;
            case USER_SELECT_COMPARE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_selete_or_deselele_list_page));
                break;
            default:
                break;
        }
        titleBar.showLeftIcon(mode == ICAFCommonHistoryRecordMode.NORMAL ? R.mipmap.ic_black_down_arrow : R.mipmap.ic_back_icon);
        titleBar.setRightIconVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL);
        bottomLayout.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);
    }

    /**
     * The first call creates the adapter and wires its clicks back to this activity; later calls
     * only pass the rebuilt list.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ICAFSkipHistoryAdapter(ICAFSkipHistoryActivity.this,
                    displayItems);
            adapter.setOnItemClickListener(ICAFSkipHistoryActivity.this);
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.refreshData(displayItems);
    }


    private void showContentOrEmpty(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }


    /**
     * adapter.setMode clears the adapter's checks before the data is reloaded, regrouped and
     * rebound. This needs the adapter to exist, which initData3 ensures before any query response
     * arrives.
     */
    private void resetToNormalMode() {
        selectableItems.clear();
        mode = ICAFCommonHistoryRecordMode.NORMAL;
        adapter.setMode(mode);
        loadSkipData();
        groupSkipsByDay();
        refreshAdapter();
        updateTitleForMode(mode);
        showContentOrEmpty(allSkips.size() > 0);
    }


    /**
     * The button color is red for delete and blue otherwise, and changes only when something is
     * checked; the button is enabled exactly when at least one row is checked.
     */
    private void updateSelectState() {
        if (adapter.hasCheckedItems()) {
            if (mode == ICAFCommonHistoryRecordMode.DELETE) {
                actionButton.setBgColor(ColorUtils.getColor(R.color.red_EB343E));
            } else {
                actionButton.setBgColor(ColorUtils.getColor(R.color.brand_blue_2879F9));
            }
        }
        actionButton.setEnabled(adapter.hasCheckedItems());
        // The select-all icon lights only when both lists are non-empty and every selectable row
        // is selected; with 3 records and 3 checked it is on, with 2 checked it is off.
        boolean checked = selectedItems.containsAll(selectableItems);
        if (!selectedItems.isEmpty() && !selectableItems.isEmpty() && checked) {
            ViewTintUtils.setEnabledIcon(true, checkIcon);
        } else {
            ViewTintUtils.setEnabledIcon(false, checkIcon);
        }
    }

    private void loadSkipData() {
        allSkips.clear();
        allSkips.addAll(ICAFCommonlyCenter.getInstance().getListAllSkipData());
        // 按测量时间倒序排列
        Collections.sort(allSkips, (o1, o2) -> Long.compare(((ICAFSkip) o2).getMeasure_time(), ((ICAFSkip) o1).getMeasure_time()));
    }

    /**
     * The negative button is the red "delete" action that runs the deletion; the positive button
     * is cancel and has no listener.
     */
    private void showDeleteConfirmDialog() {
        new ConfirmDialog2(this).
                setTitleText(StringResourceUtils.getString(R.string.ic_confirm_delete)).
                setMessageText(StringResourceUtils.getString(R.string.ic_skip_delete_tip)).
                setNegativeText(StringResourceUtils.getString(R.string.ic_common_delete)).
                setPositiveText(StringResourceUtils.getString(R.string.ic_common_cancel)).
                setNegativeTextColor(ColorUtils.getColor(R.color.red_EB343E))
                .setNegativeListener(v -> {
                    deleteSelectedSkips(v);
                }).show();
    }


    /**
     * A new popup is built on each open from SkipDetailBuilder.getLevelItems(), after closing any
     * open one, and is anchored to the title bar's right icon.
     */
    private void showSelectPopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        popWindow = new ICAFSkipHistoryPopWindow(getContext(), SkipDetailBuilder.getLevelItems());
        popWindow.setOnItemClickListener((view, index, position) -> {
            onPopOptionSelected(view, index, position);
        });
        popWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        popWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
    }

    /**
     * Reuses one dialog instance, closing it first if already shown, and fills it with the
     * ICAFSkip payloads of the currently checked rows.
     */
    private void showExportDialog() {
        if (listDialog == null) {
            listDialog = new DataExportDialog(ICAFSkipHistoryActivity.this, 2);
        }
        if (listDialog.isShowing()) {
            listDialog.dismiss();
        }
        List checkedItems = adapter.getCheckedItems();
        List selectedSkips = new ArrayList();
        for (int i = 0; i < checkedItems.size(); i++) {
            SkipHistoryItem info = (SkipHistoryItem) checkedItems.get(i);
            ICAFSkip data = (ICAFSkip) info.getData();
            selectedSkips.add(data);
        }
        listDialog.setCallback((pos, item) -> {
            onListDialogItem(pos, item);
        });
        listDialog.setSkipList(selectedSkips);
        listDialog.show();
    }


    /**
     * Example with records A and B on day 1 and C on day 2, newest first. A opens header H1 (group
     * index 0) as type 801 because B shares its day. B joins H1 as type 803 because C does not. C
     * opens header H2 (group index 3) as type 804. Spacers are then added at both ends.
     */
    private void groupSkipsByDay() {
        LogHelper.logVerbose(this.getLogTag(), TAG, "transformList()");
        displayItems.clear();
        for (int i = 0; i < allSkips.size(); i++) {
            ICAFSkip sk = (ICAFSkip) allSkips.get(i);
            String date = TimeFormat.formatFullDate(sk.getMeasure_time());
            // Because records of one day are adjacent, comparing with the last row's date is
            // enough to decide between extending the current day and starting a new one.
            if (!displayItems.isEmpty() && ((SkipHistoryItem) displayItems.get(displayItems.size() - 1)).getDate().equals(date)) {
                SkipHistoryItem info = (SkipHistoryItem) displayItems.get(displayItems.size() - 1);
                SkipHistoryItem itemInfo = new SkipHistoryItem();
                itemInfo.setDate(date);
                itemInfo.setData(sk);
                itemInfo.setGroupIndex(info.getGroupIndex());

                // The group index was set when the header was added, before the leading spacers
                // are inserted, so during the build it still points at the header.
                SkipHistoryItem groupinfo = (SkipHistoryItem) displayItems.get(info.getGroupIndex());
                // The header keeps running totals of skip count and time for its day, shown in the
                // header row.
                groupinfo.setSkipCount(groupinfo.getSkipCount() + sk.getSkip_count());
                groupinfo.setTotalTime(groupinfo.getTotalTime() + sk.getTime());
                groupinfo.getChildren().add(itemInfo);
                // Middle row (802) if the next record is on the same day, otherwise last row (803)
                // of the day.
                if (i != allSkips.size() - 1 && TimeFormat.formatFullDate(((ICAFSkip) allSkips.get(i + 1)).getMeasure_time()).equals(date)) {
                    itemInfo.setViewType(802);
                } else {
                    itemInfo.setViewType(803);
                }
                selectableItems.add(itemInfo);
                displayItems.add(itemInfo);
            } else {
                SkipHistoryItem groupInfo = new SkipHistoryItem();
                groupInfo.setDate(date);
                groupInfo.setChildren(new ArrayList());
                groupInfo.setHeader(true);
                groupInfo.setSkipCount(sk.getSkip_count());
                groupInfo.setTotalTime(sk.getTime());
                groupInfo.setViewType(2);
                displayItems.add(groupInfo);
                groupInfo.setGroupIndex(displayItems.size() - 1);

                SkipHistoryItem info1 = new SkipHistoryItem();
                info1.setGroupIndex(groupInfo.getGroupIndex());
                info1.setDate(date);
                info1.setData(sk);
                // First row (801) if the next record shares this day, otherwise the day's only row
                // (804).
                if (i != allSkips.size() - 1 && TimeFormat.formatFullDate(((ICAFSkip) allSkips.get(i + 1)).getMeasure_time()).equals(date)) {
                    info1.setViewType(801);
                } else {
                    info1.setViewType(804);
                }
                groupInfo.getChildren().add(info1);
                selectableItems.add(info1);
                displayItems.add(info1);
            }
        }

        // One spacer object of view type 4 is inserted twice at the top and twice at the bottom.
        ListItem spaceInfo = new SkipHistoryItem();
        spaceInfo.setViewType(4);
        displayItems.add(0, spaceInfo);
        displayItems.add(0, spaceInfo);

        displayItems.add(spaceInfo);
        displayItems.add(spaceInfo);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.act_skip_history;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Defaults for the action button and the select-all hint; updateTitleForMode later changes
        // the button text per mode.
        actionButton.setText(StringResourceUtils.getString(R.string.ic_common_delete));
        hintText.setText(StringResourceUtils.getString(R.string.ic_common_deselect_all));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The query and delete keys come from SkipRequestSender and the setting key from
        // ApiNameResolver; unregisterTranslationListener must use the same three keys.
        queryAllRequestKey = SkipRequestSender.getInstance().toResponseName(ICAFDBSkipQueryAllRequest.class.getName());
        deleteRequestKey = SkipRequestSender.getInstance().toResponseName(ICAFNetworkSkipDeleteRequest.class.getName());
        settingUpdateKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateResponse.class.getName());
        EventBus.getInstance().register(queryAllRequestKey, this);
        EventBus.getInstance().register(deleteRequestKey, this);
        EventBus.getInstance().register(settingUpdateKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(queryAllRequestKey, this);
        EventBus.getInstance().unregister(deleteRequestKey, this);
        EventBus.getInstance().unregister(settingUpdateKey, this);
    }


    /**
     * Re-reads the adapter's checked list after a row or header click in a selection mode and
     * refreshes the button and icon.
     */
    public void onItemSelectionChanged(int position) {
        selectedItems = adapter.getCheckedItems();
        updateSelectState();
    }

    @Override
    public void onItemClick(View view, int position) {
        // In normal mode header (2) and spacer (4) rows do nothing, and record rows open the
        // detail page with their ICAFSkip; in any other mode a click only refreshes the selection
        // state.
        if (mode == ICAFCommonHistoryRecordMode.NORMAL) {
            SkipHistoryItem info = (SkipHistoryItem) adapter.getItem(position);
            if (info.getViewType() == 2 || info.getViewType() == 4) {
                return;
            }

            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_detail")
                    .withSerializable("PAGE_TRANSPORT_VALUE_SKIP", (Serializable) info.getData()).navigation();
        } else {
            onItemSelectionChanged(position);
        }
    }

    @Override
    public void initListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other modes leave the button without an action.
                if (mode == ICAFCommonHistoryRecordMode.DELETE) {
                    showDeleteConfirmDialog();
                } else if (mode == ICAFCommonHistoryRecordMode.EXPORT) {
                    showExportDialog();
                }
            }
        });

        selectLayout.setOnClickListener(v -> onSelectAll(v));
    }


    @Override
    public void onBackPressed() {
        // Leaves the page from NORMAL or USER_SELECT_COMPARE. Other modes return to normal with
        // checks cleared by setMode, without reloading data as resetToNormalMode would.
        if (mode == ICAFCommonHistoryRecordMode.NORMAL || mode == ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            super.onBackPressed();
            return;
        }
        mode = ICAFCommonHistoryRecordMode.NORMAL;
        updateTitleForMode(mode);
        adapter.setMode(mode);
    }

    @Override
    public String getLogTag() {
        return "SKIP";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        LogHelper.logVerbose(this.getLogTag(), TAG, "initData()");
        // Builds the list from locally held records right away, so the adapter exists before the
        // full query's response triggers resetToNormalMode and the scroll.
        skip = (ICAFSkip) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_SKIP");
        loadSkipData();
        groupSkipsByDay();
        refreshAdapter();
        SkipRequestSender.getInstance().queryAllSkips(ICAFCommonlyCenter.getInstance().getAccountID());

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module's theme params are stored first so the theme resource read back from them is
        // the one applied.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(this.getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hintText = (ICMCommonTextView) findViewById(R.id.tvlHint);
        titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom_actions);
        actionButton = (ICMTextButton) findViewById(R.id.btnAction);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        selectLayout = (ConstraintLayout) findViewById(R.id.layoutSelect);
        checkIcon = (AppCompatImageView) findViewById(R.id.imgIcon);

        noDataLayout = (ICMHistoryNoDataLayout) findViewById(R.id.layoutNoData);
        contentLayout = (LinearLayoutCompat) findViewById(R.id.layoutContent);

        // The left title click behaves like back, and the right icon opens the mode popup.
        titleBar.setLeftIconVisible(true).setLeftText(StringResourceUtils.getString(R.string.ic_device_rope_title)).setRightIconUrl(ColorUtils.getResourceText(R.string.ic_title_right_icon))
                .setLeftTextColor(ColorUtils.getColor(R.color.white_FFFFFF))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        showSelectPopWindow();
                    }
                });

    }


    @Override
    public void onEvent2(String key, EventMessage message) {
        // Every handled event hides the loading indicator, including query responses that arrive
        // without a delete.
        hideLoading();
        if (queryAllRequestKey.equals(key)) {
            resetToNormalMode();
            // The list is rebuilt before scrolling so that findSkipPosition searches the new rows.
            scrollToSkip();
        } else if (deleteRequestKey.equals(key)) {// 删除跳绳数据的请求
            hideLoading();
            if (responseSuccess(message.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.ic_deleting_succeed));
            }
        } else if (settingUpdateKey.equals(key)) {
            if (message.data instanceof ICAFDBAccountSettingUpdateResponse) {
                // A setting update named UserSelectCompareWeight closes this page; other settings
                // are ignored.
                if ("UserSelectCompareWeight".equals(((ICAFDBAccountSettingUpdateResponse) message.data).getSettingName())) {
                    finish();
                }
            }
        }
    }
}
