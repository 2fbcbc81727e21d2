/*
 * Shows the saved girth measurements as a list grouped by day, with a normal browsing mode and
 * selection modes for deleting, exporting or comparing records. loadData pulls every record from
 * ICAFCommonlyCenter and sorts it newest first. transformList flattens it into displayItems, made
 * of day headers, child rows and padding, and refreshAdapter hands that list to
 * ICAFGirthHistoryAdapter. initData3 builds the list once and fires a database query; when its
 * response arrives through the EventBus, onEvent2 rebuilds everything with reloadHistory and
 * scrolls to the day of the record passed in. recordMode is held both here and in the adapter, so
 * each mode change is pushed to both with adapter.setMode and applyRecordMode.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.skip2.SkipDetailBuilder;

import app.device.ApiNameResolver;
import app.device.GirthRequests;
import app.dialog.ConfirmDialog2;
import app.dialog.DataExportDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.model2.HeightHistoryItem;
import app.report2.TimeFormat;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryAllRequest;
import cn.galvilio.center.girth.request.ICAFNetworkGirthDeleteRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.R;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.ruler_girth.history.adapter.ICAFGirthHistoryAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import listener.BindCallback;

@Route(path = "/ic_common/page/device_ruler_girth_history")
public class ICAFGirthHistoryActivity extends ICMInitBaseActivity implements EventListener, BindCallback {
    /**
     * Every girth record (ICAFHeight) from the common center, ordered newest first by loadData;
     * transformList depends on that order.
     */
    public List allRecords = new ArrayList();
    public ICMTitleBar titleBar;
    public ICAFGirthHistoryAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Reassigned from adapter.getCheckedItems() after clicks and select-all; it may hold day
     * headers as well as data rows, which is why countCheckedItems filters them.
     */
    public List checkedItems = new ArrayList();
    /**
     * Record passed in the intent; scrollToCurrentHeight uses it once and then sets it to null.
     */
    public ICAFHeight targetHeight;
    /**
     * EventBus event names built from request and response class names in
     * registerTranslationListener; onEvent2 matches incoming types against them, so they must be
     * set before any event arrives.
     */
    public String queryAllGirthKey;
    public String deleteGirthKey;
    public LinearLayout actionLayout;
    public ICMTextButton actionButton;
    public ICMTextButton compareButton;
    public ICMCommonTextView headerText;
    public ConstraintLayout selectAllLayout;
    public AppCompatImageView selectAllIcon;
    public ICAFSkipHistoryPopWindow filterPopWindow;
    public LinearLayoutCompat compareBar;
    public LinearLayoutCompat deleteBar;
    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat contentLayout;
    public String accountSettingKey;
    public DataExportDialog exportDialog;
    /**
     * Flattened list the adapter shows: two padding items of view type 4 at each end, and between
     * them each day's header (view type 2, selected flag true) followed by that day's rows.
     */
    public List displayItems = new ArrayList();
    /**
     * Every data row built by transformList; it is the full set used by select-all and by the
     * all-selected check in updateActionState. reloadHistory clears it before rebuilding because
     * transformList only appends.
     */
    public final List selectableItems = new ArrayList();
    public ICAFCommonHistoryRecordMode recordMode = ICAFCommonHistoryRecordMode.NORMAL;
    /**
     * Intent flag; value 2 makes the next reloadHistory open in COMPARE mode, and reloadHistory
     * then resets it to 0 so later reloads open in NORMAL.
     */
    public int historyRecordFlag = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493070;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.compareButton.setText(StringResourceUtils.getString(2131820728));
        this.actionButton.setText(StringResourceUtils.getString(2131820736));
        this.headerText.setText(StringResourceUtils.getString(2131820718));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The keys are kept in fields so unregisterTranslationListener removes exactly the
        // registrations made here.
        this.queryAllGirthKey = GirthRequests.getInstance().toResponseName(ICAFDBGirthQueryAllRequest.class.getName());
        this.deleteGirthKey = GirthRequests.getInstance().toResponseName(ICAFNetworkGirthDeleteRequest.class.getName());
        this.accountSettingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateResponse.class.getName());
        EventBus.getInstance().register(this.queryAllGirthKey, this);
        EventBus.getInstance().register(this.deleteGirthKey, this);
        EventBus.getInstance().register(this.accountSettingKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(this.queryAllGirthKey, this);
        EventBus.getInstance().unregister(this.deleteGirthKey, this);
        EventBus.getInstance().unregister(this.accountSettingKey, this);
    }

    // Counts checked items that are not day headers.
    public int countCheckedItems() {
        List list = this.checkedItems;
        if (list == null) {
            return 0;
        }
        int count = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HeightHistoryItem item = (HeightHistoryItem) it.next();
            if (!item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Formats the target's measure time as a full date and returns the index of the day header
     * whose name matches, or -1. It lands on the header, not on the record's own row. Needs a
     * non-null targetHeight, which scrollToCurrentHeight checks.
     */
    public final int findCurrentPosition() {
        String targetDayStr = TimeFormat.formatFullDate(this.targetHeight.getMeasure_time());
        if (this.displayItems.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < this.displayItems.size(); i++) {
            HeightHistoryItem item = (HeightHistoryItem) this.displayItems.get(i);
            if (item.isSelected() && targetDayStr.equals(item.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The adapter toggles every data row at once; the checked list is then read back so the
     * buttons and the select-all icon reflect the new state.
     */
    public final void onSelectAllClicked(View view) {
        this.adapter.toggleCheckedItems(this.selectableItems);
        this.checkedItems = this.adapter.getCheckedItems();
        updateActionState();
    }

    /**
     * Collects the ICAFHeight behind each checked row and sends a network delete. The loading
     * indicator stays up until the delete response reaches onEvent2.
     */
    public final void deleteSelected(View view) {
        showLoading();
        List models = new ArrayList();
        List items = this.adapter.getCheckedItems();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            HeightHistoryItem item = (HeightHistoryItem) it.next();
            models.add((ICAFHeight) item.getData());
        }
        GirthRequests.getInstance().deleteNetworkGirth(models, "ICAFApiConfigRequestPrefix_");
    }

    /**
     * Position 1 selects DELETE, 2 EXPORT and 3 COMPARE. Any other position keeps the current mode
     * but still clears the checks and reapplies the UI. With no records the call does nothing.
     */
    public final void onFilterSelected(View view, int position, int value) {
        if (this.allRecords.isEmpty()) {
            return;
        }
        if (position == 2) {
            this.recordMode = ICAFCommonHistoryRecordMode.EXPORT;
        }
        if (position == 1) {
            this.recordMode = ICAFCommonHistoryRecordMode.DELETE;
        }
        if (position == 3) {
            this.recordMode = ICAFCommonHistoryRecordMode.COMPARE;
        }
        this.checkedItems.clear();
        this.adapter.setMode(this.recordMode);
        applyRecordMode(this.recordMode);
        updateActionState();
    }

    /**
     * Result 1 from the export dialog rebuilds the list, and that rebuild puts the page back into
     * NORMAL mode once historyRecordFlag is 0.
     */
    public final void onExportDialogResult(int result, Object data) {
        if (result == 1) {
            reloadHistory();
        }
    }

    /**
     * A one-shot scroll: targetHeight is cleared whether or not a match is found, so later query
     * responses do not jump the list again.
     */
    public final void scrollToCurrentHeight() {
        if (this.targetHeight != null) {
            int position = findCurrentPosition();
            this.targetHeight = null;
            if (position != -1) {
                LogHelper.logVerbose(getLogTag(), TAG, "moveToDayOrMonthOrYearFirst() move position:" + position);
                this.recyclerView.scrollToPosition(position);
            }
        }
    }

    /**
     * Sets the title text and which bottom bar shows for each mode; NORMAL and USER_SELECT_COMPARE
     * change only the title text. The shared tail then gives NORMAL its own left icon, shows the
     * right (filter) icon only in NORMAL, and hides actionLayout in NORMAL (8 is View.GONE) while
     * showing it in every other mode.
     */
    public final void applyRecordMode(ICAFCommonHistoryRecordMode mode) {
        switch (mode) {
            case NORMAL:
                this.titleBar.setLeftText(StringResourceUtils.getString(2131821903));
                break;
            case DELETE:
                this.titleBar.setLeftText(StringResourceUtils.getString(2131821900));
                this.actionButton.setText(StringResourceUtils.getString(2131820736));
                this.compareBar.setVisibility(8);
                this.deleteBar.setVisibility(0);
                break;
            case COMPARE:
                this.titleBar.setLeftText(StringResourceUtils.getString(2131821893));
                this.actionButton.setText(StringResourceUtils.getString(2131820736));
                this.compareBar.setVisibility(0);
                this.deleteBar.setVisibility(8);
                // Compare needs exactly two data rows, which matches the limit of two that the row
                // layout enforces in COMPARE mode.
                this.compareButton.setEnabled(countCheckedItems() == 2);
                break;
            case EXPORT:
                this.actionButton.setText(StringResourceUtils.getString(2131820744));
                this.titleBar.setLeftText(StringResourceUtils.getString(2131821902));
                this.compareBar.setVisibility(8);
                this.deleteBar.setVisibility(0);
                break;
            case USER_SELECT_COMPARE:
                this.titleBar.setLeftText(StringResourceUtils.getString(2131821908));
                break;
            default:
                break;
        }
        ICMTitleBar bar = this.titleBar;
        ICAFCommonHistoryRecordMode normal = ICAFCommonHistoryRecordMode.NORMAL;
        bar.showLeftIcon(mode == normal ? 2131558466 : 2131558468);
        this.titleBar.setRightIconVisibility(mode == normal);
        this.actionLayout.setVisibility(mode == normal ? 8 : 0);
    }

    /**
     * The position is not used; the checked list is read back from the adapter and the buttons are
     * refreshed.
     */
    public void onItemChecked(int position) {
        this.checkedItems = this.adapter.getCheckedItems();
        updateActionState();
    }

    /**
     * Shows either the list or the empty-state layout, never both.
     */
    public final void setContentVisible(boolean hasData) {
        this.contentLayout.setVisibility(hasData ? 0 : 8);
        this.noDataLayout.setVisibility(hasData ? 8 : 0);
    }

    /**
     * In NORMAL, taps on day headers (view type 2) are ignored and a data row opens the detail
     * page with its ICAFHeight. In the selection modes, the compare button and the checked list
     * are refreshed after the tap.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (this.recordMode == ICAFCommonHistoryRecordMode.NORMAL) {
            HeightHistoryItem item = (HeightHistoryItem) this.adapter.getItem(position);
            if (item.getViewType() == 2) {
                return;
            }
            ICAFRouter router = ICAFRouter.getInstance();
            Serializable height = (Serializable) item.getData();
            router.buildPostcard("/ic_common/page/device_ruler_girth_data_detail").withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height).navigation();
            return;
        }
        this.compareButton.setEnabled(countCheckedItems() == 2);
        onItemChecked(position);
    }

    /**
     * The order matters: selectableItems is cleared because transformList appends to it, records
     * are reloaded before being flattened, and the adapter is refreshed before the mode UI and the
     * empty state are applied.
     */
    public final void reloadHistory() {
        this.selectableItems.clear();
        // Only flag value 2 starts in COMPARE; every other value starts in NORMAL.
        ICAFCommonHistoryRecordMode mode = this.historyRecordFlag == 2 ? ICAFCommonHistoryRecordMode.COMPARE : ICAFCommonHistoryRecordMode.NORMAL;
        this.recordMode = mode;
        this.historyRecordFlag = 0;
        this.adapter.setMode(mode);
        loadData();
        transformList();
        refreshAdapter();
        applyRecordMode(this.recordMode);
        setContentVisible(this.allRecords.size() > 0);
    }

    /**
     * The action button's background color is set only while something is checked, using one color
     * for DELETE and another for the other modes. Its enabled state always follows
     * adapter.hasCheckedItems().
     */
    public final void updateActionState() {
        if (this.adapter.hasCheckedItems()) {
            if (this.recordMode == ICAFCommonHistoryRecordMode.DELETE) {
                this.actionButton.setBgColor(ColorUtils.getColor(2131100087));
            } else {
                this.actionButton.setBgColor(ColorUtils.getColor(2131099731));
            }
        }
        this.actionButton.setEnabled(this.adapter.hasCheckedItems());
        boolean allSelected = this.checkedItems.containsAll(this.selectableItems);
        // containsAll returns true when selectableItems is empty, so the explicit emptiness checks
        // keep the icon unchecked when there are no rows.
        if (this.checkedItems.isEmpty() || this.selectableItems.isEmpty() || !allSelected) {
            ViewTintUtils.setCheckedIcon(false, this.selectAllIcon);
        } else {
            ViewTintUtils.setCheckedIcon(true, this.selectAllIcon);
        }
    }

    public final void loadData() {
        this.allRecords.clear();
        this.allRecords.addAll(ICAFCommonlyCenter.getInstance().getListAllGirthData());
        // The arguments are compared in reverse order, so the sort is descending: records measured
        // at 100 and 200 end up as 200, then 100. Records from the same day end up next to each
        // other.
        Collections.sort(this.allRecords, (Comparator<ICAFHeight>) (height, other) -> Long.compare(other.getMeasure_time(), height.getMeasure_time()));
    }

    /**
     * Confirming uses the negative button, which is tinted with the delete color and triggers
     * deleteSelected; the positive button only closes the dialog.
     */
    public final void showDeleteConfirmDialog() {
        ConfirmDialog2 deleteDialog = new ConfirmDialog2(this);
        deleteDialog.setTitleText(StringResourceUtils.getString(2131821899)).setMessageText(StringResourceUtils.getString(2131821898)).setNegativeText(StringResourceUtils.getString(2131820736)).setPositiveText(StringResourceUtils.getString(2131820724)).setNegativeTextColor(ColorUtils.getColor(2131100087)).setNegativeListener(view -> deleteSelected(view)).show();
    }

    /**
     * Any popup already showing is dismissed and a new one is built on each call, anchored to the
     * title bar's right icon; its selection goes to onFilterSelected.
     */
    public final void showFilterPopWindow() {
        BasePopupWindow popWindow = this.filterPopWindow;
        if (popWindow != null && popWindow.isShowing()) {
            this.filterPopWindow.dismiss();
        }
        this.filterPopWindow = new ICAFSkipHistoryPopWindow(getContext(), SkipDetailBuilder.getGoalItems());
        this.filterPopWindow.setOnItemClickListener((view, position, value) -> onFilterSelected(view, position, value));
        this.filterPopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        this.filterPopWindow.showPopupWindow(this.titleBar.getRightIconByScaleHome());
    }

    /**
     * The dialog is created once and reused. On each call it is dismissed if showing, gets a fresh
     * callback and the ICAFHeight of every checked row, and is then shown again.
     */
    public final void showExportDialog() {
        if (this.exportDialog == null) {
            this.exportDialog = new DataExportDialog(this, 4);
        }
        if (this.exportDialog.isShowing()) {
            this.exportDialog.dismiss();
        }
        List selectedList = this.adapter.getCheckedItems();
        ArrayList items = new ArrayList();
        for (HeightHistoryItem item : (List<HeightHistoryItem>) selectedList) {
            items.add((ICAFHeight) item.getData());
        }
        this.exportDialog.setCallback((result, data) -> onExportDialogResult(result, data));
        this.exportDialog.setHeightAltList(items);
        this.exportDialog.show();
    }

    @Override
    public void initListener() {
        // The action button acts only in DELETE (confirmation dialog) and EXPORT (export dialog);
        // in other modes a tap does nothing.
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ICAFGirthHistoryActivity.this.recordMode == ICAFCommonHistoryRecordMode.DELETE) {
                    ICAFGirthHistoryActivity.this.showDeleteConfirmDialog();
                } else if (ICAFGirthHistoryActivity.this.recordMode == ICAFCommonHistoryRecordMode.EXPORT) {
                    ICAFGirthHistoryActivity.this.showExportDialog();
                }
            }
        });
        this.selectAllLayout.setOnClickListener(view -> onSelectAllClicked(view));
        this.compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ICAFGirthHistoryActivity.this.checkedItems = ICAFGirthHistoryActivity.this.adapter.getCheckedItems();
                // Expects at least two checked rows; the button is enabled only at exactly two.
                // The earlier measurement is always sent as LEFT: if index 0 has time 500 and
                // index 1 has 300, 500 < 300 is false, so index 1 (300) goes left and index 0
                // (500) goes right.
                ICAFHeight girthData01 = (ICAFHeight) ((HeightHistoryItem) ICAFGirthHistoryActivity.this.checkedItems.get(1)).getData();
                ICAFHeight girthData02 = (ICAFHeight) ((HeightHistoryItem) ICAFGirthHistoryActivity.this.checkedItems.get(0)).getData();
                if (girthData02.getMeasure_time() < girthData01.getMeasure_time()) {
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_girth_data_compare").withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", girthData02).withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", girthData01).navigation();
                } else {
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_girth_data_compare").withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", girthData01).withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", girthData02).navigation();
                }
            }
        });
    }

    /**
     * The first call creates the adapter over displayItems and registers this activity as its
     * click listener; later calls pass the rebuilt list to updateData.
     */
    private void refreshAdapter() {
        if (this.adapter == null) {
            this.adapter = new ICAFGirthHistoryAdapter(this, this.displayItems);
            this.adapter.setOnItemClickListener(this);
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.updateData(this.displayItems);
        }
    }

    // Groups the records by day: a header item followed by the day's child items.
    public final void transformList() {
        // A new header starts whenever a record's date string differs from the name of the last
        // item in displayItems; children also carry the date as their name, so the check works
        // after either kind of item. Each header's type is its own index, and children copy it.
        // Example with day A holding two records and day B one: header A (type 0), A1 (801), A2
        // (803, expanded), header B (type 3), B1 (804, expanded). The padding is inserted
        // afterwards, so these type values are indices from before the two leading pads.
        LogHelper.logVerbose(getLogTag(), TAG, "transformList()");
        this.displayItems.clear();
        for (int i = 0; i < this.allRecords.size(); i++) {
            ICAFHeight item = (ICAFHeight) this.allRecords.get(i);
            String dayStr = TimeFormat.formatFullDate(item.getMeasure_time());
            if (this.displayItems.isEmpty() || !((HeightHistoryItem) this.displayItems.get(this.displayItems.size() - 1)).getName().equals(dayStr)) {
                HeightHistoryItem parentDayItem = new HeightHistoryItem();
                parentDayItem.setName(dayStr);
                parentDayItem.setChildren(new ArrayList());
                parentDayItem.setSelected(true);
                parentDayItem.setViewType(2);
                this.displayItems.add(parentDayItem);
                // Set after the add, so the type equals the header's index at that moment.
                parentDayItem.setType(this.displayItems.size() - 1);
                HeightHistoryItem childItem = new HeightHistoryItem();
                childItem.setType(parentDayItem.getType());
                childItem.setName(dayStr);
                childItem.setData(item);
                // Looks ahead to the next record: the row is the last of its day when no record
                // follows or the next one falls on another day. The last row is marked expanded,
                // and the row layout hides its divider.
                if (i == this.allRecords.size() - 1 || !TimeFormat.formatFullDate(((ICAFHeight) this.allRecords.get(i + 1)).getMeasure_time()).equals(dayStr)) {
                    childItem.setExpanded(true);
                    childItem.setViewType(804);
                } else {
                    childItem.setViewType(801);
                }
                parentDayItem.getChildren().add(childItem);
                this.selectableItems.add(childItem);
                this.displayItems.add(childItem);
            } else {
                HeightHistoryItem parentDayItem2 = (HeightHistoryItem) this.displayItems.get(this.displayItems.size() - 1);
                HeightHistoryItem childItem2 = new HeightHistoryItem();
                childItem2.setName(dayStr);
                childItem2.setData(item);
                childItem2.setType(parentDayItem2.getType());
                ((HeightHistoryItem) this.displayItems.get(parentDayItem2.getType())).getChildren().add(childItem2);
                if (i == this.allRecords.size() - 1 || !TimeFormat.formatFullDate(((ICAFHeight) this.allRecords.get(i + 1)).getMeasure_time()).equals(dayStr)) {
                    childItem2.setExpanded(true);
                    childItem2.setViewType(803);
                } else {
                    childItem2.setViewType(802);
                }
                this.selectableItems.add(childItem2);
                this.displayItems.add(childItem2);
            }
        }
        // A single padding instance is added four times, two at the front and two at the end.
        ListItem bottomItem = new HeightHistoryItem();
        bottomItem.setViewType(4);
        this.displayItems.add(0, bottomItem);
        this.displayItems.add(0, bottomItem);
        this.displayItems.add(bottomItem);
        this.displayItems.add(bottomItem);
    }

    @Override
    public void onBackPressed() {
        // In DELETE, EXPORT or COMPARE, back returns to NORMAL mode instead of leaving the page;
        // the checked rows are not cleared here.
        if (this.recordMode != ICAFCommonHistoryRecordMode.NORMAL && this.recordMode != ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            ICAFCommonHistoryRecordMode normal = ICAFCommonHistoryRecordMode.NORMAL;
            this.recordMode = normal;
            applyRecordMode(normal);
            this.adapter.setMode(this.recordMode);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getLogTag() {
        return "RULER_GIRTH";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        LogHelper.logVerbose(getLogTag(), TAG, "initData()");
        // Reads the record to scroll to and the mode flag, builds the list from cached data, then
        // asks for a database query; onEvent2 rebuilds the list when the response arrives.
        this.targetHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        this.historyRecordFlag = getIntent().getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0);
        loadData();
        transformList();
        refreshAdapter();
        GirthRequests.getInstance().queryAllDbGirth();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params come from the common center and are applied before the theme
        // resource is set.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.headerText = (ICMCommonTextView) findViewById(2131298038);
        this.titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        this.actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        this.actionButton = (ICMTextButton) findViewById(R.id.action_button);
        this.compareButton = (ICMTextButton) findViewById(R.id.btnCompare);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.selectAllLayout = (ConstraintLayout) findViewById(R.id.clSelectAll);
        this.selectAllIcon = (AppCompatImageView) findViewById(2131297058);
        this.compareBar = (LinearLayoutCompat) findViewById(R.id.llCompare);
        this.deleteBar = (LinearLayoutCompat) findViewById(R.id.llDelete);
        this.noDataLayout = (ICMHistoryNoDataLayout) findViewById(R.id.vNdl);
        this.contentLayout = (LinearLayoutCompat) findViewById(R.id.vRrl);
        // A left click in the title bar goes through onBackPressed, so it first leaves any
        // selection mode; the right icon opens the filter popup.
        this.titleBar.setLeftIconVisible(true).setLeftText(StringResourceUtils.getString(2131821903)).setRightIconUrl(ColorUtils.getString(2131821381)).setLeftTextColor(ColorUtils.getColor(2131100118)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFGirthHistoryActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                ICAFGirthHistoryActivity.this.showFilterPopWindow();
            }
        });
        this.compareButton.setBgColor(ColorUtils.getColor(2131099731));
    }

    @Override
    public void onEvent2(String type, EventMessage data) {
        // Loading is hidden for every handled event type.
        hideLoading();
        if (this.queryAllGirthKey.equals(type)) {
            reloadHistory();
            scrollToCurrentHeight();
            return;
        }
        // A delete response shows a toast only on success; this branch does not reload the list.
        if (this.deleteGirthKey.equals(type)) {
            hideLoading();
            if (responseSuccess(data.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821784));
                return;
            }
            return;
        }
        if (this.accountSettingKey.equals(type)) {
            Object objData = data.data;
            if (objData instanceof ICAFDBAccountSettingUpdateResponse) {
                ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) objData;
                // An account-setting update with this setting name closes the page.
                if ("UserSelectCompareWeight".equals(response.getSettingName())) {
                    finish();
                }
            }
        }
    }
}
