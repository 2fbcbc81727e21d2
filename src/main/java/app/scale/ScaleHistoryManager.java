/*
 * Handles offline history measurements that a scale reports over Bluetooth. Each record is checked
 * against the device's bind record and against the values already seen, then turned into an
 * ICAFWeight. It is matched to a user, either by an explicit id or by how close the weight is,
 * then smoothed and posted on EventBus as a database insert request. Every accepted record
 * restarts one 6-second Handler timer. When the timer fires, doHandlerUploadHistory may post a
 * query for unsynced weights, a message insert and an unclaimed-weight query, depending on two
 * boolean flags that the event path and the timer share.
 */
package app.scale;

import android.os.Handler;
import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.autosign.request.ICAFDBAutoSignedInsertRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDataNotClaimRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightInsertRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryNoSysRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICWeightCenterData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.Md5Utils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.DateUtils2;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 秤端离线历史数据管理器
 * 负责：秤离线历史数据上报
 * Singleton pattern with thread-safe initialization via double-checked locking.
 */
public class ScaleHistoryManager {

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; doHandlerUploadHistory runs on that thread.
     */
    public final Handler handler = new Handler();
    public static volatile ScaleHistoryManager instance = null;
    /**
     * Set when an inserted record ends up without a positive uid, or through the setter;
     * doHandlerUploadHistory reads it and then always clears it.
     */
    public boolean uploadHistoryDelay = false;
    /**
     * Toggled only by markInitProcedure and clearInitProcedure; the timer never resets it, so
     * every timer firing while it is set posts another unsynced-weight query.
     */
    public boolean isHandleDataWithoutSysStart = false;
    /**
     * Keeps the e() value of every accepted record for the life of the singleton; contains
     * compares boxed values with equals, so a record repeated in a later sync is dropped.
     */
    public List listWeightDataTime = new ArrayList();

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static ScaleHistoryManager getInstance() {
        if (instance == null) {
            synchronized (ScaleHistoryManager.class) {
                if (instance == null) {
                    instance = new ScaleHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently when the event lacks data or a device, when the MAC is not a known device,
     * or when the device has no bind record.
     */
    public void onHistoryWeightData(ICAFBluetoothWeightHistoryDataResponse event) {
        ICWeightHistoryData icWeightHistoryData = event.getData();
        ICDevice icDevice = event.getIcDevice();
        if (icDevice != null && icWeightHistoryData != null) {
            ICWeightCenterData wcd = icWeightHistoryData.c();
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a());
            if (device != null) {
                ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(device.getDevice_id());
                if (bindInfo != null) {
                    // Both bounds are parsed to GMT seconds, and e() must be at least
                    // timeBindDevice - 3600 and not below timeMin; for example, with a bind time
                    // of 100000, values from 96400 onward pass the first test.
                    long timeBindDevice = DateUtils2.parseSecondsGmt(bindInfo.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                    long timeMin = DateUtils2.parseSecondsGmt("2022-04-01", "yyyy-MM-dd");
                    // Ignore records measured well before the device was bound or before the minimum date
                    if (!(timeBindDevice - 3600 <= icWeightHistoryData.e()) || !(icWeightHistoryData.e() >= timeMin)) {
                        LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "onHistoryWeightData timeBindDevice - 3600 > icWeightHistoryData.getTime() || icWeightHistoryData.getTime() < timeMin time:" + icWeightHistoryData.e() + " timeBindDevice:" + timeBindDevice + " timeMin:" + timeMin + "\nICWeightHistoryData:" + icWeightHistoryData.toString());
                        return;
                    }
                    // The duplicate check comes after the window check, so rejected records never
                    // enter listWeightDataTime and are re-evaluated if sent again.
                    if (listWeightDataTime.contains(icWeightHistoryData.e())) {
                        LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "onHistoryWeightData contains listWeightDataTime");
                        return;
                    }
                    listWeightDataTime.add(icWeightHistoryData.e());
                    ICAFCommonlyCenter.getInstance().getUserActive();
                    icWeightHistoryData.g();
                    ICAFWeight weight = new ICAFWeight();
                    // The order matters: defaults first, then history values, then center data
                    // with no user. assignWeightToUser later refills the record with user-specific
                    // data when a user is found.
                    cn.galvilio.base.WeightDataConverter.createWeightData(weight, null);
                    cn.galvilio.base.WeightDataConverter.copyFromHistory(weight, icWeightHistoryData);
                    this.fillWeightFromCenterData(weight, device, wcd, null);
                    // A positive f() is used directly as a user key; otherwise the user is guessed
                    // by weight proximity.
                    boolean hadUid = icWeightHistoryData.f() != null && icWeightHistoryData.f().longValue() > 0L;
                    boolean isDeviceSp = DeviceTypeUtils.isCommunicationSpecial(device);
                    List allUser = ICAFCommonlyCenter.getInstance().getListUser();
                    ICAFUser user;
                    // Special-communication devices resolve users through RemoteScaleUserManager,
                    // and loadDevice must run before findUser or getAddedUserInfos; other devices
                    // use the account's own user map or list.
                    if (hadUid) {
                        if (isDeviceSp) {
                            RemoteScaleUserManager.getInstance().loadDevice(device);
                            user = RemoteScaleUserManager.getInstance().findUser(icWeightHistoryData.f());
                        } else {
                            user = ICAFCommonlyCenter.getInstance().getHashMapUser().get(icWeightHistoryData.f());
                        }
                    } else if (isDeviceSp) {
                        RemoteScaleUserManager.getInstance().loadDevice(device);
                        user = findMatchingUser(icWeightHistoryData, RemoteScaleUserManager.getInstance().getAddedUserInfos());
                    } else {
                        user = findMatchingUser(icWeightHistoryData, allUser);
                    }
                    // With no user, the weight keeps only the center-data values, no auto-sign
                    // entry is posted and no smoothing runs.
                    if (user != null) {
                        LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "handleHistoryMatchData:true");
                        this.assignWeightToUser(weight, device, icWeightHistoryData, user);
                    }
                    LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "handleHistoryMatchData:" + weight);
                    if (user != null) {
                        ICAFSmoothManager.getInstance().smoothImp(weight, user);
                    }
                    weight.setExtByWeightExt();
                    // Each accepted record restarts the timer, so a burst of history records
                    // triggers doHandlerUploadHistory once, 6 seconds after the last one.
                    this.startHandlerUploadHistory();
                    // The uid is checked after matching, so unmatched records, and matched ones
                    // whose fill left no positive uid, make the timer post the message and
                    // unclaimed-weight query.
                    if (weight.getUid() <= 0L) {
                        this.uploadHistoryDelay = true;
                    }
                    // This always overwrites any account id set in assignWeightToUser: the
                    // logged-in account when no user matched, otherwise the user's account_id
                    // parsed with 0 as the fallback.
                    weight.setAccount_id(user == null ? ICAFCommonlyCenter.getInstance().getLongAccountID() : NumberParser.parseLong(user.getAccount_id(), 0L));
                    LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "handleHistoryMatchData ICAFDBWeightInsertRequest:" + weight);
                    // Requests are addressed on EventBus by the prefix plus the request class
                    // name; the same scheme is used throughout this class.
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightInsertRequest.class.getName(), new ICAFDBWeightInsertRequest(weight));
                }
            }
        }
    }

    public void setUploadHistoryDelay(boolean delayed) {
        this.uploadHistoryDelay = delayed;
    }

    /**
     * Cancelling first keeps at most one pending upload callback, which is what turns a burst of
     * records into a single delayed run.
     */
    public void startHandlerUploadHistory() {
        this.cancelHandlerUploadHistory();
        handler.postDelayed(this::doHandlerUploadHistory, 6 * 1000L);
    }

    public final void cancelHandlerUploadHistory() {
        if (this.handler == null) {
            return;
        }
        // A null token removes every pending callback and message on this handler, not only the
        // upload callback.
        handler.removeCallbacksAndMessages(null);
    }

    public final void fillWeightFromCenterData(ICAFWeight weight, ICAFDevice device, ICWeightCenterData wcd, ICAFUser user) {
        cn.galvilio.base.WeightDataConverter.fillWeightRecord(weight, ICAFCommonlyCenter.getInstance().getAccount(), user, new MeasurementData().withDevice(device).withWeightCenterData(wcd));
    }

    public final void fillWeightFromData(ICAFWeight weight, ICAFDevice device, ICWeightData wd, ICAFUser user) {
        cn.galvilio.base.WeightDataConverter.fillWeightRecord(weight, ICAFCommonlyCenter.getInstance().getAccount(), user, new MeasurementData().withDevice(device).withWeightData(wd));
    }

    // Returns the only user whose weight is near the measurement; null when none or more than one match
    public final ICAFUser findMatchingUser(ICWeightHistoryData historyData, List users) {
        if (users == null) {
            return null;
        }
        int matchCount = 0;
        ICAFUser match = null;
        for (Object obj : users) {
            ICAFUser candidate = (ICAFUser) obj;
            if (cn.galvilio.base.WeightDataConverter.isWeightNear(candidate, historyData.c)) {
                LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "isDiffIn2kg " + candidate.getNickname());
                ++matchCount;
                match = candidate;
            }
        }
        // Example: if two users are both near the weight, matchCount becomes 2 and the result is
        // null, so an ambiguous measurement stays unassigned.
        if (matchCount > 1) {
            return null;
        }
        return match;
    }

    public final void doHandlerUploadHistory() {
        LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "startHandlerUploadHistory activation");
        if (this.isHandleDataWithoutSysStart) {
            reportWeightDataWithoutSys();
        }
        if (this.uploadHistoryDelay) {
            this.insertMessage();
            getWeightDataNotClaim();
        }
        // Cleared whether or not anything was posted, so each batch of records triggers the
        // message and unclaimed query at most once.
        this.uploadHistoryDelay = false;
    }

    /**
     * Rebuilds the weight data from the history record for this user and refills the weight. It
     * overrides the account id only when the user's non-empty account_id differs, ignoring case,
     * from the logged-in account id string, then posts an auto-sign entry.
     */
    public final void assignWeightToUser(ICAFWeight weight, ICAFDevice device, ICWeightHistoryData historyData, ICAFUser user) {
        ICWeightData wd = cn.galvilio.base.WeightDataConverter.buildWeightDataFromHistory(user, historyData);
        this.fillWeightFromData(weight, device, wd, user);
        if (!TextUtils.isEmpty(user.getAccount_id()) && !user.getAccount_id().equalsIgnoreCase(ICAFCommonlyCenter.getInstance().getAccountID())) {
            weight.setAccount_id(NumberParser.parseLong(user.getAccount_id(), 0L));
        }
        this.postNotificationDBAutoSignedInsert(weight, user);
    }

    /**
     * Posts only when the weight's account equals the logged-in account, compared as longs.
     */
    public void postIfActiveUserAutoSign(ICAFWeight weight, ICAFUser user) {
        if (ICAFCommonlyCenter.getInstance().getLongAccountID() == weight.getAccount_id()) {
            this.postNotificationDBAutoSignedInsert(weight, user);
        }
    }

    public void insertMessage() {
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageInsertRequest.class.getName(), new ICAFDBMessageInsertRequest(ICAFCommonlyCenter.getInstance().getMessageWithInit(1)));
    }

    /**
     * Does nothing for a null weight; user must not be null because its avatar and nickname are
     * read.
     */
    public final void postNotificationDBAutoSignedInsert(ICAFWeight weight, ICAFUser user) {
        if (weight == null) {
            return;
        }
        weight.setExtByWeightExt();
        // The id is the MD5 hex of a random UUID. The creation time is in epoch seconds, from
        // milliseconds divided by 1000.
        ICAFAutoSign autoSigned = new ICAFAutoSign(Md5Utils.md5Hex(UUID.randomUUID().toString()), ICAFCommonlyCenter.getInstance().getAccount().getAccount_id(), weight.getUid(), weight.getMeasure_time(), System.currentTimeMillis() / 1000L, weight);
        // The entry is filed under the weight's account only when that account is positive and
        // differs from the logged-in one; otherwise the constructor's logged-in account id stands.
        if (weight.getAccount_id() > 0L && weight.getAccount_id() != ICAFCommonlyCenter.getInstance().getAccount().getAccount_id()) {
            autoSigned.setAccount_id(weight.getAccount_id());
        }
        autoSigned.setAvatarUrl(user.getAvatar());
        autoSigned.setNickName(user.getNickname());
        LogHelper.logVerbose("SCALE", "ICAFScaleHistoryManager", "postNotificationDBAutoSigned:" + autoSigned.toString());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBAutoSignedInsertRequest.class.getName(), new ICAFDBAutoSignedInsertRequest(autoSigned));
    }

    /**
     * Without a logged-in account nothing is posted.
     */
    public final void reportWeightDataWithoutSys() {
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        if (account == null) {
            return;
        }
        ICAFDBWeightQueryNoSysRequest request = new ICAFDBWeightQueryNoSysRequest(account.getAccount_id());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryNoSysRequest.class.getName(), request);
    }

    /**
     * Builds a where clause keyed by the ICAFWeight class name that selects rows with this
     * account_id and uid "0"; both values are strings.
     */
    public final void getWeightDataNotClaim() {
        long accountId = ICAFCommonlyCenter.getInstance().getAccount().getAccount_id();
        ICAFDBCommandRequest req = new ICAFDBWeightDataNotClaimRequest();
        HashMap mKey = new HashMap();
        mKey.put("account_id", String.valueOf(accountId));
        mKey.put("uid", "0");
        HashMap where = new HashMap();
        where.put(ICAFWeight.class.getName(), mKey);
        req.setWhere(where);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightDataNotClaimRequest.class.getName(), req);
    }

    public void markInitProcedure() {
        this.isHandleDataWithoutSysStart = true;
    }

    public void clearInitProcedure() {
        this.isHandleDataWithoutSysStart = false;
    }
}
