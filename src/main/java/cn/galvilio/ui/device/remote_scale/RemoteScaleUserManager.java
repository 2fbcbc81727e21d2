/*
 * Keeps the users linked to one remote scale and derives from them the lists, counts and selection
 * states that screens display. loadDevice reads a cached JSON map of per-device results from
 * preferences and passes the device's entry to applyResult. applyResult stores the owner id, full
 * flag and device-user map, then fillFromResult rebuilds users and usersByUid and sortUsers
 * reorders them. The query methods then filter users by their is_add flag, and the number of added
 * users is held to 8 by canAddUsers, groupUidsByAccount and getCountText. The selection helpers
 * act on adapter item lists and tie a muid row's selection to the other rows of its account.
 */
package cn.galvilio.ui.device.remote_scale;

import android.text.TextUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.scale.WeightTargetManager;

import app.support.PrefKeys;
import app.support.PrefsCache;

import app.metrics.MetricRegistry;

/**
 * 主要管理用户
 */
public class RemoteScaleUserManager {
    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance never
     * hands out a partly built object.
     */
    public static volatile RemoteScaleUserManager instance = null;
    /**
     * Owner account id taken from result.getM_uid(); reset to 0 by clearUsers and compared with
     * users' account ids in isMainUser and with the login account in isMainUserLoggedIn.
     */
    public Long mUid = 0L;
    /**
     * Index from uid to user, refilled together with users by fillFromResult; removeUsers does not
     * update it.
     */
    public HashMap usersByUid = new HashMap();
    /**
     * Users of every account in the current result, each flagged by is_add; sortUsers sets the
     * order that buildViewItems relies on.
     */
    public List users = new ArrayList();
    /**
     * uids listed under device_users in the last result; fillFromResult marks a user as added when
     * its uid is in here.
     */
    public List deviceUids = new ArrayList();
    /**
     * Account id string mapped to a list of uids; sortGroup uses it to order the added users of a
     * muid's account.
     */
    public HashMap deviceUsersMap = new HashMap<>();
    public int isFull = 0;
    public HashMap iconMap = null;
    public String deviceId;

    public static RemoteScaleUserManager getInstance() {
        if (instance == null) {
            synchronized (RemoteScaleUserManager.class) {
                if (instance == null) {
                    instance = new RemoteScaleUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, returns a separate manager that shares no state with the singleton,
     * filled from the cache for that device.
     */
    public static RemoteScaleUserManager forDevice(ICAFDevice device) {
        RemoteScaleUserManager manager = new RemoteScaleUserManager();
        manager.loadDevice(device);
        return manager;
    }

    /**
     * Turns selected rows into id strings: a selected muid contributes its account id once, other
     * rows their uid, with account ids placed first. Example: rows muid(account 7), uid 21(account
     * 7), uid 30(account 9) give ["7","30"]. The output feeds removeUsers, which reads account ids
     * and uids.
     */
    public List getSelectedUserIds(List adapterList) {
        List list = new ArrayList();
        List accountIds = new ArrayList();
        List uids = new ArrayList();
        for (ICADeviceUserRvCommonInfo item : (List<ICADeviceUserRvCommonInfo>) adapterList) {
            if (item.isSelected() && item.getIcaRemoteScaleUser() != null) {
                String accountId = String.valueOf(item.getIcaRemoteScaleUser().getAccount_id());
                // Rows whose account was already taken through its muid are skipped; this only
                // covers rows after the muid, and sortGroup puts the muid first in each account.
                if (accountIds.contains(accountId)) {
                    continue;
                }
                if (isMuid(item.getIcaRemoteScaleUser())) {
                    accountIds.add(accountId);
                } else {
                    uids.add(String.valueOf(item.getIcaRemoteScaleUser().getUid()));
                }
            }
        }
        list.addAll(accountIds);
        list.addAll(uids);
        return list;
    }

    /**
     * Builds one add-info per user with uid and current weight; the weight string is parsed with
     * 0.0 passed as the fallback.
     */
    public List buildAddInfoList(List users) {
        List list = new ArrayList();
        for (ICAFUser user : (List<ICAFUser>) users) {
            ICARemoteScaleUserAddInfo remoteUser = new ICARemoteScaleUserAddInfo();
            remoteUser.setUid(user.getUid());

            remoteUser.setCurrent_weight(NumberParser.parseDouble(user.getWeight(), 0.0));
            list.add(remoteUser);
        }
        return list;
    }

    /**
     * Groups uids by account id string and stops once the already-added count plus the number
     * taken reaches 8. Example: 6 added and 4 candidates, so the loop breaks after the second user
     * (6+2=8) and only two uids are returned.
     */
    public HashMap groupUidsByAccount(List users) {
        HashMap map = new HashMap();
        int addCount = getAddedCount();
        int size = 0;
        for (ICAFUser user : (List<ICAFUser>) users) {
            String accountId = String.valueOf(user.getAccount_id());
            Long uid = user.getUid();
            List uidList = (List) map.get(accountId);
            if (uidList == null) {
                uidList = new ArrayList();
                map.put(accountId, uidList);
            }
            uidList.add(uid);
            size++;
            if (addCount + size >= 8) {
                break;
            }
        }
        return map;
    }

    /**
     * Looks up the icon for a position and falls back to the entry stored under index 0 when the
     * position has none.
     */
    public int getIconResId(int position) {
        Integer resId = (Integer) getIconMap().get(position);
        return resId == null ? 2131231384 : resId;
    }

    /**
     * Shows the added count against the cap, e.g. 3 added users give "3/8".
     */
    public String getCountText() {
        int count = getAddedCount();
        return count + "/8";
    }

    /**
     * Only the user lists and owner id are reset; deviceUids, deviceUsersMap, isFull and deviceId
     * keep their values.
     */
    public void clearUsers() {
        usersByUid.clear();
        users.clear();
        mUid = 0L;
    }

    /**
     * Counts candidates whose uid is not already in uids and allows them only if the total stays
     * below 8. Example: 5 added and 3 candidates with one already listed gives 2+5=7, true; three
     * new ones give 8, false.
     */
    public boolean canAddUsers(List uids, List users) {
        int size = 0;
        for (ICAFUser user : (List<ICAFUser>) users) {
            if (uids.contains(user.getUid())) {
                continue;
            }
            size++;
        }

        return size + getAddedCount() < 8;
    }

    /**
     * Rows without a remote user are ignored, so a list holding only dividers returns false.
     */
    public boolean hasSelectedUser(List adapterList) {
        if (adapterList == null || adapterList.size() <= 0)
            return false;
        for (ICADeviceUserRvCommonInfo item : (List<ICADeviceUserRvCommonInfo>) adapterList) {
            if (item.getIcaRemoteScaleUser() != null && item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the user belongs to the scale owner's account, which sortUsers moves to the front.
     */
    public boolean isMainUser(ICARemoteScaleUser user) {
        return user != null && user.getAccount_id() == mUid.longValue();
    }

    public boolean isMuid(ICARemoteScaleUser user) {
        return user != null && user.getIs_muid() == 1;
    }

    public boolean isLoginAccount(ICARemoteScaleUser user) {
        return user != null && user.getAccount_id() == getLoginAccountId();
    }

    /** 0 when the signed-in account owns the scale, 1 when it only shares it. */
    public int getUserType() {
        return isMainUserLoggedIn() ? 0 : 1;
    }

    /** The uids of the users added to the scale. */
    public List getActiveUserIds() {
        return getAddedUids();
    }

    /** Whether users of other accounts are on the scale. */
    public boolean isRemoteUserEnabled() {
        return !getOtherUsers().isEmpty();
    }

    /**
     * False when mUid is null; the login id is boxed, so Long.equals compares the values.
     */
    public boolean isMainUserLoggedIn() {
        return mUid != null && mUid.equals(getLoginAccountId());
    }

    /**
     * Takes the id strings produced by getSelectedUserIds. A matching account id removes every
     * user of that account from users and clears is_add, while a matching uid only clears is_add
     * and keeps the user listed. Null does nothing.
     */
    public void removeUsers(List accounts) {
        if (accounts == null) {
            return;
        }
        List removeList = new ArrayList();
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) users) {
            String accountId = String.valueOf(user.getAccount_id());
            String uidValue = String.valueOf(user.getUid());
            if (accounts.contains(accountId)) {
                removeList.add(user);
            }
            if (accounts.contains(accountId) || accounts.contains(uidValue)) {
                user.setIs_add(false);
            }
        }
        // Removals are collected first and applied after the loop so users is not changed while it
        // is being iterated.
        if (removeList.size() > 0) {
            for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) removeList) {
                users.remove(user);
            }
        }
    }

    /**
     * A null device or device id leaves the manager as it was. Otherwise clearUsers runs before
     * the cache is read, so an empty or missing cache entry leaves no users but still sets
     * deviceId.
     */
    public void loadDevice(ICAFDevice device) {
        if (device == null || device.getDevice_id() == null) {
            return;
        }
        clearUsers();
        deviceId = device.getDevice_id();
        String raw = PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList);
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // The cached JSON maps each device id to its last scale result.
        HashMap<String, ICARemoteScaleResult> jsonObject = ICAFJson.toJavaMapICMDeviceUser(raw);
        if (jsonObject.get(deviceId) != null) {
            ICARemoteScaleResult result = jsonObject.get(deviceId);
            if (result != null) {
                applyResult(result, device.getDevice_id());
            }
        }
    }

    public void setMUid(Long uid) {
        mUid = uid;
    }

    /**
     * Null is ignored; any other map replaces the current contents entirely.
     */
    public void setDeviceUsers(HashMap users) {
        if (users == null) {
            return;
        }
        deviceUsersMap.clear();
        deviceUsersMap.putAll(users);
    }

    /**
     * Sorts users by account id, splits them into runs of one account, orders each run with
     * sortGroup, moves the owner's run to the front and flattens the runs back into users.
     * Example: accounts 9,3,3,5 with mUid 5 end as 5,3,3,9.
     */
    public void sortUsers() {
        Collections.sort((List<ICARemoteScaleUser>) users, (a, b) -> (int) (a.getAccount_id() - b.getAccount_id()));
        List groups = new ArrayList();
        Long lastAccount = 0L;
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) users) {
            // A new group starts at the first user and at each change of account id.
            if (lastAccount.longValue() == 0L || !lastAccount.equals(user.getAccount_id())) {
                groups.add(new ArrayList());
            }
            ((List) groups.get(groups.size() - 1)).add(user);
            lastAccount = user.getAccount_id();
        }
        for (List group : (List<List>) groups) {
            sortGroup(group);
        }
        List mainGroup = null;
        for (List group : (List<List>) groups) {
            if (group != null && group.size() > 0 && isMainUser((ICARemoteScaleUser) group.get(0))) {
                mainGroup = group;
                // The group is removed during the for-each, and the break leaves the loop before
                // its iterator runs again.
                groups.remove(group);
                break;
            }
        }
        if (mainGroup != null) {
            groups.add(0, mainGroup);
        }
        users.clear();
        for (List group : (List<List>) groups) {
            users.addAll(group);
        }
    }

    /**
     * Reorders one account's users in place: the muid user first, then users not added, with
     * special-level people types (per MetricRegistry) after the rest, then added users.
     */
    public final void sortGroup(List group) {
        List defaultUsers = new ArrayList();
        List specialUsers = new ArrayList();
        List addedUsers = new ArrayList();
        List ordered = new ArrayList();
        ICARemoteScaleUser muser = null;
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) group) {
            if (isMuid(user)) {
                muser = user;
                continue;
            }
            if (user.isIs_add()) {
                addedUsers.add(user);
                continue;
            }
            if (MetricRegistry.isSpecialLevel(user.getPeople_type())) {
                specialUsers.add(user);
            } else {
                defaultUsers.add(user);
            }
        }
        // The added users take the uid order stored in deviceUsersMap for the muid's account, but
        // only when every one of them was matched. Example: added [4,2] with stored [2,4] gives
        // [2,4]; stored [2] matches one of two, so the order stays as it was.
        if (muser != null) {
            List ordered2 = new ArrayList();
            List deviceUserList = (List) deviceUsersMap.get(String.valueOf(muser.getAccount_id()));
            if (deviceUserList != null) {
                for (Long deviceUid : (List<Long>) deviceUserList) {
                    for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) addedUsers) {
                        if (deviceUid.longValue() == user.getUid()) {
                            ordered2.add(user);
                            break;
                        }
                    }
                }
            }
            if (addedUsers.size() == ordered2.size()) {
                addedUsers.clear();
                addedUsers.addAll(ordered2);
            }
        }
        if (muser != null) {
            ordered.add(muser);
        }
        ordered.addAll(defaultUsers);
        ordered.addAll(specialUsers);
        ordered.addAll(addedUsers);
        group.clear();
        group.addAll(ordered);
    }

    /**
     * Converts a local user to the remote form: the account id string is parsed with 0 as the
     * fallback, and is_muid is 1 only when the uid equals the main user's uid from
     * ICAFCommonlyCenter.
     */
    public final ICARemoteScaleUser toRemoteUser(ICAFUser user) {
        ICARemoteScaleUser remoteUser = new ICARemoteScaleUser();
        remoteUser.setAccount_id(NumberParser.parseLong(user.getAccount_id(), 0L));
        remoteUser.setUid(user.getUid());
        remoteUser.setNickname(user.getNickname());
        remoteUser.setAvatar_icon(user.getAvatar_icon());
        remoteUser.setAvatar(user.getAvatar());
        remoteUser.setHeight(user.getHeight());
        remoteUser.setBirthday(user.getBirthday());
        remoteUser.setPeople_type(user.getPeople_type());
        remoteUser.setCurrent_weight(NumberParser.parseDouble(user.getWeight(), 0.0));
        remoteUser.setTarget_weight(user.getTarget_weight());
        remoteUser.setTarget_pbf(user.getTarget_pbf());
        boolean isMuid = ICAFCommonlyCenter.getInstance().getUserMain().getUid() == user.getUid();
        remoteUser.setIs_muid(isMuid ? 1 : 0);
        return remoteUser;
    }

    /**
     * Reverse conversion; created_at is set to the current time formatted as "yyyy-MM-dd HH:mm",
     * and the weight becomes its double text, e.g. 62.5 gives "62.5".
     */
    public final ICAFUser toUser(ICARemoteScaleUser user) {
        ICAFUser localUser = new ICAFUser();
        localUser.setSex(user.getSex());
        localUser.setUid(user.getUid());
        localUser.setAvatar(user.getAvatar());
        localUser.setHeight(user.getHeight());
        localUser.setNickname(user.getNickname());
        localUser.setBirthday(user.getBirthday());
        localUser.setAccount_id(String.valueOf(user.getAccount_id()));
        localUser.setPeople_type(user.getPeople_type());
        localUser.setWeight(String.valueOf(user.getCurrent_weight()));
        localUser.setCreated_at(DateUtils2.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        localUser.setAvatar_icon(user.getAvatar_icon());
        localUser.setTarget_start(user.getStart_weight());
        localUser.setTarget_weight(user.getTarget_weight());
        localUser.setTarget_pbf(user.getTarget_pbf());
        return localUser;
    }

    /**
     * Wraps users as adapter items, puts a viewType 4 item between neighbours of different
     * accounts, and gives muid rows 1006 and other rows 1007. User rows are then numbered from 1
     * with "P-n" while dividers are skipped. Example: a1,a2,b1 gives a1 P-1, a2 P-2, divider, b1
     * P-3.
     */
    public final List buildViewItems(List users) {
        List items = new ArrayList();
        if (users != null && users.size() > 0) {
            ICARemoteScaleUser lastUser = null;
            for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) users) {
                if (lastUser != null && user != null && lastUser.getAccount_id() != user.getAccount_id()) {
                    ICADeviceUserRvCommonInfo divider = new ICADeviceUserRvCommonInfo();
                    divider.setViewType(4);
                    items.add(divider);
                }
                boolean isMuid = isMuid(user);
                ICADeviceUserRvCommonInfo item = new ICADeviceUserRvCommonInfo(user);
                if (isMuid) {
                    item.setViewType(1006);
                } else {
                    item.setViewType(1007);
                }
                items.add(item);
                lastUser = user;
            }
        }
        int index = 1;
        for (ICADeviceUserRvCommonInfo item : (List<ICADeviceUserRvCommonInfo>) items) {
            if (item.getViewType() == 1006 || item.getViewType() == 1007) {
                item.setIndex(index);
                item.setStrPNumber("P-" + index);
                index++;
            }
        }
        return items;
    }

    /**
     * Flips the item's selection. Selecting a muid also selects every row of its account, and
     * deselecting a non-muid row deselects its account's muid, so a selected muid always stands
     * for the whole account in getSelectedUserIds.
     */
    public void toggleSelection(List adapterList, ICADeviceUserRvCommonInfo item) {
        if (adapterList == null || adapterList.size() <= 0 || item == null) {
            return;
        }
        // Holds the state before the flip, so false here means the item has just been selected.
        boolean selected = item.isSelected();
        item.setSelected(!selected);
        if (isMuid(item.getIcaRemoteScaleUser())) {
            if (!selected) {
                selectSameAccount(adapterList, item);
            }
        } else if (selected) {
            deselectMuid(adapterList, item);
        }
    }

    /**
     * Selects every row of the item's account; rows with no remote user, such as dividers, are
     * skipped, and the item itself must carry a remote user.
     */
    public final void selectSameAccount(List adapterList, ICADeviceUserRvCommonInfo item) {
        if (adapterList == null || adapterList.size() <= 0 || item == null)
            return;
        long accountId = item.getIcaRemoteScaleUser().getAccount_id();
        for (ICADeviceUserRvCommonInfo other : (List<ICADeviceUserRvCommonInfo>) adapterList) {
            if (other.getIcaRemoteScaleUser() == null)
                continue;
            if (accountId == other.getIcaRemoteScaleUser().getAccount_id()) {
                other.setSelected(true);
            }
        }
    }

    /**
     * Deselects only the first muid row found for the item's account and then stops.
     */
    public final void deselectMuid(List adapterList, ICADeviceUserRvCommonInfo item) {
        if (adapterList == null || adapterList.size() <= 0 || item == null)
            return;
        long accountId = item.getIcaRemoteScaleUser().getAccount_id();
        for (ICADeviceUserRvCommonInfo other : (List<ICADeviceUserRvCommonInfo>) adapterList) {
            if (other.getIcaRemoteScaleUser() == null)
                continue;
            if (accountId == other.getIcaRemoteScaleUser().getAccount_id()) {
                if (isMuid(other.getIcaRemoteScaleUser())) {
                    other.setSelected(false);
                    break;
                }
            }
        }
    }

    /**
     * Flattens the account-to-uid lists and sets is_add on matching users; it never clears a flag,
     * and an empty or null map changes nothing.
     */
    public void markAdded(HashMap users) {
        List allUids = flattenUids(users);
        if (allUids == null || allUids.size() <= 0)
            return;
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) this.users) {
            if (allUids.contains(user.getUid())) {
                user.setIs_add(true);
            }
        }
    }

    /**
     * Edits a freshly parsed copy of the cached JSON rather than users: the first user with the
     * uid in each account list gets the new icon, and the whole result is passed to
     * putDeviceUserMap only if something changed. The in-memory users keep their old icon until
     * they are loaded again.
     */
    public void setAvatarIcon(ICAFDevice device, long uid, int avatarIcon) {
        HashMap<String, ICARemoteScaleResult> jsonObject = ICAFJson.toJavaMapICMDeviceUser(PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList));
        if (jsonObject.get(device.getDevice_id()) != null) {
            ICARemoteScaleResult result = jsonObject.get(device.getDevice_id());
            if (result != null) {
                boolean updated = false;
                for (Map.Entry<String, List<ICARemoteScaleUser>> entry : result.getSub_list().entrySet()) {
                    if (entry.getValue() != null) {
                        for (ICARemoteScaleUser user : entry.getValue()) {
                            if (user == null) {
                                continue;
                            }
                            if (user.getUid() == uid) {
                                user.setAvatar_icon(avatarIcon);
                                updated = true;
                                break;
                            }
                        }
                    }
                }
                if (updated) {
                    ICAFCommonlyCenter.getInstance().putDeviceUserMap(result);
                }
            }
        }
    }

    /**
     * Rebuilds users and usersByUid from a result; a null result or null sub_list leaves them
     * empty. Each user's account id is replaced by its map key, parsed with 0 as the fallback, and
     * is_add is set for muid users and for uids found in device_users.
     */
    public final void fillFromResult(ICARemoteScaleResult result, String deviceId) {
        users.clear();
        usersByUid.clear();
        if (result == null) {
            return;
        }
        deviceUids = collectDeviceUids(result);
        if (result.getSub_list() == null) {
            return;
        }
        for (Map.Entry<String, List<ICARemoteScaleUser>> entry : result.getSub_list().entrySet()) {
            // For the signed-in account only, local users not present in the remote list are
            // converted and appended to it, which changes the caller's result object.
            if (ICAFCommonlyCenter.getInstance().getAccountID().equals(entry.getKey())) {
                List<ICARemoteScaleUser> remoteUsers = entry.getValue();
                HashMap remoteUserMap = new HashMap();
                if (remoteUsers != null && remoteUsers.size() > 0) {
                    for (ICARemoteScaleUser user : remoteUsers) {
                        remoteUserMap.put(user.getUid(), user);
                    }
                }
                List missingUsers = new ArrayList();
                List<ICAFUser> localUsers = ICAFCommonlyCenter.getInstance().getListUser();
                for (ICAFUser user : localUsers) {
                    if (!remoteUserMap.containsKey(user.getUid())) {
                        missingUsers.add(toRemoteUser(user));
                    }
                }
                // Nothing is appended when the account's list is null.
                if (missingUsers.size() > 0 && entry.getValue() != null) {
                    entry.getValue().addAll(missingUsers);
                }
            }
            if (entry.getValue() != null) {
                for (ICARemoteScaleUser user : entry.getValue()) {
                    if (user == null) {
                        continue;
                    }
                    user.setAccount_id(NumberParser.parseLong(entry.getKey(), 0L));
                    boolean isAdd = isMuid(user) || deviceUids.contains(user.getUid());
                    user.setIs_add(isAdd);
                    usersByUid.put(user.getUid(), user);
                    users.add(user);
                }
            }
        }
    }

    /**
     * Sets mUid and deviceUsersMap before sortUsers runs, because sortUsers places the owner's
     * group by mUid and sortGroup reads deviceUsersMap.
     */
    public void applyResult(ICARemoteScaleResult result, String deviceId) {
        this.deviceId = deviceId;
        mUid = result.getM_uid();
        isFull = result.getIs_full();
        deviceUsersMap.clear();
        if (result.getDevice_users() != null) {
            deviceUsersMap.putAll(result.getDevice_users());
        }
        fillFromResult(result, deviceId);
        sortUsers();
    }

    /**
     * Searches only added users and returns a new ICAFUser built by toUser, or null when no added
     * user has that uid.
     */
    public ICAFUser findUser(long uid) {
        List addedUsers = getAddedUsers();
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) addedUsers) {
            if (user.getUid() == uid) {
                return toUser(user);
            }
        }
        return null;
    }

    /**
     * Walks indices 0 to size-1, which works because getIconMap uses consecutive keys from 0 to
     * 15.
     */
    public List getIconList() {
        List data = new ArrayList();
        HashMap map = getIconMap();
        for (int index = 0; index < map.size(); index++) {
            ICAFRvCommonInfo info = new ICAFRvCommonInfo();
            Integer resId = (Integer) map.get(index);
            info.setImageResID(resId);
            info.setImageIndex(index);
            data.add(info);
        }
        return data;
    }

    /**
     * The added count that canAddUsers, groupUidsByAccount and getCountText compare with 8.
     */
    public int getAddedCount() {
        int size = 0;
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) users) {
            if (user.isIs_add()) {
                size++;
            }
        }
        return size;
    }

    public int getIsFull() {
        return isFull;
    }

    public List getViewItems() {
        List addedUsers = getAddedUsers();
        return buildViewItems(addedUsers);
    }

    /**
     * Returns an empty list, never null, when the result or its device_users is missing.
     */
    public final List collectDeviceUids(ICARemoteScaleResult result) {
        List uids = new ArrayList();
        if (result == null || result.getDevice_users() == null) {
            return uids;
        }
        if (result.getDevice_users().size() > 0) {
            uids.addAll(flattenUids(result.getDevice_users()));
        }
        return uids;
    }

    /**
     * Concatenates every non-empty uid list; duplicates are kept, and the order follows HashMap
     * iteration.
     */
    public List flattenUids(HashMap users) {
        List uids = new ArrayList();
        if (users == null || users.size() <= 0) {
            return uids;
        }
        Iterator iterator = users.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue() != null && ((List) entry.getValue()).size() > 0) {
                uids.addAll((List) entry.getValue());
            }
        }
        return uids;
    }

    /**
     * The local list shadows the field; it holds the same user objects, so changes to them show in
     * users.
     */
    public List getAddedUsers() {
        List users = new ArrayList();
        if (this.users == null || this.users.size() <= 0) {
            return users;
        }
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) this.users) {
            if (user.isIs_add()) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Prefers the locally stored ICAFUser for each added uid and updates its target start from
     * WeightTargetManager in place; otherwise it falls back to toUser. The avatar icon always
     * comes from the remote user.
     */
    public List getAddedUserInfos() {
        List userInfos = new ArrayList();
        List addedUsers = getAddedUsers();
        HashMap<Long, ICAFUser> accountMap = ICAFCommonlyCenter.getInstance().getHashMapUser();
        if (addedUsers != null && addedUsers.size() > 0) {
            for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) addedUsers) {
                ICAFUser info = null;
                if (accountMap.containsKey(user.getUid())) {
                    info = accountMap.get(user.getUid());
                    info.setTarget_start(WeightTargetManager.getInstance().getWeightTarget(info.getUid()).getTarget_start_weight());
                }
                if (info == null) {
                    info = toUser(user);
                }
                info.setAvatar_icon(user.getAvatar_icon());
                userInfos.add(info);
            }
        }
        return userInfos;
    }

    /**
     * Only added users of accounts other than the signed-in one count; isRemoteUserEnabled checks
     * whether this list is empty.
     */
    public List getOtherUsers() {
        List localUsers = new ArrayList();
        List addedUsers = getAddedUsers();
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) addedUsers) {
            if (!isLoginAccount(user)) {
                localUsers.add(toUser(user));
            }
        }
        return localUsers;
    }

    public List getLoginUsers() {
        List loginUsers = new ArrayList();
        List addedUsers = getAddedUsers();
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) addedUsers) {
            if (isLoginAccount(user)) {
                loginUsers.add(toUser(user));
            }
        }
        return loginUsers;
    }

    /**
     * Unlike getLoginUsers, this scans all users, added or not, and drops the muid.
     */
    public List getNonMainLoginUsers() {
        List users = new ArrayList();
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) this.users) {
            if (isLoginAccount(user) && !isMuid(user)) {
                users.add(toUser(user));
            }
        }
        return users;
    }

    /**
     * Returns the uids as Long values in list order; getActiveUserIds delegates here.
     */
    public List getAddedUids() {
        List uids = new ArrayList();
        if (users == null || users.size() <= 0) {
            return uids;
        }
        for (ICARemoteScaleUser user : (List<ICARemoteScaleUser>) users) {
            if (user.isIs_add()) {
                uids.add(user.getUid());
            }
        }
        return uids;
    }

    // Avatar icon index to drawable resource id
    public HashMap getIconMap() {
        // Built on first call and then reused; keys run from 0 to 15 without gaps.
        if (this.iconMap == null) {
            this.iconMap = new HashMap();
            iconMap.put(0, 2131231384);
            iconMap.put(1, 2131231385);
            iconMap.put(2, 2131231386);
            iconMap.put(3, 2131231387);
            iconMap.put(4, 2131231380);
            iconMap.put(5, 2131231388);
            iconMap.put(6, 2131231390);
            iconMap.put(7, 2131231391);
            iconMap.put(8, 2131231392);
            iconMap.put(9, 2131231381);
            iconMap.put(10, 2131231383);
            iconMap.put(11, 2131231382);
            iconMap.put(12, 2131231393);
            iconMap.put(13, 2131231395);
            iconMap.put(14, 2131231394);
            iconMap.put(15, 2131231396);
        }
        return iconMap;
    }

    public HashMap getUsersByUid() {
        return usersByUid;
    }

    /**
     * The long form of the signed-in account id, used by isLoginAccount and isMainUserLoggedIn.
     */
    public long getLoginAccountId() {
        return ICAFCommonlyCenter.getInstance().getLongAccountID();
    }

    /**
     * Gives a one-element list holding the account id string in the form removeUsers expects, or
     * an empty list for null.
     */
    public List toAccountIdList(ICARemoteScaleUser user) {
        List accountIds = new ArrayList();
        if (user != null) {
            accountIds.add(String.valueOf(user.getAccount_id()));
        }
        return accountIds;
    }
}
