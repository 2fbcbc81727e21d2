/*
 * Screen for height records returned by queryDataNotClaimedDbHeight. It lists them newest first,
 * grouped by date, so the user can select records and either assign them to a user or delete them.
 * Results come back through app.event.EventBus under response tags: the DB response rebuilds
 * allItems and the date groups for the adapter, and successful claim or delete responses reload
 * the list. selectedItems is one list handed by reference to the adapter and the popup content.
 * Rows edit it in place and post CheckedItemsChangedEvent on greenrobot's EventBus, and this
 * activity listens to that event to refresh the select-all icon and buttons.
 */
package cn.galvilio.ui.ruler_height.claim;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog2;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.HeightRecords;
import app.event.EventMessage;
import app.device.ApiNameResolver;
import app.device.HeightRequests;
import app.theme2.ViewTintUtils;
import app.userpicker.SingleUserPickDialog;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.height.db.request.ICAFDBHeightDataNotClaimRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightDataNotClaimResponse;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.request.ICAFNetworkHeightDeleteRequest;
import cn.galvilio.center.height.request.ICAFNetworkHeightUpdateRequest;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserCreateRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightDeleteRequest;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.PopupDismissEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/ic_common/page/device_ruler_height_data_claim")
public class ICAFHeightDataClaimActivity extends ICMInitBaseActivity {
    //views
    public RecyclerView recyclerView;
    public LinearLayoutCompat bottomBar;
    public ImageView selectAllIcon;
    public LinearLayoutCompat selectAllLayout;

    public ICMTextButton assignButton;
    public ICMTextButton deleteButton;
    public ICMCommonTextView hintText;
    public ICMTitleBar titleBar;
    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat contentLayout;


    /**
     * Built in initData3 and checked by onDismissPopupWindow, which needs it set before any
     * PopupDismissEvent arrives.
     */
    public PopupWindow popupWindow;


    // model
    public final MutableObject<ICAFCommonHistoryRecordMode> mode = new MutableObject<>(ICAFCommonHistoryRecordMode.CLAIM);
    /**
     * Final and only ever cleared or edited in place, never replaced, so the adapter and popup,
     * which hold this same instance, always see the current selection. Every DB reload empties it.
     */
    public final List<ICAFHeightClaimItem> selectedItems = new ArrayList<>();
    /**
     * Flat list of every row in the order they are shown, used to decide whether all rows are
     * selected.
     */
    public final List<ICAFHeightClaimItem> allItems = new ArrayList<>();
    public ICAFHeightDataClaimAdapter adapter;
    /**
     * Users from the common center plus one extra entry at the end for adding a member. That extra
     * entry is recognized only by its position.
     */
    public ArrayList<ICAFUser> userList;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_weight_data_claim;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131822064));
        hintText.setText(StringResourceUtils.getString(2131820718));
        deleteButton.setText(StringResourceUtils.getString(2131820736));
        assignButton.setText(StringResourceUtils.getString(2131820726));
    }

    /**
     * These tags are filled in registerTranslationListener and compared against keys in onEvent2,
     * so they must be set before any response event arrives.
     */
    public String userCreateTag;
    public String deleteTag;
    public String dbNotClaimTag;
    public String claimUpdateTag;

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each tag is the response name that the resolver derives from a request class name, so a
        // response is matched to its request by class.
        userCreateTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserCreateRequest.class.getName());
        deleteTag = HeightRequests.getInstance().toResponseName(ICAFNetworkHeightDeleteRequest.class.getName());
        dbNotClaimTag = HeightRequests.getInstance().toResponseName(ICAFDBHeightDataNotClaimRequest.class.getName());
        claimUpdateTag = HeightRequests.getInstance().toResponseName(ICAFNetworkHeightUpdateRequest.class.getName());
        app.event.EventBus.getInstance().register(dbNotClaimTag, this);
        app.event.EventBus.getInstance().register(claimUpdateTag, this);
        app.event.EventBus.getInstance().register(userCreateTag, this);
        app.event.EventBus.getInstance().register(deleteTag, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Unregisters with the same four tags, so registration and unregistration must use
        // matching values.
        app.event.EventBus.getInstance().unregister(dbNotClaimTag, this);
        app.event.EventBus.getInstance().unregister(claimUpdateTag, this);
        app.event.EventBus.getInstance().unregister(userCreateTag, this);
        app.event.EventBus.getInstance().unregister(deleteTag, this);
    }

    public void onAssignClick(View view) {
        showUserPicker();
    }

    public void onDeleteClick(View view) {
        showDeleteDialog();
    }

    /**
     * Set when the confirmed user has the main user's uid. It is read and reset only after a
     * successful claim update response, so it stays set after a failed one.
     */
    public boolean mainUserChanged = false;

    private void showUserPicker() {
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        SingleUserPickDialog dialog = new SingleUserPickDialog(getContext(), 2);
        // A copy is made so that appending the extra entry does not touch the center's own list.
        userList = new ArrayList<>(ICAFCommonlyCenter.getInstance().getListUser());
        ICAFUser user = new ICAFUser();
        // the last entry opens the page for adding a new member
        user.setNickname(StringResourceUtils.getString(2131821296));
        userList.add(user);
        dialog.setUsers(userList);
        // The active user is preselected when the dialog opens.
        dialog.selectUsers(Collections.singletonList(activeUser));
        dialog.setTitleText(StringResourceUtils.getString(2131820725))
                .setCancelText(CommonUtils.getEnableLabel(false))
                .setConfirmText(CommonUtils.getEnableLabel(true))
                .setConfirmTextColor(getModuleThemeParams().getThemeColor());
        dialog.setListener(new SingleUserPickDialog.SingleUserPickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(List<ICAFUser> userList) {
                // Only a user with a uid above zero is claimed for; an empty confirmation, or one
                // with any other uid, does nothing.
                if (!userList.isEmpty() && userList.get(0).getUid() > 0) {
                    ICAFUser user = userList.get(0);
                    ICAFUser mainUser = ICAFCommonlyCenter.getInstance().getUserMain();
                    if (mainUser != null && user.getUid() == mainUser.getUid()) {
                        mainUserChanged = true;
                    }
                    claimForUser(user);
                }
            }

            @Override
            public void onItemSelected(int position) {
                dialog.selectItem(position);
                // userList here is the activity field, which includes the appended entry, so the
                // last index is the add-member entry. It closes the picker and opens the member
                // page, passing the latest selected height.
                if (position == userList.size() - 1) {
                    dialog.dismiss();
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/member_info")
                            .withSerializable("PAGE_TRANSPORT_FROM", 2)
                            .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", findLatestHeight())
                            .navigation();
                }
            }
        });
        dialog.show();
    }

    private void showContent(boolean show) {
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Asynchronous: the result comes back later in onEvent2 under dbNotClaimTag.
     */
    public final void reloadData() {
        HeightRequests.getInstance().queryDataNotClaimedDbHeight();
    }

    /**
     * Returns the selected origin with the greatest measure time, or null when nothing is
     * selected; on a tie the earlier item in the list is kept. For example, measure times 100, 300
     * and 200 return the record with 300.
     */
    public final ICAFHeight findLatestHeight() {
        ICAFHeight latest = null;
        for (ICAFHeightClaimItem item : selectedItems) {
            if (latest == null) {
                latest = item.origin;
                continue;
            }
            if (latest.getMeasure_time() < item.origin.getMeasure_time()) {
                latest = item.origin;
            }
        }
        return latest;
    }

    /**
     * Used as the popup's dismiss listener: it sets full window opacity and clears the dim-behind
     * flag.
     */
    public final void restoreWindowAlpha() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }


    /**
     * Sends the origin entity of every selected row for deletion. The outcome comes back under
     * deleteTag, which hides the loading view and reloads on success.
     */
    public final void deleteSelected(View view) {
        showLoading();
        ICAFNetworkWeightDeleteRequest request = new ICAFNetworkWeightDeleteRequest();
        List<ICAFHeight> deleteHeights = new ArrayList<>();
        for (ICAFHeightClaimItem item : selectedItems) {
            deleteHeights.add(item.origin);
        }
        HeightRequests.getInstance().deleteNetworkHeight(deleteHeights, "ICAFApiConfigRequestPrefix_");
    }

    /**
     * Writes the chosen user's info into each selected origin entity, then sends them all as one
     * update. The reply arrives under claimUpdateTag.
     */
    public final void claimForUser(ICAFUser user) {
        showLoading();
        List<ICAFHeight> updateHeights = new ArrayList<>();
        for (ICAFHeightClaimItem item : selectedItems) {
            HeightRecords.fillUserInfo(item.origin, user);
            updateHeights.add(item.origin);
        }
        HeightRequests.getInstance().updateNetworkHeight(updateHeights, "ICAFApiConfigRequestPrefix_");
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    /**
     * If every row is already selected the selection is cleared; otherwise the missing rows are
     * appended and the existing order is kept. With no rows at all, containsAll is true, so this
     * only clears. For example, 2 of 5 selected becomes 5, and a second tap makes it 0.
     */
    public final void toggleSelectAll() {
        if (selectedItems.containsAll(allItems)) {
            selectedItems.clear();
        } else {
            for (ICAFHeightClaimItem item : allItems) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            }
        }
        // Passes the same list again and redraws every row, because this path posts no
        // CheckedItemsChangedEvent.
        adapter.setCheckedItems(selectedItems);
        adapter.notifyDataSetChanged();
        // Both isEmpty guards stop an empty list from reading as fully selected, since containsAll
        // on an empty list is true.
        if (!selectedItems.isEmpty() && !allItems.isEmpty() && selectedItems.containsAll(allItems)) {
            ViewTintUtils.setCheckedIcon(true, selectAllIcon);
        } else {
            ViewTintUtils.setCheckedIcon(false, selectAllIcon);
        }
        assignButton.setEnabled(!selectedItems.isEmpty());
        deleteButton.setEnabled(!selectedItems.isEmpty());
    }

    /**
     * Deletion is wired to the red negative button; the positive button gets no listener here.
     */
    public final void showDeleteDialog() {
        new ConfirmDialog2(getContext())
                .setTitleText(StringResourceUtils.getString(2131821899))
                .setMessageText(StringResourceUtils.getString(2131821898))
                .setNegativeText(StringResourceUtils.getString(2131820736))
                .setPositiveText(StringResourceUtils.getString(2131820724))
                .setNegativeTextColor(ColorUtils.getColor(R.color.red_ffe94f44))
                .setNegativeListener((view) -> deleteSelected(view))
                .show();
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        if (dbNotClaimTag.equals(key)) {
            // Selection does not survive a reload: both lists are emptied before the rows are
            // rebuilt.
            allItems.clear();
            selectedItems.clear();
            List<ICAFHeight> heights = ((ICAFDBHeightDataNotClaimResponse) ((ICAFDBCommandResponse) message.data).getData()).getHeights();
            // Sorts newest first. The grouping below only compares against the last group, so it
            // relies on this order. For example, dates D1, D1, D2 give two groups, whereas an
            // unsorted D1, D2, D1 would give three.
            Collections.sort(heights, (w1, w2) -> Long.compare(w2.getMeasure_time(), w1.getMeasure_time()));
            List<ICAFHeightClaimGroupItem> items = new ArrayList<>();
            for (ICAFHeight h : heights) {
                ICAFHeightClaimItem item = new ICAFHeightClaimItem();
                String date = TimeFormat.formatFullDate(h.getMeasure_time());
                item.setTime(TimeFormat.formatHourMinute(h.getMeasure_time()));
                item.setOrigin(h);
                // Height text is formatted with the current height unit setting. The "cm" label is
                // only set when that setting equals 1.
                item.setHeight(UnitFormatter.formatHeightValue(h, ICAFCommonlyCenter.getInstance().getUnitHeight()));
                item.setHeightUnit(ICAFCommonlyCenter.getInstance().getUnitHeight() == 1 ? "cm" : "");
                allItems.add(item);
                // A new group starts on the first record, and again whenever the date differs from
                // the last group's date.
                if (items.isEmpty() || !items.get(items.size() - 1).getDate().equals(date)) {
                    ICAFHeightClaimGroupItem groupItem = new ICAFHeightClaimGroupItem();
                    groupItem.setDate(date);
                    groupItem.items = new ArrayList<>();
                    groupItem.items.add(item);
                    items.add(groupItem);
                } else {
                    items.get(items.size() - 1).items.add(item);
                }
            }
            // The adapter is created and wired to the shared lists and mode once. Later reloads
            // only rebuild its items and redraw.
            if (adapter == null) {
                adapter = new ICAFHeightDataClaimAdapter();
                adapter.buildDisplayItems(items);
                adapter.setCheckedItems(selectedItems);
                adapter.setMode(mode);
                adapter.setBfrTvGone(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.buildDisplayItems(items);
                adapter.notifyDataSetChanged();
            }
            // The content view is shown when at least one record came back; otherwise the no-data
            // layout is shown.
            showContent(heights.size() > 0);
            // Tells subscribers the selection was cleared, so the select-all icon and buttons
            // reset.
            EventBus.getDefault().post(new CheckedItemsChangedEvent());
        } else if (claimUpdateTag.equals(key)) {
            hideLoading();
            if (responseSuccess(message.data)) {
                reloadData();
                if (mainUserChanged) {
                    // Queries the last DB height only when the main user received records.
                    HeightRequests.getInstance().queryLastDbHeight();
                }
                mainUserChanged = false;
            }
        } else if (userCreateTag.equals(key)) {
            // On a successful user-create response, the current selection is claimed for whichever
            // user is active at that point.
            if (responseSuccess(message.data) && selectedItems != null) {
                ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
                claimForUser(activeUser);
            }
        } else if (deleteTag.equals(key)) {
            hideLoading();
            if (responseSuccess(message.data)) {
                // A short toast is shown before the list reloads.
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821784));
                reloadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData3.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDismissPopupWindow(PopupDismissEvent event) {
        // Popup content is compared by reference, so only a dismiss event for this activity's
        // popup closes it.
        if (event.contentView == popupWindow.getContentView()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Recomputes the select-all icon and button enablement from the shared list after any row or
     * group click.
     */
    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        if (!selectedItems.isEmpty() && !allItems.isEmpty() && selectedItems.containsAll(allItems)) {
            ViewTintUtils.setCheckedIcon(true, selectAllIcon);
        } else {
            ViewTintUtils.setCheckedIcon(false, selectAllIcon);
        }
        assignButton.setEnabled(!selectedItems.isEmpty());
        deleteButton.setEnabled(!selectedItems.isEmpty());
    }

    @Override
    public String getLogTag() {
        return "RULER_HEIGHT";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Registers before building the popup and reloading, so events posted during setup reach
        // this activity.
        EventBus.getDefault().register(this);
        ICAHeightClaimPopupWindow content = new ICAHeightClaimPopupWindow(getContext(), null);
        content.setMode(mode);
        content.setCheckedItems(selectedItems);
        content.setFocusableInTouchMode(true);
        // The popup is created focusable and sized to wrap its content. The content shares the
        // activity's mode holder and selection list.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        bottomBar.setVisibility(View.VISIBLE);
        // Runs last, once the popup and bottom bar are set up; the list fills when the DB response
        // arrives.
        reloadData();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params must be stored before setTheme reads their theme resource id.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.activity_weight_not_claimed_list);
        bottomBar = findViewById(R.id.activity_weight_not_claimed_bottom_bar);
        selectAllIcon = findViewById(R.id.activity_weight_not_claimed_select_all_icon);
        selectAllLayout = findViewById(R.id.activity_weight_not_claimed_select_all_layout);
        assignButton = findViewById(R.id.activity_weight_not_claimed_assign_button);
        deleteButton = findViewById(R.id.activity_weight_not_claimed_delete_button);
        hintText = findViewById(R.id.activity_weight_not_claimed_tip_text);
        titleBar = findViewById(R.id.activity_weight_not_claimed_title_bar);
        noDataLayout = findViewById(R.id.activity_weight_not_claimed_no_data_layout);
        contentLayout = findViewById(R.id.activity_weight_not_claimed_content_layout);

        // Both buttons start enabled or disabled according to the check-event handler and
        // toggleSelectAll, which enable them only when something is selected.
        assignButton.setOnClickListener(this::onAssignClick);
        deleteButton.setOnClickListener(this::onDeleteClick);

        selectAllLayout.setOnClickListener(this::onSelectAllClick);
    }
}
