/*
 * Smooths the ten impedance values of a new weight record against the last record stored for the
 * same user and device. This applies only to devices whose cached model is one of the three
 * built-in models or is in the list held by ICAFCommonlyCenter. Last records live in a map owned
 * by ICAFCommonlyCenter under keys of the form uid_deviceId. smoothImp reads and then replaces
 * each entry, handlerQueryResponse seeds entries from query results, and the query methods clear
 * entries and post one request per user and bound smoothing device over the EventBus. init must
 * run first, because the public query methods do nothing while isNeedSmooth is false.
 */
package cn.galvilio.ui.utils.ele_smooth;

import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserSmoothDeviceRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.utils.DateUtils2;

import app.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.support.ThreadDispatcher;

public class ICAFSmoothManager implements Serializable{

    private static final String TAG = "ICAFSmoothManager";

    /**
     * Limits on the body-fat-rate difference; getSmoothType compares against them inclusively.
     */
    private final int BFR_DIFF_3 = 3;
    private final int BFR_DIFF_6 = 6;

    /**
     * Time gaps in seconds (600, 1800, 3600 and 14400), matching the second-based measure time
     * difference in smoothImp.
     */
    private final int TIME_GAP_10_MIN = 10 * 60;
    private final int TIME_GAP_30_MIN = 30 * 60;
    private final int TIME_GAP_60_MIN = 60 * 60;
    private final int TIME_GAP_240_MIN = 240 * 60;
    // 需要平滑结果的设备model
    private static final String DEVICE_MODEL_FG2001BA = "FG2001B-A";
    private static final String DEVICE_MODEL_FI2001WBA = "FI2001WB-A";
    private static final String DEVICE_MODEL_FG2001UWB = "FG2001UWB";

    /***
     * 本地支持平滑的
     */
    private List<String> listLocalSmoothDeviceModel = new ArrayList<>();

    /**
     * Stays false until init runs.
     */
    private boolean isNeedSmooth;
    private static volatile ICAFSmoothManager dataManger;


    private void addMap(String key, ICAFWeight value) {
        HashMap<String, ICAFWeight> mapSmoothLastWeight = getMapSmoothLastWeight();
        mapSmoothLastWeight.put(key, value);
    }

    private void clearMapByKey(String key) {
        HashMap<String, ICAFWeight> mapSmoothLastWeight = getMapSmoothLastWeight();
        if (mapSmoothLastWeight.containsKey(key)) {
            mapSmoothLastWeight.remove(key);
        }
    }

    public static ICAFSmoothManager getInstance() {

        if (dataManger == null) {
            synchronized (ICAFSmoothManager.class) {
                if (dataManger == null) {
                    dataManger = new ICAFSmoothManager();
                }
            }
        }
        return dataManger;
    }

    private String getKey(long uid, String device_id) {
        // For example, uid 42 and device "d1" give "42_d1"; every read and write of the map uses
        // this same format.
        return String.valueOf(uid) + "_" + device_id;
    }

    private List<ICAFDevice> getListBindSmooth() {

        List<ICAFDevice> listBindAll = new ArrayList();
        List<ICAFBindInfo> listBind = ICAFCommonlyCenter.getInstance().getListBind();
        if (listBind.size() == 0) {
            return listBindAll;
        }

        HashMap<String, ICAFDevice> hashMapDeviceKeyID = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID();
        // Loops over a copy so the shared bind list itself is not traversed.
        ArrayList<ICAFBindInfo> listCopy = new ArrayList<>(listBind);
        for (ICAFBindInfo bindInfo : listCopy) {

            // Bindings whose device id has no entry in the device map are skipped.
            ICAFDevice icafDevice = hashMapDeviceKeyID.get(bindInfo.getDevice_id());
            if (icafDevice == null) {
                continue;
            }
            if (!isSmoothDevice(icafDevice)) {
                continue;
            }
            listBindAll.add(icafDevice);
        }

        return listBindAll;
    }

    private List<String> getListLocalSmoothDeviceModel() {

        // Adds the three built-in models only when the list is empty, so repeated calls add no
        // duplicates.
        if (listLocalSmoothDeviceModel.size() == 0) {
            listLocalSmoothDeviceModel.add(DEVICE_MODEL_FG2001BA);
            listLocalSmoothDeviceModel.add(DEVICE_MODEL_FI2001WBA);
            listLocalSmoothDeviceModel.add(DEVICE_MODEL_FG2001UWB);
        }
        return listLocalSmoothDeviceModel;
    }

    private List<String> getListSmoothDeviceModel() {

        // Builds a new list on each call (the built-in models plus the center's list), so later
        // changes to the center's list are picked up.
        List<String> list = new ArrayList<>();
        list.addAll(getListLocalSmoothDeviceModel());
        list.addAll(ICAFCommonlyCenter.getInstance().getListDeviceSmoothModel());
        return list;
    }

    private HashMap<String, ICAFWeight> getMapSmoothLastWeight() {
        return ICAFCommonlyCenter.getInstance().getMapSmoothLastWeight();
    }


    /**
     * Follows the same chain as isSmoothDevice(ICAFDevice): device id to device, device to MAC,
     * MAC to cached model. It returns the matched model, or "" if any step fails.
     */
    private String getMatchSmoothDevice(String deviceId) {

        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        HashMap<String, ICAFDevice> hashMapDeviceKeyID = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID();
        ICAFDevice icafDevice = hashMapDeviceKeyID.get(deviceId);
        if (icafDevice == null) {
            return "";
        }

        HashMap<String, ICMDeviceCache> hashMapCacheDevice = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
        ICMDeviceCache icmDeviceCache = hashMapCacheDevice.get(icafDevice.getMac());
        if (icmDeviceCache == null || TextUtils.isEmpty(icmDeviceCache.getModel())) {
            return "";
        }

        String model = icmDeviceCache.getModel();
        if (getListSmoothDeviceModel().contains(model)) {
            return model;
        }

        return "";
    }

    /**
     * Type 1 returns the old values unchanged. Type 2 blends 20% new with 80% old, so new 500 and
     * old 400 give 420. Type 3 and any other type blend half and half, giving 450. smoothImp
     * checks that both lists hold ten values before calling.
     */
    private List<Double> getSmoothImp(List<Double> impsNew, List<Double> imps, int type) {

        if (type == 1) {
            return imps;
        }

        ArrayList<Double> smooth = new ArrayList<>();
        for (int i = 0; i < imps.size(); i++) {

            if (type == 2) {
                //20%新+80%老

                smooth.add((impsNew.get(i) * 0.2 + imps.get(i) * 0.8));
            } else if (type == 3) {

                //50%新+50%老
                smooth.add((impsNew.get(i) * 0.5 + imps.get(i) * 0.5));
            } else {
                //50%新+50%老
                smooth.add((impsNew.get(i) * 0.5 + imps.get(i) * 0.5));
            }
        }

        return smooth;
    }

    /**
     * Within an hour the new value barely counts: new 500 and old 400 give 402. After an hour or
     * more the same values give 420.
     */
    private List<Double> getSmoothImpFG2001BA(List<Double> impsNew, List<Double> imps, boolean moreThanGap) {

        ArrayList<Double> smooth = new ArrayList<>();
        for (int i = 0; i < imps.size(); i++) {

            if (moreThanGap) {
                //20%新+80%老
                smooth.add((impsNew.get(i) * 0.2 + imps.get(i) * 0.8));
            } else {
                //2%新+98%老
                smooth.add((impsNew.get(i) * 0.02 + imps.get(i) * 0.98));
            }
        }
        return smooth;
    }

    private boolean isSmoothDevice(ICAFDevice icafDevice) {

        if (icafDevice == null) {
            return false;
        }
        HashMap<String, ICMDeviceCache> hashMapCacheDevice = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
        ICMDeviceCache icmDeviceCache = hashMapCacheDevice.get(icafDevice.getMac());
        if (icmDeviceCache == null || TextUtils.isEmpty(icmDeviceCache.getModel())) {
            return false;
        }
        String model = icmDeviceCache.getModel();
        return getListSmoothDeviceModel().contains(model);
    }

    private void postQueryAllUserSmoothDevice() {

        List<ICAFUser> listUser = ICAFCommonlyCenter.getInstance().getListUser();
        if (listUser.size() != 0) {
            for (ICAFUser user : new ArrayList<>(listUser)) {
                postQueryOneUserSmoothDevice(user);
            }
        }
    }

    private void postQueryOneUserSmoothDevice(ICAFUser user) {

        List<ICAFDevice> listBindSmooth = getListBindSmooth();
        if (listBindSmooth.size() == 0) {
            return;
        }

        for (ICAFDevice icafDevice : listBindSmooth) {
            // The stored last weight is removed before the query is posted, so the map entry stays
            // empty until handlerQueryResponse or smoothImp stores a record.
            String key = getKey(user.getUid(), icafDevice.getDevice_id());
            clearMapByKey(key);
            postUserSmoothDeviceRequest(user, icafDevice.getDevice_id());
        }
    }

    private static void postUserSmoothDeviceRequest(ICAFUser user, String deviceId) {
        if (user == null) {
            return;
        }

        // Age is worked out from the birthday when the request is posted and is sent along with
        // uid, sex, height and device id.
        int age = DateUtils2.getAge(user.getBirthday());
        ICAFDBWeightQueryUserSmoothDeviceRequest request = new ICAFDBWeightQueryUserSmoothDeviceRequest(user.getUid(), user.getSex(), user.getHeight(), age, deviceId);
        // The topic is the fixed prefix followed by the request class name.
        EventBus.getInstance().post(
                "ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryUserSmoothDeviceRequest.class.getName(),
                request);
    }


    /***
     * 校验是否有10个有效阻抗
     */
    private boolean verifyAllImp(ICAFWeight weight) {

        // A record is valid only with exactly ten impedances, all positive; nine values, eleven
        // values or a single zero all fail.
        List<Double> imps = WeightDataConverter.parseImps(weight.getImps());
        if (imps.size() != 10) {
            return false;
        }

        return WeightDataConverter.allPositive(imps);
    }


    /***
     * 记录查询结果中首个阻抗有效的称重数据
     */
    public void handlerQueryResponse(List<ICAFWeight> listWeight) {

        if (listWeight == null || listWeight.size() == 0) {
            return;
        }

        ICAFWeight weightSmooth = null;
        // Takes the first valid record in list order and ignores any later ones.
        for (ICAFWeight weight : listWeight) {

            if (verifyAllImp(weight)) {
                weightSmooth = weight;
                break;
            }
        }

        if (weightSmooth == null) {
            return;
        }

        LogHelper.logError("SCALE", TAG, "handlerQueryResponse() uid:" + weightSmooth.getUid() + " deviceid:" + weightSmooth.getDevice_id() + " " + weightSmooth.toString());
        // Stored under the record's own uid and device id, replacing any entry already there.
        addMap(getKey(weightSmooth.getUid(), weightSmooth.getDevice_id()), weightSmooth);
    }

    public void init() {
        // True only when at least one bound device has a cached model that supports smoothing.
        isNeedSmooth = getListBindSmooth().size() > 0;
    }

    public boolean isNeedSmooth() {
        return isNeedSmooth;
    }

    public boolean isUserChange(ICAFUser user, ICAFUser nowUser) {

        // A missing user on either side counts as no change.
        if (user == null || nowUser == null) {
            return false;
        }

        if (user.getSex() != nowUser.getSex()) {
            return true;
        } else {

            // Ages are compared as the ints DateUtils2 derives, so two birthdays that give the
            // same age count as no change.
            int age1 = DateUtils2.getAge(user.getBirthday());
            int age2 = DateUtils2.getAge(nowUser.getBirthday());
            if (age1 != age2) {
                return true;
            }

            if (user.getHeight() != nowUser.getHeight()) {
                return true;
            }
        }

        return false;
    }

    public void postQueryAllUserSmoothDeviceOut() {

        if (!isNeedSmooth) {
            return;
        }

        // Runs on a worker thread, so the caller returns at once.
        ThreadDispatcher.getInstance().runOnWorker(() -> {
            postQueryAllUserSmoothDevice();
        });
    }

    public void postQueryOneUserSmoothDeviceOut(ICAFUser user) {

        if (!isNeedSmooth) {
            return;
        }
        ThreadDispatcher.getInstance().runOnWorker(() -> {
            postQueryOneUserSmoothDevice(user);
        });
    }


    /***
     * 对称重数据的阻抗做平滑处理
     */
    public void smoothImp(ICAFWeight icafWeight, ICAFUser icafUser) {

        // Records without ten valid impedances are neither smoothed nor stored as a baseline.
        if (icafWeight == null || icafUser == null || !verifyAllImp(icafWeight)) {
            return;
        }


        ICAFDevice icafDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(icafWeight.getDevice_id());
        if (icafDevice == null) {
            LogHelper.logError("SCALE", TAG, "icafDevice == null");
            return;
        }

        String strModelMatch = getMatchSmoothDevice(icafWeight.getDevice_id());
        if (TextUtils.isEmpty(strModelMatch)) {
            LogHelper.logError("SCALE", TAG, "smoothImp TextUtils.isEmpty(strModelMatch)");
            return;
        }
        HashMap<String, ICAFWeight> mapSmoothLastWeight = getMapSmoothLastWeight();
        ICAFWeight icafWeightLast = mapSmoothLastWeight.get(getKey(icafWeight.getUid(), icafWeight.getDevice_id()));
        // With no valid baseline, the record is stored unchanged and becomes the baseline for the
        // next measurement.
        if (icafWeightLast == null || !verifyAllImp(icafWeightLast)) {
            addMap(getKey(icafWeight.getUid(), icafWeight.getDevice_id()), icafWeight);
            LogHelper.logError("SCALE", TAG, "icafWeightLast == null || !verifyAllImp(icafWeightLast)");
            return;
        }

        String strImp = icafWeight.getImps();
        String strImpLast = icafWeightLast.getImps();
        List<Double> listDoubleImp = WeightDataConverter.parseImps(strImp);
        List<Double> listDoubleImpLast = WeightDataConverter.parseImps(strImpLast);


        //体脂率差
        double differBfr = Math.abs(icafWeight.getDoublePbf() - icafWeightLast.getDoublePbf());

        //测量时间间隔(秒)
        int differTime = Math.abs((int) (icafWeight.getMeasure_time() - icafWeightLast.getMeasure_time()));


        // FG2001B-A ignores the fat difference and always smooths. Other models get a type from
        // getSmoothType, where type 0 leaves impSmooth null and skips smoothing. The value 2001
        // serves only as a marker in the log.
        int type;
        List<Double> impSmooth;
        if (DEVICE_MODEL_FG2001BA.equals(strModelMatch)) {

            // A gap of exactly 3600 seconds already counts as reaching the gap, so the 20% rule
            // applies.
            impSmooth = getSmoothImpFG2001BA(listDoubleImp, listDoubleImpLast, differTime >= TIME_GAP_60_MIN);
            type = 2001;
        } else {

            type = getSmoothType(differBfr, differTime);
            impSmooth = type > 0 ? getSmoothImp(listDoubleImp, listDoubleImpLast, type) : null;
        }

        // Type 1 also counts as smoothed: the new record then takes the last record's impedances
        // unchanged.
        boolean isSmooth = impSmooth != null;
        if (isSmooth) {
            // Once the smoothed impedances are in place, derived fields are recomputed through
            // buildWeightData and fillWeightRecord, and the raw string is kept in impsOriginal.
            icafWeight.setImps(WeightDataConverter.joinImps(impSmooth));
            ICWeightData data = WeightDataConverter.buildWeightData(icafWeight, icafUser);
            MeasurementData md = new MeasurementData().withDevice(icafDevice).withWeightData(data);
            WeightDataConverter.fillWeightRecord(icafWeight, ICAFCommonlyCenter.getInstance().getAccount(), icafUser, md);
            icafWeight.setDeviceModel(strModelMatch);
            icafWeight.setImpsOriginal(strImp);
        }

        LogHelper.logError("SCALE", TAG, "smoothImp ----------");
        LogHelper.logError("SCALE", TAG, "smoothImp is smooth:" + isSmooth + " type:" + type + " differBfr:" + differBfr + " differTime:" + differTime);
        LogHelper.logError("SCALE", TAG, "smoothImp smooth last weight:" + icafWeightLast.toString());
        if (isSmooth) {
            LogHelper.logError("SCALE", TAG, "smoothImp imp last  :" + strImpLast);
            LogHelper.logError("SCALE", TAG, "smoothImp imp new   :" + strImp);
            LogHelper.logError("SCALE", TAG, "smoothImp imp smooth:" + WeightDataConverter.joinImps(impSmooth));
            LogHelper.logError("SCALE", TAG, "smoothImp smooth weight:" + icafWeight.toString());
        }
        // The current record, smoothed or not, becomes the new baseline, so each later smoothing
        // blends against a value that may already be smoothed.
        addMap(getKey(icafWeight.getUid(), icafWeight.getDevice_id()), icafWeight);
    }

    /***
     * 判断是否是需要平滑处理设备
     */
    public boolean isSmoothDevice(String model) {

        // A null or empty model is never treated as a smoothing device.
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return getListSmoothDeviceModel().contains(model);
    }

    private int getSmoothType(double differBfr, int differTime) {

        // For example, a fat difference of 2.5 and a gap of 1200 s give type 2. A difference of
        // exactly 3 still falls in this lowest band.
        if (differBfr <= BFR_DIFF_3) {
            if (differTime < TIME_GAP_10_MIN) {
                return 1;
            } else if (differTime < TIME_GAP_30_MIN) {
                return 2;
            } else {
                return 3;
            }
        } else if (differBfr <= BFR_DIFF_6) {
            // Between 3 and 6, only a gap over 14400 s smooths (type 3); a difference over 6 never
            // smooths.
            if (differTime > TIME_GAP_240_MIN) {
                return 3;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

}
