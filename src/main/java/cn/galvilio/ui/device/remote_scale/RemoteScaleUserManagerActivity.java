/*
 * Runs the screen where a remote scale's users are listed, added, deleted, handed over to another
 * account and given avatar icons. The device and bind info come from the intent. The user list is
 * copied from the shared RemoteScaleUserManager singleton into displayUsers, which the adapter
 * renders. Each action stores a pending value, shows loading and sends a request through
 * DeviceManager. The result arrives later in onEvent2 under a response name registered in
 * registerTranslationListener. That handler reads the pending value back, updates the singleton,
 * rebuilds displayUsers and redraws, so a second request of one kind sent before the first answer
 * overwrites the pending value.
 */
package cn.galvilio.ui.device.remote_scale;

import cn.galvilio.fitdayspro.R;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarPickDialog;
import cn.galvilio.center.user.entity.ICAFUser;
import app.device.ApiConfig;
import app.device.DeviceManager;
import app.dialog.ConfirmDialog2;
import app.event.EventBus;
import app.event.EventMessage;
import app.userpicker.MultiUserPickDialog;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceExtUser;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceDeleteUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOwnerTransferRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceAddUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceDeleteUserResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.adapter.ICAFRvCommonDecoration;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 远程称用户管理页：管理用户 + 头像编辑
 */
public class RemoteScaleUserManagerActivity extends ICMInitBaseActivity {

    public RecyclerView userRecyclerView;
    public ICMTextButton actionButton;
    public ICMTextButton editButton;
    public ICMTitleBar titleBar;
    public RemoteScaleUserManagerAdapter adapter;
    /**
     * Read from the intent in initData3 and passed to the adapter only when the adapter is first
     * created.
     */
    public boolean isOwnerMode;

    public ICAFBindInfo bindInfo;
    public ICAFDevice device;
    /**
     * Account chosen in removeUser; once the owner-transfer response succeeds it becomes the
     * singleton's main uid.
     */
    public long selectedAccountId;
    public AvatarPickDialog avatarDialog;
    /**
     * The four keys are response event names derived from request class names; they are set on
     * register, used again on unregister, and matched against eventName in onEvent2.
     */
    public String addUserRequestKey;
    public String deleteUserRequestKey;
    public String ownerTransferRequestKey;
    public String updateUserRequestKey;

    /**
     * Uids of checked rows, collected when a delete is confirmed and consumed after the delete
     * succeeds to strip matching device ext-user entries; removeLocalSelectedUsers empties it.
     */
    public final List selectedUserIds = new ArrayList();
    /**
     * Ids sent with the last delete request; on success they are passed to removeUsers on the
     * singleton.
     */
    public List pendingDeleteIds = new ArrayList();
    /**
     * Grouping of the picked users by account, kept from the add request until its response so
     * markAdded can flag them.
     */
    public HashMap pendingUserMap = new HashMap();
    public ICMCommonTextView linkText;
    public final RemoteScaleUserManager remoteScaleUserCenter = RemoteScaleUserManager.getInstance();
    /**
     * The same list instance is given to the adapter on creation and on every later setData call,
     * and refreshUsers refills it from the singleton.
     */
    public final List displayUsers = new ArrayList();
    /**
     * User whose avatar picker is open; together with pendingAvatarIcon it is applied locally only
     * when the update response reports success.
     */
    public ICARemoteScaleUser pendingUser;
    /**
     * Set by any successful change or avatar pick; when true, onDestroy asks DeviceManager to
     * reload the device's users.
     */
    public boolean hasChanges = false;
    public int pendingAvatarIcon;

    /**
     * Leaves select mode before refilling the list, so rebuilt rows are not shown with checkboxes.
     * The adapter is not told about the new data here; callers follow with refreshViews, which
     * passes the list through setupAdapter.
     */
    private void refreshUsers() {
        if (adapter != null) {
            adapter.setSelectMode(false);
        }
        this.displayUsers.clear();
        this.displayUsers.addAll(remoteScaleUserCenter.getViewItems());
    }
    /**
     * Opens the in-app web view with the FAQ page for the current app language, titled with the
     * same text as the link.
     */
    private void openWebPage(View v) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view").
                withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.icm_where_is_my_user_id)).
                withString("PAGE_TRANSPORT_WEB_ALL_URL", ApiConfig.getOtherFaqUrl(ICAFCommonlyCenter.getInstance().getLanguage())).navigation(this);
    }

    private void onEditButtonClick(View v) {
        toggleSelectMode();
    }

    /**
     * One button serves two states: in select mode it deletes the checked rows (null user means
     * "use the selection"), otherwise it opens the add-user picker.
     */
    private void onActionButtonClick(View v) {
        if (adapter == null) {
            return;
        }
        if (adapter.isSelectMode()) {
            showDeleteConfirm(null);
        } else {
            showTransferDialog();
        }
    }

    /**
     * The first call builds the adapter, its listener and the divider decoration. Later calls only
     * hand over the data, so the decoration is added once and dividers do not stack.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new RemoteScaleUserManagerAdapter(this, this.displayUsers, this.isOwnerMode);
            adapter.setDevice(device);
            adapter.setListener(new RemoteScaleUserManagerAdapter.OnUserActionListener() {
                @Override
                public void onSelect(ICADeviceUserRvCommonInfo item) {
                    LogUtil.logError(TAG, "setOnSelectUserListener onSelect");
                    // 更新选中状态
                    remoteScaleUserCenter.toggleSelection(displayUsers, item);
                    refreshViews();
                }

                @Override
                public void onItemClick(ICADeviceUserRvCommonInfo item, int position) {
                    // Avatar editing on row tap is offered only for devices with the kitchen
                    // feature; other taps do nothing.
                    if (DeviceTypeUtils.hasKitchenFeature(device)) {
                        showAvatarPicker(item.getIcaRemoteScaleUser());
                    }
                }

                @Override
                public void onDelete(ICARemoteScaleUser user) {
                    showDeleteConfirm(user);
                }

                @Override
                public void onEdit(ICARemoteScaleUser user) {
                    showRemoveConfirm(user);
                }
            });

            ICAFRvCommonDecoration icafDecoration = new ICAFRvCommonDecoration(this);
            icafDecoration.setThickness(1);
            icafDecoration.setDrawBottom(true);
            icafDecoration.setColor(ColorUtils.getColor(R.color.icm_cl_fff1f1f1));
            userRecyclerView.addItemDecoration(icafDecoration);

            adapter.setSelectedColor(getModuleThemeParams().getThemeColor());
            userRecyclerView.setAdapter(adapter);
        } else {
            adapter.setData(this.displayUsers);
        }
    }

    /**
     * Title shows the singleton's count text on the right. The adapter is set up before
     * updateButtons, because updateButtons returns early while the adapter is null.
     */
    private void refreshViews() {
        this.titleBar
                .setRightTextColor(ColorUtils.getColor(R.color.icm_cl_themeColor))
                .setRightText(remoteScaleUserCenter.getCountText());
        setupAdapter();
        updateButtons();
    }
    
    /**
     * Select mode shows Cancel/Delete, and Delete is enabled only when a row is checked. Normal
     * mode shows Edit/Add, and Add is enabled while fewer than 8 users are added. For example, 7
     * added keeps Add enabled at alpha 1.0, while 8 disables it and dims it to 0.5.
     */
    public final void updateButtons() {
        if (adapter == null) {
            return;
        }
        boolean isSelectMode = adapter.isSelectMode();
        editButton.setTextColor(getModuleThemeParams().getThemeColor());
        if (isSelectMode) {
            editButton.setText(StringResourceUtils.getString(R.string.icm_cancel));
            actionButton.setText(StringResourceUtils.getString(R.string.icm_delete));
            boolean hasSelectedUser = remoteScaleUserCenter.hasSelectedUser(this.displayUsers);
            actionButton.setEnabled(hasSelectedUser);
            actionButton.setAlpha(hasSelectedUser ? 1.0f : 0.5f);
            // In select mode the action button gets a grey background; normal mode restores the
            // theme color.
            actionButton.setBgColor(ColorUtils.getColor(R.color.icm_cl_cbcbcb_a1));
            return;
        }
        editButton.setText(StringResourceUtils.getString(R.string.icm_nav_edit));
        actionButton.setText(StringResourceUtils.getString(R.string.icm_add));
        boolean canInviteMore = remoteScaleUserCenter.getAddedCount() < 8;
        actionButton.setEnabled(canInviteMore);
        actionButton.setAlpha(canInviteMore ? 1.0f : 0.5f);
        actionButton.setBgColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_remote_scale_user_manager;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        int themeColor = getModuleThemeParams().getThemeColor();
        this.actionButton.setBgColor(themeColor);
        this.editButton.setBorderColor(themeColor);
        this.editButton.setButtonTextColor(themeColor);
        this.editButton.setTextColorPress(themeColor);
        this.editButton.setBorderColorPress(themeColor);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each request class name is mapped to its response event name, and this screen listens
        // for all four responses.
        this.addUserRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceAddUserRequest.class.getName());
        this.deleteUserRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceDeleteUserRequest.class.getName());
        this.ownerTransferRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceOwnerTransferRequest.class.getName());
        this.updateUserRequestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUpdateRequest.class.getName());
        EventBus.getInstance().register(this.addUserRequestKey, this);
        EventBus.getInstance().register(this.deleteUserRequestKey, this);
        EventBus.getInstance().register(this.ownerTransferRequestKey, this);
        EventBus.getInstance().register(this.updateUserRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(this.addUserRequestKey, this);
        EventBus.getInstance().unregister(this.deleteUserRequestKey, this);
        EventBus.getInstance().unregister(this.ownerTransferRequestKey, this);
        EventBus.getInstance().unregister(this.updateUserRequestKey, this);
    }

    /**
     * Flips the adapter between normal and select mode and redraws title, list and buttons.
     */
    public final void toggleSelectMode() {
        if (adapter == null) {
            return;
        }
        adapter.setSelectMode(!adapter.isSelectMode());
        refreshViews();
    }

    /**
     * Called by the avatar dialog with the picked index. hasChanges is set before the server
     * answers, so the users are reloaded on exit even if the update fails.
     */
    public final void applyAvatarIcon(int iconIndex) {
        if (pendingUser == null) {
            return;
        }
        this.hasChanges = true;
        this.pendingAvatarIcon = iconIndex;
        updateUserAvatar(pendingUser.getUid(), iconIndex);
    }

    /**
     * Stores the chosen account and sends an owner-transfer request for it; the ownerTransfer
     * branch of onEvent2 finishes the change.
     */
    public final void removeUser(ICARemoteScaleUser user, View v) {
        this.selectedAccountId = user.getAccount_id();
        showLoading();
        DeviceManager.getInstance().transferOwner(device.getDevice_id(), this.selectedAccountId);
    }

    /**
     * Checked rows are always gathered into selectedUserIds. The ids actually sent are the whole
     * selection when user is null, or just that user's ids from toAccountIdList when a row's own
     * delete was used.
     */
    public final void deleteSelectedUsers(ICARemoteScaleUser user, View v) {
        showLoading();
        this.selectedUserIds.clear();
        for (ICADeviceUserRvCommonInfo info : (List<ICADeviceUserRvCommonInfo>) this.displayUsers) {
            if (info.isSelected()) {
                ICARemoteScaleUser icaFatUser = info.getIcaRemoteScaleUser();
                // Rows with no scale user behind them cannot be deleted and are skipped.
                if (icaFatUser == null) {
                    continue;
                }
                this.selectedUserIds.add(icaFatUser.getUid());
            }

        }
        // The choice of ids is kept in pendingDeleteIds because the delete response handler needs
        // the same list.
        if (user == null) {
            this.pendingDeleteIds = remoteScaleUserCenter.getSelectedUserIds(this.displayUsers);
        } else {
            this.pendingDeleteIds = remoteScaleUserCenter.toAccountIdList(user);
        }
        DeviceManager.getInstance().deleteUsers(device.getDevice_id(), this.pendingDeleteIds);
    }

    /**
     * Builds an edited copy of the device in which the ext-user entry for uid is replaced by one
     * holding the new icon. For example, entries (5, icon 1) and (7, icon 2) with uid 7 and icon 4
     * become (5, icon 1) and (7, icon 4). The loop keeps the last match, so only one old entry is
     * removed. this.device points at the copy right after the request is sent, before any reply.
     */
    public final void updateUserAvatar(long uid, int iconIndex) {
        ICAFDevice updatedDevice = this.device.clone();
        List exists = new ArrayList(updatedDevice.getListDeviceUser());
        ICAFDeviceExtUser current = null;
        Iterator iterator = exists.iterator();
        while (iterator.hasNext()) {
            ICAFDeviceExtUser user = (ICAFDeviceExtUser) iterator.next();
            if (user.getUid() == uid) {
                current = user;
            }
        }
        if (current != null) {
            exists.remove(current);
        }
        exists.add(new ICAFDeviceExtUser(uid, iconIndex));
        updatedDevice.setListDeviceUser(exists);
        // Called after the user list is replaced so the device ext data is rebuilt from the new
        // list before sending.
        updatedDevice.setExtByDeviceExt();
        showLoading();
        DeviceManager.getInstance().updateDevice(updatedDevice);
        this.device = updatedDevice;
    }

    /**
     * Runs after a delete succeeds. Ext-user entries whose uid is in selectedUserIds are dropped
     * from a copy of the device. An update is sent only if at least one entry matched, and
     * selectedUserIds is emptied in both cases.
     */
    public final void removeLocalSelectedUsers() {
        boolean changed;
        if (this.selectedUserIds == null || this.selectedUserIds.size() == 0) {
            return;
        }
        ICAFDevice updatedDevice = this.device.clone();
        List exists = new ArrayList(updatedDevice.getListDeviceUser());
        List removeUsers = new ArrayList();
        Iterator iterator = exists.iterator();
        while (iterator.hasNext()) {
            ICAFDeviceExtUser user = (ICAFDeviceExtUser) iterator.next();
            if (this.selectedUserIds.contains(user.getUid())) {
                removeUsers.add(user);
            }
        }
        if (removeUsers.isEmpty()) {
            changed = false;
        } else {
            for (ICAFDeviceExtUser user2 : (List<ICAFDeviceExtUser>) removeUsers) {
                exists.remove(user2);
            }
            changed = true;
        }
        this.selectedUserIds.clear();
        if (changed) {
            updatedDevice.setListDeviceUser(exists);
            updatedDevice.setExtByDeviceExt();
            // The response to this update arrives in the update branch of onEvent2 like an avatar
            // change.
            DeviceManager.getInstance().updateDevice(updatedDevice);
            this.device = updatedDevice;
        }
    }

    /**
     * Any open picker is dismissed first, so only one is shown. The user's current icon is passed
     * in as the preselected one, and a pick goes to applyAvatarIcon.
     */
    public final void showAvatarPicker(ICARemoteScaleUser user) {
        if (this.avatarDialog != null) {
            this.avatarDialog.dismiss();
        }
        this.pendingUser = user;
        this.avatarDialog = new AvatarPickDialog(this, getModuleThemeParams().getThemeColor());
        this.avatarDialog.setIcons(remoteScaleUserCenter.getIconList(), user.getAvatar_icon());
        this.avatarDialog.setOnIconSelectListener(this::applyAvatarIcon);
        this.avatarDialog.show();
    }

    /**
     * The negative button carries the action and calls removeUser; the positive button only closes
     * the dialog.
     */
    public final void showRemoveConfirm(ICARemoteScaleUser user) {
        new ConfirmDialog2(getContext())
                .setPositiveText(StringResourceUtils.getString(R.string.icm_cancel))
                .setNegativeText(StringResourceUtils.getString(R.string.icm_remove_my_self))
                .setNegativeTextColor(getModuleThemeParams().getThemeColor())
                .setTitleText(StringResourceUtils.getString(R.string.icm_remove_this_user))
                .setNegativeListener(v -> RemoteScaleUserManagerActivity.this.removeUser(user, v)).show();
    }

    /**
     * Confirming runs deleteSelectedUsers with the same user argument, null meaning "the checked
     * rows".
     */
    public final void showDeleteConfirm(ICARemoteScaleUser user) {
        new ConfirmDialog2(getContext())
                .setPositiveText(StringResourceUtils.getString(R.string.icm_cancel))
                .setNegativeText(StringResourceUtils.getString(R.string.icm_delete))
                .setNegativeTextColor(getModuleThemeParams().getThemeColor())
                .setTitleText(StringResourceUtils.getString(R.string.icm_qtip_delete_selected_user))
                .setNegativeListener(v -> RemoteScaleUserManagerActivity.this.deleteSelectedUsers(user, v)).show();
    }

    /**
     * Lists users other than the main login, passing uids already added to the picker. Confirming
     * with nothing picked does nothing. Otherwise it keeps the account grouping for the response
     * and sends one add request.
     */
    public final void showTransferDialog() {
        List addedUids = remoteScaleUserCenter.getAddedUids();
        List users = remoteScaleUserCenter.getNonMainLoginUsers();

        MultiUserPickDialog dialog = new MultiUserPickDialog(getContext(), 0);
        dialog.setConfirmTextColor(getModuleThemeParams().getThemeColor());
        dialog.setUsers(users, addedUids);
        dialog.setTitleText(StringResourceUtils.getString(R.string.icm_add)).setCancelText(StringResourceUtils.getString(R.string.icm_cancel))
                .setConfirmText(StringResourceUtils.getString(R.string.icm_confim));
        dialog.setListener(new MultiUserPickDialog.MultiUserPickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(List<ICAFUser> uids) {
                        if (uids.size() <= 0) {
                            return;
                        }
                        showLoading();
                        // Stored in the field because the add response handler needs it to mark
                        // the new users as added.
                        pendingUserMap = remoteScaleUserCenter.groupUidsByAccount(uids);
                        List userIds = RemoteScaleUserManager.getInstance().buildAddInfoList(uids);
                        DeviceManager.getInstance().addUsers(device.getDevice_id(), userIds);
                    }

                    @Override
                    public void onItemSelected(int count) {

                    }
                });
        dialog.show();
    }



    /**
     * Any open avatar dialog is closed, and if data changed here the device's user list is fetched
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.avatarDialog != null) {
            this.avatarDialog.dismiss();
        }
        if (this.hasChanges) {
            // 本地数据已经发生变化, 需要刷新
            DeviceManager.getInstance().getUsers(device);
        }
    }

    /**
     * Without both the device and the bind info the screen cannot work, so it closes at once. On
     * first entry refreshViews creates the adapter.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        this.device = (ICAFDevice) this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        this.bindInfo = (ICAFBindInfo) this.getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        this.isOwnerMode = this.getIntent().getBooleanExtra("PAGE_TRANSPORT_VALUE_BOOLE", false);
        if (this.device == null || this.bindInfo == null) {
            finish();
            return;
        }
        refreshUsers();
        refreshViews();
    }

    /**
     * Uses the scale module theme and applies its theme resource to this activity.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFModuleThemeParams moduleThemeParams = ICAFModuleThemeParams.createModuleScaleWithDID();
        this.setModuleThemeParams(moduleThemeParams);
        int themeResId = this.getModuleThemeParams().getThemeResID();
        setTheme(themeResId);
    }

    /**
     * Takes the views from the layout, sets initial button and title texts, and wires the click
     * handlers.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        this.userRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_user);
        this.editButton = (ICMTextButton) findViewById(R.id.btn_edit);
        this.actionButton = (ICMTextButton) findViewById(R.id.btn_action);
        this.titleBar = (ICMTitleBar) findViewById(R.id.titleBar);
        this.linkText = (ICMCommonTextView) findViewById(R.id.tv_where_user_id);
        
        // 设置链接样式
        String originText = StringResourceUtils.getString(R.string.icm_where_is_my_user_id);
        SpannableString spannableString = new SpannableString(originText);
        // The span paints the link text in the module theme color with an underline instead of the
        // default link style.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getModuleThemeParams().getThemeColor());
                ds.setUnderlineText(true);
            }
        };
        // Span covers the whole string, from 0 to its length.
        spannableString.setSpan(underlineSpan, 0, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setText(spannableString);
        linkText.setOnClickListener(this::openWebPage);
        
        this.actionButton.setText(StringResourceUtils.getString(R.string.icm_add));
        this.editButton.setText(StringResourceUtils.getString(R.string.icm_nav_edit));
        this.titleBar.setLeftText(StringResourceUtils.getString(R.string.icm_device_users));

        this.editButton.setOnClickListener(this::onEditButtonClick);
        this.actionButton.setOnClickListener(this::onActionButtonClick);
    }

    /**
     * Loading is hidden for every event before the name is checked. A code of "0" means success.
     * For add, delete and transfer a failure shows the server message and stops.
     */
    @Override
    public void onEvent2(String eventName, EventMessage msg) {
        super.onEvent2(eventName, msg);
        hideLoading();
        ICAFResponse res = (ICAFResponse) msg.data;
        if (addUserRequestKey.equals(eventName)) {
            if (!"0".equals(res.getCode())) {
                ToastUtil.showShortToast(res.getMsg());
                return;
            }
            ICAFNetworkDeviceAddUserResponse response = (ICAFNetworkDeviceAddUserResponse) ((ICAFResponse) msg.data).getData();
            remoteScaleUserCenter.setDeviceUsers(response.getDevice_users());
            // Applied after setDeviceUsers so the freshly set users are the ones flagged as added.
            remoteScaleUserCenter.markAdded(this.pendingUserMap);
            remoteScaleUserCenter.sortUsers();
            refreshUsers();
            refreshViews();
            // Pushes the updated user data from the singleton back to the device side.
            DeviceManager.getInstance().syncResources(device, RemoteScaleUserManager.getInstance());
            this.hasChanges = true;
            return;
        } else if (deleteUserRequestKey.equals(eventName)) {
            if (!"0".equals(res.getCode())) {
                ToastUtil.showShortToast(res.getMsg());
                return;
            }
            ICAFNetworkDeviceDeleteUserResponse deleteUserResponse = (ICAFNetworkDeviceDeleteUserResponse) ((ICAFResponse) msg.data).getData();
            remoteScaleUserCenter.setDeviceUsers(deleteUserResponse.getDevice_users());
            remoteScaleUserCenter.removeUsers(this.pendingDeleteIds);
            remoteScaleUserCenter.sortUsers();
            refreshUsers();
            refreshViews();
            DeviceManager.getInstance().syncResources(device, RemoteScaleUserManager.getInstance());
            this.hasChanges = true;
            // Runs last, after the singleton is updated. It may send a device update whose
            // response comes back through the update branch below.
            removeLocalSelectedUsers();
            return;
        } else if (ownerTransferRequestKey.equals(eventName)) {
            if (!"0".equals(res.getCode())) {
                ToastUtil.showShortToast(res.getMsg());
                return;
            }
            // The account stored by removeUser becomes the main uid, then the list is re-sorted
            // and redrawn.
            remoteScaleUserCenter.setMUid(selectedAccountId);
            remoteScaleUserCenter.sortUsers();
            refreshUsers();
            refreshViews();
            this.hasChanges = true;
        } else if (updateUserRequestKey.equals(eventName)) {
            // On success the chosen icon is written onto the pending user object, the adapter is
            // refreshed, and the singleton records the icon for the device. On failure a generic
            // failure toast is shown.
            if ("0".equals(res.getCode())) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.icm_updateinfo_ok));
                if (this.pendingUser != null) {
                    this.pendingUser.setAvatar_icon(this.pendingAvatarIcon);
                    setupAdapter();
                    remoteScaleUserCenter.setAvatarIcon(device, this.pendingUser.getUid(), this.pendingAvatarIcon);
                }
                return;
            }
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.icm_updateinfo_failed));
        }
    }
}
