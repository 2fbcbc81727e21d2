/*
 * Lists the user's height records grouped by day, newest first, and lets the user switch into
 * delete, export or compare modes that check rows and act on them. initData3 builds the list from
 * cached data and asks for a database query. When that query's event arrives, reloadHistory
 * rebuilds dataList, transList and allItem, reapplies the mode and scrolls once to an optional
 * target record. The mode field drives the adapter, title bar and bottom bars through applyMode,
 * while the checked rows in selectedItems drive the action, select-all and compare controls. Event
 * keys are registered in registerTranslationListener and removed with the same keys.
 */
package cn.galvilio.ui.ruler_height.history;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogHelper;

import app.skip2.SkipDetailBuilder;

import cn.galvilio.base.ListItem;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryAllRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.request.ICAFNetworkHeightDeleteRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.skip.history.ICAFSkipHistoryPopWindow;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.ConfirmDialog2;
import app.dialog.DataExportDialog;

import app.theme2.ViewTintUtils;

import app.model2.HeightHistoryItem;

import binding.BindCallback;

import app.device.ApiNameResolver;
import app.device.HeightRequests;

import app.report2.TimeFormat;

@Route(path = "/ic_common/page/device_ruler_height_history")
public class ICAFHeightHistoryActivity extends ICMInitBaseActivity implements EventListener, BindCallback {
    public RecyclerView recyclerView;
    public ICAFHeightHistoryAdapter adapter;
    /**
     * Height records sorted newest first; the only source buildHistoryItems reads.
     */
    public List<ICAFHeight> dataList = new ArrayList<>();
    public LinearLayout bottomLayout;
    /**
     * Event names derived from request class names in registerTranslationListener and compared in
     * onEvent2 and on unregister.
     */
    public String queryHeightKey, deleteHeightKey, accountSettingKey;
    public ICMTextButton actionButton, compareButton;
    /**
     * Optional record to scroll to after the first query reply; cleared after one lookup.
     */
    public ICAFHeight target;
    /**
     * Rows handed to the adapter: day header rows, one row per record and padding rows at both
     * ends, so indexes here are adapter positions.
     */
    public List<HeightHistoryItem> transList = new ArrayList<>();
    public ICMTitleBar titleBar;
    public ICAFSkipHistoryPopWindow historyPopWindow;
    public ICMCommonTextView hintText;
    public ConstraintLayout selectAllLayout;
    public AppCompatImageView selectAllIcon;
    /**
     * Only the per-record rows, without headers or padding; select-all and its icon are measured
     * against this list.
     */
    public final List<HeightHistoryItem> allItem = new ArrayList<>();
    public DataExportDialog exportDialog;
    /**
     * deleteBar is shown for delete and export, compareBar for compare.
     */
    public LinearLayoutCompat deleteBar, compareBar;
    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat listLayout;
    /**
     * Checked rows, reread from the adapter after each selection change.
     */
    public List<HeightHistoryItem> selectedItems = new ArrayList<>();

    /**
     * Current screen mode; changed by the filter popup, the back key and each reload.
     */
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;
    /**
     * Intent flag; the value 2 makes the next reload open in compare mode, after which it is reset
     * to 0.
     */
    public int recordFlag = 0;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ruler_height_ac_history;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        compareButton.setText(StringResourceUtils.getString(R.string.common_e5a76346));

        actionButton.setText(StringResourceUtils.getString(R.string.common_82ab6099));
        hintText.setText(StringResourceUtils.getString(2131820718));
    }

    @Override
    public void initListener() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In other modes this button does nothing; compare mode acts through compareButton
                // instead.
                if (mode == ICAFCommonHistoryRecordMode.DELETE) {
                    showDeleteDialog();
                } else if (mode == ICAFCommonHistoryRecordMode.EXPORT) {
                    showExportDialog();
                }
            }
        });
        selectAllLayout.setOnClickListener(this::onSelectAllClick);
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItems = adapter.getCheckedItems();
                // Needs at least two checked rows; only the first two are used.
                ICAFHeight right = (ICAFHeight) selectedItems.get(1).getData();
                ICAFHeight left = (ICAFHeight) selectedItems.get(0).getData();
                // The earlier measurement always goes to the left slot: times 100 and 200 give
                // left 100 and right 200, whichever row was checked first.
                if (left.getMeasure_time() < right.getMeasure_time()) {
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_ruler_height_data_compare")
                            .withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", left)
                            .withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", right)
                            .navigation();
                } else {
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_ruler_height_data_compare")
                            .withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", right)
                            .withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", left)
                            .navigation();
                }
            }
        });
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // These fields must be set here, since onEvent2 and unregisterTranslationListener compare
        // against the same values.
        queryHeightKey = HeightRequests.getInstance().toResponseName(ICAFDBHeightQueryAllRequest.class.getName());
        deleteHeightKey = HeightRequests.getInstance().toResponseName(ICAFNetworkHeightDeleteRequest.class.getName());
        accountSettingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateResponse.class.getName());
        EventBus.getInstance().register(queryHeightKey, this);
        EventBus.getInstance().register(deleteHeightKey, this);
        EventBus.getInstance().register(accountSettingKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(queryHeightKey, this);
        EventBus.getInstance().unregister(deleteHeightKey, this);
        EventBus.getInstance().unregister(accountSettingKey, this);
    }

    @Override
    public void onBackPressed() {
        // In a selection mode the back key first returns to NORMAL; only NORMAL and
        // USER_SELECT_COMPARE close the page.
        if (mode == ICAFCommonHistoryRecordMode.NORMAL || mode == ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            super.onBackPressed();
        } else {
            mode = ICAFCommonHistoryRecordMode.NORMAL;
            applyMode(ICAFCommonHistoryRecordMode.NORMAL);
            adapter.setMode(mode);
        }
    }

    /**
     * Counts rows in selectedItems whose selected flag is false, returning 0 for a null list;
     * compare mode enables compareButton only when the count is exactly 2.
     */
    public int countUnselected() {
        if (selectedItems == null) {
            return 0;
        }
        int res = 0;
        for (HeightHistoryItem item : selectedItems) {
            if (!item.isSelected()) {
                res += 1;
            }
        }
        return res;
    }

    @Override
    public String getLogTag() {
        return "RULER_HEIGHT";
    }

    @Override
    public void initData3(Bundle bundle) {
        LogHelper.logVerbose(getLogTag(), TAG, "initData()");
        // Both target and recordFlag come from the caller and are read before any list is built.
        target = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        recordFlag = getIntent().getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0);
        // Builds from cached data at once so rows show before the database query answers through
        // onEvent2.
        loadHeights();
        buildHistoryItems();
        refreshAdapter();
        HeightRequests.getInstance().queryAllDbHeight();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle bundle) {
        hintText = findViewById(R.id.tvRemind);
        titleBar = findViewById(R.id.tb);
        bottomLayout = findViewById(R.id.bottomLayout);
        actionButton = findViewById(R.id.actionButton);
        compareButton = findViewById(R.id.compareButton);
        recyclerView = findViewById(R.id.rv);
        selectAllLayout = findViewById(R.id.cslAllSelect);
        selectAllIcon = findViewById(R.id.ivAllSelect);
        compareBar = findViewById(R.id.compareBar);
        deleteBar = findViewById(R.id.deleteBar);
        noDataLayout = findViewById(R.id.no_data_layout);
        listLayout = findViewById(R.id.llList);

        titleBar.setLeftIconVisible(true);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_a8a55534));
        titleBar.setRightIconUrl(ColorUtils.getResString(R.string.resource_address_156));
        titleBar.setLeftTextColor(ColorUtils.getColor(R.color.src_4D4D4D));
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                showFilterPopup();
            }
        });
    }

    @Override
    public void onEvent2(String name, EventMessage data) {
        // Loading is hidden for every event this page hears, including ones matched by none of the
        // branches below.
        hideLoading();
        if (queryHeightKey.equals(name)) {
            // A query reply rebuilds all lists, then scrolls to target once.
            reloadHistory();
            scrollToTarget();
        } else if (deleteHeightKey.equals(name)) {
            hideLoading();
            if (responseSuccess(data.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.common_6ed97b9b));
            }
        } else if (accountSettingKey.equals(name)) {
            if ((data.data instanceof ICAFDBAccountSettingUpdateResponse)) {
                ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) data.data;
                // A change to this setting closes the page.
                if ("UserSelectCompareWeight".equals(response.getSettingName())) {
                    finish();
                }
            }
        }
    }

    private void onSelectAllClick(View view) {
        // The adapter toggles checks across all record rows; the selection is then reread so the
        // icon and button follow it.
        adapter.toggleSelectAll(allItem);
        selectedItems = adapter.getCheckedItems();
        updateActionState();
    }

    private void deleteSelectedHeights(View view) {
        showLoading();
        List<ICAFHeight> listResult = new ArrayList();
        // Only the records of checked rows are sent; loading stays visible until an event reaches
        // onEvent2.
        for (HeightHistoryItem item : (List<HeightHistoryItem>) adapter.getCheckedItems()) {
            listResult.add((ICAFHeight) item.getData());
        }
        HeightRequests.getInstance().deleteNetworkHeight(listResult, "ICAFApiConfigRequestPrefix_");
    }

    private void onFilterSelected(View view, int position, int id) {
        // With no records the popup choice is ignored and the mode stays as it was.
        if (dataList.isEmpty()) {
            return;
        }

        // Positions 1, 2 and 3 map to DELETE, EXPORT and COMPARE; any other position keeps the
        // current mode but still clears the selection and reapplies the mode.
        if (position == 2) {
            mode = ICAFCommonHistoryRecordMode.EXPORT;
        }
        if (position == 1) {
            mode = ICAFCommonHistoryRecordMode.DELETE;
        }
        if (position == 3) {
            mode = ICAFCommonHistoryRecordMode.COMPARE;
        }
        selectedItems.clear();
        adapter.setMode(mode);
        applyMode(mode);
        updateActionState();
    }

    private void onExportDialogAction(int action, Object data) {
        // Action 1 from the export dialog rebuilds the list; every other action is ignored.
        if (action == 1) {
            reloadHistory();
        }
    }

    public void updateSelectedItems(int position) {
        selectedItems = adapter.getCheckedItems();
        updateActionState();
    }

    @Override
    public void onItemClick(View view, int position) {
        // In NORMAL a tap opens the record's detail page; in any other mode a tap only refreshes
        // the selection state.
        if (mode == ICAFCommonHistoryRecordMode.NORMAL) {
            HeightHistoryItem item = (HeightHistoryItem) adapter.getItem(position);
            // date header rows open no detail page
            if (item.getViewType() == 2) {
                return;
            }
            ICAFRouter.getInstance()
                    .buildPostcard("/ic_common/page/device_ruler_height_data_detail")
                    .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", (Serializable) item.getData())
                    .navigation();
        } else {
            // Computed from the selection as it stood before this tap is reread by
            // updateSelectedItems on the next line.
            compareButton.setEnabled(countUnselected() == 2);
            updateSelectedItems(position);
        }
    }

    private void scrollToTarget() {
        // Clearing target here means later reloads never jump back to it.
        if (target != null) {
            int position = findTargetPosition();
            target = null;
            if (position != -1) {
                LogHelper.logVerbose(getLogTag(), TAG, "moveToDayOrMonthOrYearFirst() move position:" + position);
                recyclerView.scrollToPosition(position);
            }
        }
    }

    private int findTargetPosition() {
        // Matches by day string and only on rows flagged selected; freshly built header rows carry
        // that flag, so a new list scrolls to the target day's header. Returns -1 when no row
        // matches, for example when that day has no records left.
        String date = TimeFormat.formatFullDate(target.getMeasure_time());
        if (transList.size() > 0) {
            for (int i = 0; i < transList.size(); i++) {
                HeightHistoryItem item = (HeightHistoryItem) transList.get(i);
                if (item.isSelected() && date.equals(item.getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void applyMode(ICAFCommonHistoryRecordMode mode) {
        // The parameter shadows the field, and callers pass the field's value. NORMAL and
        // USER_SELECT_COMPARE only change the title text and leave the bars as they were.
        switch (mode) {
            case NORMAL:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.common_a8a55534));
                break;
            case DELETE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.common_eefcae3c));
                actionButton.setText(StringResourceUtils.getString(R.string.common_82ab6099));
                compareBar.setVisibility(View.GONE);
                deleteBar.setVisibility(View.VISIBLE);
                break;
            case COMPARE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.common_df15b662));
                actionButton.setText(StringResourceUtils.getString(R.string.common_82ab6099));
                compareBar.setVisibility(View.VISIBLE);
                deleteBar.setVisibility(View.GONE);
                compareButton.setEnabled(countUnselected() == 2);
                break;
            case EXPORT:
                actionButton.setText(StringResourceUtils.getString(R.string.common_9297a6d5));
                titleBar.setLeftText(StringResourceUtils.getString(R.string.common_350fe004));
                compareBar.setVisibility(View.GONE);
                deleteBar.setVisibility(View.VISIBLE);
                break;
            case USER_SELECT_COMPARE:
                titleBar.setLeftText(StringResourceUtils.getString(R.string.common_627782bb));
                break;
        }
        // Shared tail for every mode: NORMAL shows the back icon and filter icon and hides the
        // bottom bar, while any other mode shows the close icon, hides the filter icon and shows
        // the bottom bar, so the filter popup is reachable only from NORMAL.
        titleBar.setLeftIconResource(mode == ICAFCommonHistoryRecordMode.NORMAL ? R.mipmap.common_btn_return : R.mipmap.common_btn_close);
        titleBar.setRightIconVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL);
        bottomLayout.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);
    }

    private void refreshAdapter() {
        // The adapter is created on the first call; later calls pass it the same transList.
        if (adapter == null) {
            adapter = new ICAFHeightHistoryAdapter(this, transList);
            adapter.setOnItemClickCallback(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(transList);
        }
    }

    private void setListVisible(boolean visible) {
        listLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    private void reloadHistory() {
        allItem.clear();
        // flag 2 opens the page straight in compare mode
        mode = recordFlag == 2 ? ICAFCommonHistoryRecordMode.COMPARE : ICAFCommonHistoryRecordMode.NORMAL;
        // Reset so only the first reload honours the flag.
        recordFlag = 0;
        // The adapter gets the mode before the rows are rebuilt and handed to it.
        adapter.setMode(mode);
        loadHeights();
        buildHistoryItems();
        refreshAdapter();
        applyMode(mode);
        // Exactly one of the list and the empty layout ends up visible; with no records the empty
        // layout shows.
        setListVisible(dataList.size() > 0);
    }

    private void updateActionState() {
        // The background colour changes only while something is checked; with nothing checked the
        // button is disabled and keeps its last colour.
        if (adapter.hasCheckedItems()) {
            if (mode == ICAFCommonHistoryRecordMode.DELETE) {
                actionButton.setBgColor(ColorUtils.getColor(R.color.src_FF5D5D));
            } else {
                actionButton.setBgColor(ColorUtils.getColor(R.color.src_35C0FF));
            }
        }
        actionButton.setEnabled(adapter.hasCheckedItems());
        // The select-all icon is active only when the selection is non-empty, allItem is non-empty
        // and every record row is in the selection.
        final boolean isAll = selectedItems.containsAll(allItem);
        if (!selectedItems.isEmpty() && !allItem.isEmpty() && isAll) {
            ViewTintUtils.setActiveIcon(true, selectAllIcon);
        } else {
            ViewTintUtils.setActiveIcon(false, selectAllIcon);
        }
    }

    private void loadHeights() {
        dataList.clear();
        dataList.addAll(ICAFCommonlyCenter.getInstance().getListAllHeightData());
        // Newest first: times 100, 300, 200 become 300, 200, 100, which keeps same-day records
        // next to each other for buildHistoryItems.
        Collections.sort(dataList, (m1, m2) -> Long.compare(m2.getMeasure_time(), m1.getMeasure_time()));
    }

    private void showDeleteDialog() {
        // Deletion is wired to the negative button, which also carries the delete colour, not to
        // the positive one.
        new ConfirmDialog2(this)
                .setTitleText(StringResourceUtils.getString(R.string.common_f99f6e8d))
                .setMessageText(StringResourceUtils.getString(R.string.common_17b6e803))
                .setNegativeText(StringResourceUtils.getString(R.string.common_82ab6099))
                .setPositiveText(StringResourceUtils.getString(R.string.common_a867151c))
                .setNegativeTextColor(ColorUtils.getColor(R.color.src_FF5D5D))
                .setNegativeListener(this::deleteSelectedHeights).show();
    }

    private void showFilterPopup() {
        // Any open popup is dismissed, and a new one is built on each call.
        if (historyPopWindow != null && historyPopWindow.isShowing()) {
            historyPopWindow.dismiss();
        }
        historyPopWindow = new ICAFSkipHistoryPopWindow(getContext(), SkipDetailBuilder.getGoalItems());
        historyPopWindow.setOnItemClickListener((v, position, itemId) -> onFilterSelected(v, position, itemId));
        historyPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        // The popup is anchored to the title bar's right icon.
        historyPopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
    }

    private void showExportDialog() {
        // The dialog is created once and reused; if it is already showing it is dismissed and
        // shown again with the current records.
        if (exportDialog == null) {
            exportDialog = new DataExportDialog(this, 3);
        }
        if (exportDialog.isShowing()) {
            exportDialog.dismiss();
        }
        final List<HeightHistoryItem> listChecked = adapter.getCheckedItems();
        final List<ICAFHeight> result = new ArrayList<>();
        for (HeightHistoryItem tmp : listChecked) {
            result.add((ICAFHeight) tmp.getData());
        }
        exportDialog.setCallback((action, data) -> onExportDialogAction(action, data));
        // The dialog receives plain records taken from the checked rows, not the rows themselves.
        exportDialog.setHeightList(result);
        exportDialog.show();
    }

    private void buildHistoryItems() {
        // Walks dataList in order: a record whose day differs from the last row's name starts a
        // new header row of view type 2 followed by the record, otherwise it joins the last
        // header. Each header's index in transList is stored as its type and copied to its
        // children so they can be added to that header's children.
        LogHelper.logVerbose(getLogTag(), TAG, "transformList()");
        transList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            final ICAFHeight data = dataList.get(i);
            final String date = TimeFormat.formatFullDate(data.getMeasure_time());
            // The last row's name is always the previous record's day, since every row added in
            // this loop carries its day.
            if (!transList.isEmpty() && ((HeightHistoryItem) transList.get(transList.size() - 1)).getName().equals(date)) {
                // Its type holds the header's index, which is used to reach the header and add
                // this record to its children.
                HeightHistoryItem lastDayItem = (HeightHistoryItem) transList.get(transList.size() - 1);
                final HeightHistoryItem temp = new HeightHistoryItem();
                temp.setName(date);
                temp.setData(data);
                temp.setType(lastDayItem.getType());
                ((HeightHistoryItem) transList.get(lastDayItem.getType())).getChildren().add(temp);
                //下一条数据日期相同，中间子项 / 最后一个inner
                if (i != dataList.size() - 1 && TimeFormat.formatFullDate(dataList.get(i + 1).getMeasure_time()).equals(date)) {
                    temp.setViewType(802);
                } else {  //最后一个inner
                    temp.setViewType(803);
                }
                allItem.add(temp);
                transList.add(temp);
            } else {
                //第一条数据
                HeightHistoryItem lastDateItem = new HeightHistoryItem();
                lastDateItem.setName(date);
                lastDateItem.setChildren(new ArrayList<>());
                lastDateItem.setSelected(true);
                lastDateItem.setViewType(2);
                transList.add(lastDateItem);
                // The index is read after the add, so it points at this header.
                lastDateItem.setType(transList.size() - 1);
                final HeightHistoryItem temp = new HeightHistoryItem();
                temp.setType(lastDateItem.getType());
                temp.setName(date);
                temp.setData(data);
                //下一条数据日期相同，首个子项 / 唯一子项
                if (i != dataList.size() - 1 && TimeFormat.formatFullDate(dataList.get(i + 1).getMeasure_time()).equals(date)) {
                    temp.setViewType(801);
                } else {  //唯一子项
                    temp.setViewType(804);
                }
                lastDateItem.getChildren().add(temp);
                allItem.add(temp);
                transList.add(temp);
            }
        }
        // Example: two records on day A and one on day B give header A, A at 801, A at 803, header
        // B, B at 804; then two view type 4 rows go in front and two at the end, nine rows in all.
        // The same empty item object fills all four padding slots.
        HeightHistoryItem empty = new HeightHistoryItem();
        empty.setViewType(4);
        transList.add(0, empty);
        transList.add(0, empty);

        transList.add(empty);
        transList.add(empty);
    }
}
