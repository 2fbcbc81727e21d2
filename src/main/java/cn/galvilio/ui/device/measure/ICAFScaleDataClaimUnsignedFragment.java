/*
 * Lists the account's weight records that belong to no user (uid "0"), grouped by day, and lets
 * the user select some to delete or to assign to a member. Each request is posted on the app
 * EventBus under "ICAFApiConfigRequestPrefix_" plus the request class name. Responses come back
 * through onEvent2, keyed by the response names resolved in onAfterInitView. The checkedItems list
 * and the mode wrapper are single instances shared with the adapter and the popup widget, so
 * selection made anywhere is seen here. A greenrobot CheckedItemsChangedEvent refreshes the
 * select-all icon and the button states. Assigning rewrites each checked record for the chosen
 * user and posts one update; the update response then reloads the list.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.metrics.MetricRegistry;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExt;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserCreateRequest;
import cn.galvilio.center.user.response.ICAFNetworkUserCreateResponse;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDataNotClaimRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.db.response.ICAFDBWeightDataNotClaimResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.entity.ICWeightDelteReq;
import cn.galvilio.center.weight.request.ICAFNetworkWeightDeleteRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightUpdateRequest;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.ui.history.adapter.ICAFWeightHistoryRecordAdapter2;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordGroupItem;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordPopupWindowWidget;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import app.dialog.ConfirmDialog2;

import app.userpicker.SingleUserPickDialog;

import app.device.ApiNameResolver;
import app.device.HeartRateRequests;
import app.device.WeightIncrementsSender;

import heartrate.HeartRateFactory;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ICAFScaleDataClaimUnsignedFragment extends ICAFBaseFragment implements EventListener {

    public RecyclerView recyclerView;
    public PopupWindow popupWindow;
    public LinearLayoutCompat bottomLayout;
    public ImageView checkAllIcon;
    public LinearLayoutCompat selectAllLayout;
    public ICMTextButton assignButton;
    public ICMTextButton deleteButton;
    public ICMCommonTextView titleText;
    public ICMHistoryNoDataLayout emptyLayout;
    public LinearLayoutCompat contentLayout;

    public ArrayList<ICAFUser> userList;
    public ICAFUser user;
    /**
     * One wrapper, starting in CLAIM, handed to both the popup widget and the adapter, so both
     * hold the same instance.
     */
    public final MutableObject<ICAFCommonHistoryRecordMode> mode = new MutableObject<>(ICAFCommonHistoryRecordMode.CLAIM);
    public ICAFWeightHistoryRecordAdapter2 adapter;
    /**
     * Final and only ever cleared or added to in place, because the adapter and the popup widget
     * keep this same list reference.
     */
    public final List<ICAFWeightHistoryRecordItem> checkedItems = new ArrayList<>();
    /**
     * Every record from the latest query, newest first; rebuilt on each query response.
     */
    public final List<ICAFWeightHistoryRecordItem> allItems = new ArrayList<>();
    public int themeColor;
    /**
     * These four response event names are filled in onAfterInitView, compared against the incoming
     * key in onEvent2, and registered and unregistered as a group.
     */
    public String weightDeleteKey;
    public String userCreateKey;
    public String weightQueryKey;
    public String weightUpdateKey;

    public ICAFScaleDataClaimUnsignedFragment() {
        // Read once at construction; used for the assign button background and the picker's
        // confirm text.
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    private void onSelectAllClick(View view) {
        selectAllItems();
    }

    /**
     * Runs when the popup is dismissed: it resets the activity window to full opacity and clears
     * the dim flag. It reads getActivity() directly, so it assumes the fragment is attached.
     */
    private void restoreWindowAlpha() {
        Activity activity = getActivity();
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    private void showDeleteConfirm() {
        // deleteSelectedWeights is attached to the negative button, whose label reuses the delete
        // button's string; the positive button has no listener set here.
        new ConfirmDialog2(getContext())
                .setTitleText(StringResourceUtils.getString(2131821899))
                .setMessageText(StringResourceUtils.getString(2131821898))
                .setNegativeText(StringResourceUtils.getString(2131820736))
                .setPositiveText(StringResourceUtils.getString(2131820724))
                .setNegativeTextColor(ResColorUtils.getColor(2131100087))
                .setNegativeListener(view -> ICAFScaleDataClaimUnsignedFragment.this.deleteSelectedWeights(view))
                .show();
    }

    /**
     * Toggles the selection. If every item is already checked it clears the selection; otherwise
     * it adds only the missing items, so nothing is added twice. Example: 5 items with 2 checked
     * adds the other 3, and a second press clears all 5.
     */
    private void selectAllItems() {
        if (checkedItems.containsAll(allItems)) {
            checkedItems.clear();
        } else {
            for (ICAFWeightHistoryRecordItem item : allItems) {
                if (!checkedItems.contains(item)) {
                    checkedItems.add(item);
                }
            }
        }
        adapter.setCheckedItems(checkedItems);
        adapter.notifyDataSetChanged();

        // Level 1 needs a non-empty selection covering every item. An empty list gives level 0
        // even though containsAll is true for it.
        if (!checkedItems.isEmpty() && !allItems.isEmpty() && checkedItems.containsAll(allItems)) {
            checkAllIcon.setImageLevel(1);
        } else {
            checkAllIcon.setImageLevel(0);
        }
        assignButton.setEnabled(!checkedItems.isEmpty());
        deleteButton.setEnabled(!checkedItems.isEmpty());
    }

    /**
     * Asks for the active user's last 30 records and does nothing when there is no active user;
     * this fragment registers no key for that response.
     */
    private void requestLast30Weights() {
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        if (activeUser == null) {
            return;
        }
        ICAFDBWeightQueryLast30Request request = new ICAFDBWeightQueryLast30Request(activeUser.getUid());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryLast30Request.class.getName(), request);
    }

    public final void onDataReloaded() {
    }

    @Override
    public int getLayoutId() {
        return 2131493337;
    }

    @Override
    public void initData() {
        // Registers with the greenrobot bus for the popup-dismiss and checked-items events;
        // onDestroyView undoes this.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        ICAFWeightHistoryRecordPopupWindowWidget popupContent = new ICAFWeightHistoryRecordPopupWindowWidget(getContext(), null);
        popupContent.setMode(mode);
        popupContent.setCheckedItems(checkedItems);
        popupContent.setFocusableInTouchMode(true);

        // -2 for width and height is WRAP_CONTENT, and true makes the popup focusable.
        popupWindow = new PopupWindow(popupContent, -2, -2, true);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());

        bottomLayout.setVisibility(View.VISIBLE);

        // The first load's response is only handled if onAfterInitView has already registered the
        // query key.
        this.loadUnclaimedWeights();
    }

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        checkAllIcon = rootView.findViewById(R.id.iv_check_all);
        selectAllLayout = rootView.findViewById(R.id.ll_check_all);
        assignButton = rootView.findViewById(R.id.assign_btn);
        deleteButton = rootView.findViewById(R.id.delete_btn);
        titleText = rootView.findViewById(R.id.title);
        emptyLayout = rootView.findViewById(R.id.empty);
        contentLayout = rootView.findViewById(R.id.content_layout);

        assignButton.setOnClickListener(this::onAssignClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        selectAllLayout.setOnClickListener(view -> ICAFScaleDataClaimUnsignedFragment.this.onSelectAllClick(view));
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // The assign button starts disabled and is enabled only once the selection is non-empty.
        assignButton.setBgColor(themeColor);
        assignButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDismissPopupWindow(event.PopupWindowEvent event) {
        // The popup widget posts an event carrying itself, so only an event from this fragment's
        // own popup content dismisses this popup.
        if (event.widget == popupWindow.getContentView()) {
            popupWindow.dismiss();
        }
    }

    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(event.CheckedItemsChangedEvent event) {
        // The event carries no data; the state is recomputed from the shared checkedItems list,
        // using the same rule as selectAllItems.
        List<ICAFWeightHistoryRecordItem> selected = checkedItems;
        if (!selected.isEmpty() && !allItems.isEmpty() && selected.containsAll(allItems)) {
            checkAllIcon.setImageLevel(1);
        } else {
            checkAllIcon.setImageLevel(0);
        }
        assignButton.setEnabled(!selected.isEmpty());
        deleteButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();

        assignButton.setText(StringResourceUtils.getString(2131820726));
        deleteButton.setText(StringResourceUtils.getString(2131820736));
        titleText.setText(StringResourceUtils.getString(2131820718));
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();

        // The query, update and delete names come from WeightIncrementsSender and the user-create
        // name from ApiNameResolver; onViewRecycled must unregister exactly these keys.
        weightDeleteKey = WeightIncrementsSender.getInstance().toResponseName(ICAFNetworkWeightDeleteRequest.class.getName());
        userCreateKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserCreateRequest.class.getName());
        weightQueryKey = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightDataNotClaimRequest.class.getName());
        weightUpdateKey = WeightIncrementsSender.getInstance().toResponseName(ICAFNetworkWeightUpdateRequest.class.getName());

        EventBus.getInstance().register(weightQueryKey, this);
        EventBus.getInstance().register(weightUpdateKey, this);
        EventBus.getInstance().register(userCreateKey, this);
        EventBus.getInstance().register(weightDeleteKey, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        EventBus.getInstance().unregister(weightQueryKey, this);
        EventBus.getInstance().unregister(weightUpdateKey, this);
        EventBus.getInstance().unregister(userCreateKey, this);
        EventBus.getInstance().unregister(weightDeleteKey, this);
    }

    @Override
    public void onEvent2(String key, EventMessage msg) {
        if (this.weightQueryKey.equals(key)) {
            // Both lists are cleared before rebuilding, so no selection survives a reload and
            // deleted or claimed records cannot stay checked.
            allItems.clear();
            checkedItems.clear();

            ICAFDBWeightDataNotClaimResponse response = (ICAFDBWeightDataNotClaimResponse) ((ICAFDBCommandResponse) msg.data).getData();
            List<ICAFWeight> weights = response.getWeights();
            // Sorts the response's list in place, newest first, by comparing w2 to w1. Example:
            // times 100, 300, 200 become 300, 200, 100.
            Collections.sort(weights, (w1, w2) -> Long.compare(w2.getMeasure_time(), w1.getMeasure_time()));

            List<ICAFWeightHistoryRecordGroupItem> groupItems = new ArrayList<>();
            // The weight unit is read once per reload and applied to every item's value and label.
            int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();

            for (ICAFWeight weight : weights) {
                ICAFWeightHistoryRecordItem item = new ICAFWeightHistoryRecordItem();
                String date = TimeFormat.formatFullDate(weight.getMeasure_time());
                item.time = TimeFormat.formatHourMinute(weight.getMeasure_time());
                item.origin = weight;
                item.weight = UnitFormatter.formatWeightValue(weight, unit);
                item.weightUnit = UnitFormatter.getWeightUnitLabel(unit);
                item.bodyFat = weight.getPbf();
                allItems.add(item);

                // Records are grouped by day; sorted newest first, so a new day starts a new group
                if (groupItems.isEmpty() || !groupItems.get(groupItems.size() - 1).date.equals(date)) {
                    ICAFWeightHistoryRecordGroupItem group = new ICAFWeightHistoryRecordGroupItem();
                    group.date = date;
                    group.items = new ArrayList<>();
                    group.items.add(item);
                    groupItems.add(group);
                } else {
                    // Example: records at 21:00 and 08:00 on one day and 19:00 on the day before
                    // give the groups [21:00, 08:00] and [19:00].
                    groupItems.get(groupItems.size() - 1).items.add(item);
                }
            }

            // The adapter is built on the first response and given the shared checkedItems and
            // mode. Later reloads only swap the groups, since the adapter already holds the
            // cleared list.
            if (adapter == null) {
                adapter = new ICAFWeightHistoryRecordAdapter2();
                adapter.setGroupItems(groupItems);
                adapter.setCheckedItems(checkedItems);
                adapter.setMode(this.mode);
                adapter.setBfrTvGone(true);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setGroupItems(groupItems);
                adapter.notifyDataSetChanged();
            }
            // With no records, the empty layout replaces the content.
            setContentVisible(weights.size() > 0);
            // Signals that checkedItems was just cleared, so the select-all icon and both buttons
            // reset through onWeightHistoryRecordCheckedItemsChanged.
            org.greenrobot.eventbus.EventBus.getDefault().post(new event.CheckedItemsChangedEvent());
        } else if (this.weightUpdateKey.equals(key)) {
            // After an update response, the unclaimed list is requested again and so are the
            // active user's last 30 records.
            this.loadUnclaimedWeights();
            this.requestLast30Weights();
            this.onDataReloaded();
        } else if (this.userCreateKey.equals(key)) {
            // A newly created member gets the records that are still checked from before the
            // picker was left.
            if (this.checkResponse(msg.data)) {
                ICAFNetworkUserCreateResponse response = (ICAFNetworkUserCreateResponse) ((ICAFResponse) msg.data).getData();
                if (checkedItems != null) {
                    this.claimForUser(response.getUser());
                }
            }
        } else if (this.weightDeleteKey.equals(key)) {
            // Loading is hidden whether or not the delete succeeded, since deleteSelectedWeights
            // showed it. Only a successful response shows the toast and reloads.
            this.hideLoading();
            if (this.checkResponse(msg.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821901));
                this.loadUnclaimedWeights();
            }
        }
    }

    private void loadUnclaimedWeights() {
        // getAccount() is dereferenced without a check, so an account must be present.
        long accountId = ICAFCommonlyCenter.getInstance().getAccount().getAccount_id();
        ICAFDBCommandRequest request = new ICAFDBWeightDataNotClaimRequest();
        HashMap<String, String> conditions = new HashMap<>();
        // The query selects the current account's records with uid "0". Example: account 42 gives
        // the where map {ICAFWeight class name: {account_id: "42", uid: "0"}}.
        conditions.put("account_id", String.valueOf(accountId));
        conditions.put("uid", "0");
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        where.put(ICAFWeight.class.getName(), conditions);
        request.setWhere(where);

        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightDataNotClaimRequest.class.getName(), request);
    }

    public void onAssignClick(View view) {
        this.showUserPicker();
    }

    private void showUserPicker() {
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        SingleUserPickDialog pickDialog = new SingleUserPickDialog(getContext(), 2);
        // The active users are copied so that sorting and the appended entry leave the center's
        // list unchanged.
        userList = new ArrayList<>(ICAFCommonlyCenter.getInstance().getListUser());
        this.sortUsers();

        // The last entry is a placeholder that leads to creating a new member
        ICAFUser createUser = new ICAFUser();
        createUser.setNickname(StringResourceUtils.getString(2131821296));
        // This entry must stay last, because onItemSelected treats position size-1 as the
        // create-member row.
        userList.add(createUser);
        pickDialog.setUsers(userList);
        // The active user is preselected.
        pickDialog.selectUsers(Collections.singletonList(activeUser));

        pickDialog.setTitleText(StringResourceUtils.getString(2131820725))
                .setConfirmTextColor(themeColor)
                .setCancelText(CommonUtils.getEnableLabel(false))
                .setConfirmText(CommonUtils.getEnableLabel(true));
        pickDialog.setListener(new SingleUserPickDialog.SingleUserPickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(List users) {
                if (!users.isEmpty()) {
                    user = (ICAFUser) users.get(0);
                    // A chosen entry without a positive uid is ignored here; new members go
                    // through onItemSelected instead.
                    if (user.getUid() > 0L) {
                        claimForUser(user);
                    }
                }
            }

            @Override
            public void onItemSelected(int position) {
                pickDialog.selectItem(position);
                // Tapping the last row closes the dialog and opens the member info page with the
                // latest checked weight. The fragment separately listens for the user-create
                // response and claims the checked items when it arrives.
                if (position == userList.size() - 1) {
                    pickDialog.dismiss();
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/member_info")
                            .withSerializable("PAGE_TRANSPORT_FROM", 2)
                            .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", ICAFScaleDataClaimUnsignedFragment.this.findLatestWeight())
                            .navigation();
                }
            }
        });
        pickDialog.show();
    }

    public void onDeleteClick(View view) {
        this.showDeleteConfirm();
    }

    private void deleteSelectedWeights(View view) {
        // Loading stays up until the delete response reaches onEvent2.
        this.showDefaultLoading();

        ICAFNetworkWeightDeleteRequest request = new ICAFNetworkWeightDeleteRequest();
        List<ICWeightDelteReq> deleteReqs = new ArrayList<>();

        // Each checked record becomes one delete entry carrying its data id and data flag.
        for (ICAFWeightHistoryRecordItem item : checkedItems) {
            ICWeightDelteReq req = new ICWeightDelteReq();
            req.setData_id(item.origin.getData_id());
            req.setData_flag(item.origin.getData_flag());
            deleteReqs.add(req);
        }
        request.setDatas(deleteReqs);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightDeleteRequest.class.getName(), request);
    }

    /**
     * Returns the checked record with the largest measure time, or null when nothing is checked.
     * The strict comparison keeps the first on ties: times 100, 300, 300 return the first 300.
     */
    public final ICAFWeight findLatestWeight() {
        ICAFWeight latestWeight = null;

        for (ICAFWeightHistoryRecordItem item : checkedItems) {
            if (latestWeight == null) {
                latestWeight = item.origin;
            } else if (latestWeight.getMeasure_time() < item.origin.getMeasure_time()) {
                latestWeight = item.origin;
            }
        }
        return latestWeight;
    }

    /**
     * Does nothing for a null user or an empty selection. Otherwise it rewrites each checked
     * record in place for the user and sends all of them in one update request. Because the
     * objects are mutated, the adapter's items see the changes before the reload.
     */
    public final void claimForUser(ICAFUser user) {
        if (user == null) {
            return;
        }
        ArrayList<ICAFWeight> weights = new ArrayList<>();
        if (this.checkedItems.size() <= 0) {
            return;
        }
        for (ICAFWeightHistoryRecordItem item : checkedItems) {
            ICWeightData weightData = WeightDataConverter.buildWeightData(item.origin, user);
            WeightDataConverter.fillWeightRecord(item.origin, ICAFCommonlyCenter.getInstance().getAccount(), user, new MeasurementData().withWeightData(weightData));
            ICAFSmoothManager.getInstance().smoothImp(item.origin, user);

            // Records with hr 0 produce no heart-rate entry.
            int hr = item.origin.getIcafComposition().getHr();
            if (hr != 0) {
                double weight = item.origin.getWeight_kg();
                long measureTime = item.origin.getMeasure_time();
                ICAFHeartRate heartRate = HeartRateFactory.create(user, hr, weight, measureTime);
                ICAFHeartRateExt ext = heartRate.getExtObject();
                // The heart rate is tagged with source 1 and the record's data id, linking it back
                // to this weight. It is then saved both to the database and through the network.
                ext.setSource(1);
                ext.setSource_data_id(item.origin.getData_id());
                heartRate.setExtObject(ext);
                HeartRateRequests.getInstance().saveDbHeartRate(heartRate);
                HeartRateRequests.getInstance().saveNetworkHeartRate(heartRate, "ICAFApiConfigRequestPrefix_");
            }
            // Called after all changes so the record's ext reflects them before it is added to the
            // update.
            item.origin.setExtByWeightExt();
            weights.add(item.origin);
        }
        ICAFNetworkWeightUpdateRequest request = new ICAFNetworkWeightUpdateRequest();
        request.setDatas(weights);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightUpdateRequest.class.getName(), request);
    }

    // Users whose people type matches go to the end of the list
    private void sortUsers() {
        // A stable partition that keeps the original order within each group. Example: [A special,
        // B, C special, D] becomes [B, D, A, C].
        List<ICAFUser> normalUsers = new ArrayList<>();
        List<ICAFUser> specialUsers = new ArrayList<>();
        for (ICAFUser item : this.userList) {
            if (MetricRegistry.isSpecialLevel(item.getPeople_type())) {
                specialUsers.add(item);
            } else {
                normalUsers.add(item);
            }
        }
        this.userList.clear();
        this.userList.addAll(normalUsers);
        this.userList.addAll(specialUsers);
    }

    private void setContentVisible(boolean visible) {
        // The content and empty layouts are always shown opposite to each other.
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
