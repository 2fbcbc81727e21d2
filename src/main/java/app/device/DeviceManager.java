/*
 * Builds device requests and posts them on the shared EventBus, and reads MACs out of bind and
 * unbind replies. Devices, users and the weight unit come from the ICAFCommonlyCenter singleton,
 * last weights come from WeightLastManager, and device users come from a RemoteScaleUserManager
 * that the caller passes in. Most network requests are posted under "ICAFApiConfigRequestPrefix_"
 * plus the request class name, while the OTA URL and database delete requests use the bare class
 * name. Resource sync runs syncResources, then buildResourceRequest, which calls getScaleUsers,
 * then sendResourceRequest.
 */
package app.device;

import app.calsafen.CalsaFen;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceDeleteRequest;
import cn.galvilio.center.device.db.response.ICAFDBDeviceDeleteResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceDeleteUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceGetUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceInfoGetRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOwnerTransferRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceResourceRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUpdateRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUnBindResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.device.remote_scale.UserUpload;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import weight.WeightLastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceManager {
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built object.
     */
    public volatile static DeviceManager instance;

    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    public String tag = "ICAFDeviceConfig";

    public static boolean isDifferent(String s1, String s2) {
        // Returns true when exactly one side is null, or when both are non-null and unequal. ("a",
        // null) and ("a", "b") give true, while (null, null) and ("a", "a") give false.
        return (s1 != null && !s1.equals(s2)) || (s2 != null && !s2.equals(s1));
    }

    /**
     * 设备是否需要更新
     */
    public static boolean needsUpdate(List<Integer> functions, ICAFDevice local, ICDeviceInfo online) {
        // Checks three local fields against three values from the online info and stops at the
        // first mismatch; a null on one side only counts as a change.
        if (isDifferent(local.getFirmware_ver(), online.c())) {
            return true;
        }
        if (isDifferent(local.getHardware_ver(), online.d())) {
            return true;
        }
        if (isDifferent(local.getModel(), online.e())) {
            return true;
        }
        // With a function list, an update is needed when any required code is missing locally, and
        // extra local codes are ignored. Local [1,2,3] gives true with [2,4], and false with [2,3]
        // or an empty list. A null list skips this check.
        if (functions != null) {
            Set<Integer> localFunctions = new HashSet<>(local.getListFunction());
            return !localFunctions.containsAll(functions);
        }

        return false;
    }

    /**
     * 查找体重记录对应的设备用户
     */
    static public ICAFUser findUserForWeight(ICAFWeight weight) {
        // Returns null before any lookup when the weight or its device id is missing, or when the
        // uid is zero or less.
        if (weight == null || weight.getDevice_id() == null || weight.getUid() <= 0) {
            return null;
        }
        // Finds the device by the weight's device id in the shared id map. Only devices that pass
        // isCommunicationSpecial go on to the per-device user search.
        ICAFDevice deviceForWeight = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(weight.getDevice_id());

        if (!DeviceTypeUtils.isCommunicationSpecial(deviceForWeight)) return null;

        RemoteScaleUserManager userManager = RemoteScaleUserManager.forDevice(deviceForWeight);
        // Scans linearly on uid: the first user with the weight's uid is returned, and no match
        // gives null.
        for (ICAFUser user : (List<ICAFUser>) userManager.getAddedUserInfos()) {
            if (weight.getUid() == user.getUid()) {
                return user;
            }
        }
        return null;
    }

    public static int toWeightUnitIndex(int unit) {
        // Maps 0 to 0, 2 to 1 and 3 to 2. The value 1 and any other value fall back to 0, the same
        // as 0.
        switch (unit) {
            case 0:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    public ICAFNetworkDeviceResourceRequest buildResourceRequest(ICAFDevice device, int actType, RemoteScaleUserManager userManager) {
        // Raw time zone offset in seconds, with daylight saving not counted. For example, UTC+8
        // gives 28800000 / 1000 = 28800.
        long timeZoneOffset = Calendar.getInstance().getTimeZone().getRawOffset() / 1000;
        ICAFNetworkDeviceResourceRequest requestResource = new ICAFNetworkDeviceResourceRequest();
        requestResource.setMac_list(Collections.singletonList(device.getMac()));
        requestResource.setAct_type(actType);
        int weightUnit = toWeightUnitIndex(ICAFCommonlyCenter.getInstance().getUnitWeight());
        requestResource.setWeight_unit(weightUnit);
        requestResource.setUtc_offset(timeZoneOffset);
        // Only act types 0 and 3 carry a user list; other types send the MAC, unit and offset
        // alone.
        if (actType == 0 || actType == 3) {
            List<ICAFUser> users = getScaleUsers(userManager);
            // Both flags come from the same test: 0 when getOnlyMeasureWeight returns 1, and 1
            // otherwise.
            int paramsIs3D = (device.getOnlyMeasureWeight() == 1 ? 0 : 1);
            int paramsIsBodyFat = (device.getOnlyMeasureWeight() == 1 ? 0 : 1);
            List<UserUpload> res = new ArrayList<>();
            for (int i = 0, usersSize = users.size(); i < usersSize; i++) {
                ICAFUser user = users.get(i);
                // Slot numbers are 1-based positions in getScaleUsers order, so the active user,
                // when present, takes slot 1. A weight string that cannot be parsed becomes 0.0.
                res.add(new UserUpload(i + 1, user.getHeight(), NumberParser.parseFloat(user.getWeight(), 0.0F), user.getSex(), user.getUid(), DateUtils2.getAge(user.getBirthday()), user.getPeople_type(), paramsIs3D, paramsIsBodyFat));
            }
            requestResource.setUser_list(res);
        }
        return requestResource;
    }


    public String parseBindMac(EventMessage eventMessage) {
        Object data1 = eventMessage.data;
        // Each failure path returns an empty string: no data, something other than an
        // ICAFResponse, an unsuccessful reply, a payload of another type, or no device.
        if (data1 == null) return "";

        if (data1 instanceof ICAFResponse) {
            ICAFResponse resp = (ICAFResponse) data1;
            if (resp.getData() != null && resp.isSuccess() && (resp.getData() instanceof ICAFNetworkDeviceBindResponse)) {
                ICAFNetworkDeviceBindResponse devicesBind = (ICAFNetworkDeviceBindResponse) resp.getData();
                if (devicesBind.getDevices() != null) {
                    String mac = devicesBind.getDevices().getMac();
                    return mac;
                }
            }
        }
        return "";
    }

    public String parseUnbindMac(EventMessage eventMessage) {
        Object data1 = eventMessage.data;
        if (data1 == null) return "";
        if (data1 instanceof ICAFResponse) {
            ICAFResponse resp = (ICAFResponse) data1;
            if (resp.getData() != null && resp.isSuccess() && (resp.getData() instanceof ICAFNetworkDeviceUnBindResponse)) {
                ICAFNetworkDeviceUnBindResponse deleteBind = (ICAFNetworkDeviceUnBindResponse) resp.getData();
                // Only the first id is used; with no ids, the lookup below uses an empty key.
                List<String> ids = deleteBind.getIds();
                String device_id = "";
                if (ids != null && ids.size() > 0) {
                    device_id = ids.get(0);
                }

                // The MAC is read from the locally cached device, so the device must still be in
                // the id map when the reply is handled; otherwise an empty string is returned.
                ICAFDevice device1 = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(device_id);
                if (device1 != null) {
                    String mac = device1.getMac();
                    return mac;
                }

            }
        }
        return "";
    }


    // 当前激活用户排在列表首位，并带上各用户最近一次的体重
    public List getScaleUsers(RemoteScaleUserManager userManager) {
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        List userInfos = userManager.getAddedUserInfos();
        // When the manager has no users, all users from the center are added into the list the
        // manager returned, and the loop then works over them.
        if (userInfos.size() == 0) {
            userInfos.addAll(ICAFCommonlyCenter.getInstance().getListUser());
        }

        List<ICAFUser> res = new ArrayList<>();
        boolean addedActive = false;
        for (Object userInfo : userInfos) {

            ICAFUser icafUser = (ICAFUser) userInfo;
            LogUtil.logError(tag, "getScaleWIfiUserList icafUser :" + icafUser.toString());
            // The uid becomes a string key for the last-weight lookup. When no weight is stored,
            // the user keeps its existing weight.
            ICAFWeight userLastWeight = WeightLastManager.getInstance().getUserLastWeight("" + icafUser.getUid());

            if (userLastWeight != null) {
                LogUtil.logError(tag, "getScaleWIfiUserList weight :" + userLastWeight.toString());
                String weightStr = String.valueOf(userLastWeight.getWeight_kg());
                // setWeight changes the user object itself, so the new weight stays on it after
                // this call returns.
                icafUser.setWeight(weightStr);
            }
            // The active user is left out in the loop and re-added at the front. With uids 5, 7, 9
            // and 7 active, the result is 7, 5, 9. If 7 is absent, the active user is not added at
            // all.
            if (activeUser.getUid() == ((ICAFUser) userInfo).getUid()) {
                addedActive = true;
            } else {
                res.add(icafUser);
            }
        }
        if (addedActive) {
            // Inserts the center's own active user object, not the list entry whose uid matched
            // it.
            res.add(0, activeUser);
        }
        return res;
    }


    /**
     * For example, "FooRequest" becomes "CalsaFen_FooResponse".
     */
    public String toResponseName(String request) {
        // replaceAll also rewrites lowercase "request" anywhere in the name, so
        // "a.request.BRequest" gives "CalsaFen_a.response.BResponse".
        String response = request.replaceAll("request", "response").replaceAll("Request", "Response");
        return CalsaFen.class.getSimpleName() + "_" + response;
    }



    public void deleteBindInfos(List<ICAFBindInfo> bindInfos) {
        // Posts one delete request per bind info. An empty list posts no deletes but still posts
        // the closing message below.
        for (ICAFBindInfo bindInfo : bindInfos) {
            Map reqDeleteUserInfo = new HashMap();
            reqDeleteUserInfo.put("data_id", bindInfo.getDevice_id());

            HashMap whereMap = new HashMap();
            // Both entity class names share one condition map, so both entity types are selected
            // by the same data_id, the bind info's device id.
            whereMap.put(ICAFBindInfo.class.getName(), reqDeleteUserInfo);
            whereMap.put(ICAFDevice.class.getName(), reqDeleteUserInfo);

            ICAFDBDeviceDeleteRequest request = new ICAFDBDeviceDeleteRequest();
            request.setWhere(whereMap);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);

        }
        LogHelper.logVerbose("DEVICE", tag, "postBbDeviceBindBothDelete()");
        // Posted once after the loop, under the CalsaFen prefix plus the delete response class
        // name, with both payload arguments null.
        EventBus.getInstance().postWithError(CalsaFen.class.getSimpleName() + "_" + ICAFDBDeviceDeleteResponse.class.getName(), null, null);
    }

    public void getDeviceInfo(String sn) {
        if (sn == null) return;
        ICAFNetworkDeviceInfoGetRequest request = new ICAFNetworkDeviceInfoGetRequest();
        request.setSn(sn);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceInfoGetRequest.class.getName(), request);
    }


    public void requestOtaUrl(ICAFDevice deviceForDisConnect) {

        if (deviceForDisConnect == null) return;


        // Versions and model come from the connection cache keyed by MAC, while MAC and name come
        // from the device. A device missing from the cache gets no request.
        ICMDeviceCache cacheDevice = (ICMDeviceCache) ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(deviceForDisConnect.getMac());
        if (cacheDevice == null) return;

        ICAFNetworkDeviceOTAUrlRequest requestGetOtaUrl = new ICAFNetworkDeviceOTAUrlRequest();
        requestGetOtaUrl.setFirmware_ver(cacheDevice.getFirmware_ver());
        requestGetOtaUrl.setHardware_ver(cacheDevice.getHardware_ver());
        requestGetOtaUrl.setModel(cacheDevice.getModel());
        requestGetOtaUrl.setMac(deviceForDisConnect.getMac());
        requestGetOtaUrl.setName(deviceForDisConnect.getName());
        // Posted under the bare class name, without the prefix the other network requests use.
        EventBus.getInstance().post(ICAFNetworkDeviceOTAUrlRequest.class.getName(), requestGetOtaUrl);
    }


    public void transferOwner(String device_id, long m_uid) {
        // Skips a null device id or a target uid of zero or less.
        if (device_id == null || m_uid <= 0) return;
        ICAFNetworkDeviceOwnerTransferRequest request = new ICAFNetworkDeviceOwnerTransferRequest();
        request.setDevice_id(device_id);
        request.setM_uid(m_uid);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceOwnerTransferRequest.class.getName(), request);
    }

    public void updateDevice(ICAFDevice device) {
        // Copies eight device fields through chained setters, and the event key below is built
        // from the request object's class name.
        ICAFNetworkDeviceUpdateRequest create = new ICAFNetworkDeviceUpdateRequest()
                .setDevice_id(device.getDevice_id())
                .setMac(device.getMac())
                .setModel(device.getModel())
                .setExt(device.getExt())
                .setFirmware_ver(device.getFirmware_ver())
                .setHardware_ver(device.getHardware_ver())
                .setName(device.getName())
                .setDevice_tag(device.getDevice_tag());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + create.getClass().getName(), create);
    }

    public void addUsers(String device_id, List users) {
        // An empty user list posts nothing here, while deleteUsers below still posts when its list
        // is empty.
        if (device_id == null || users.size() == 0) return;
        ICAFNetworkDeviceAddUserRequest request = new ICAFNetworkDeviceAddUserRequest();
        request.setDevice_id(device_id);
        request.setDatas(users);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceAddUserRequest.class.getName(), request);
    }


    public void deleteUsers(String device_id, List users) {
        if (device_id == null || users == null) return;
        ICAFNetworkDeviceDeleteUserRequest request = new ICAFNetworkDeviceDeleteUserRequest();
        request.setDevice_id(device_id);
        request.setDatas(users);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceDeleteUserRequest.class.getName(), request);
    }

    public void getUsers(ICAFDevice device) {
        // Devices that fail isCommunicationSpecial get no request; findUserForWeight applies the
        // same test.
        if (!DeviceTypeUtils.isCommunicationSpecial(device)) return;
        ICAFNetworkDeviceGetUserRequest request = new ICAFNetworkDeviceGetUserRequest();
        request.setDevice_id(device.getDevice_id());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkDeviceGetUserRequest.class.getName(), request);
    }


    //------------------资源同步---------
    public void sendResourceRequest(ICAFNetworkDeviceResourceRequest request) {
        // Logs the whole request at error level before posting it under the prefixed key.
        LogUtil.logError(tag, "request:" + request.toString());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }



    public void syncResources(ICAFDevice device, RemoteScaleUserManager userManager) {
        // A null manager skips the sync. Otherwise a request with act type 0, which includes the
        // user list, is sent only for devices that pass both the type check and the wifi-function
        // check.
        if (userManager == null) return;
        if (DeviceTypeUtils.isType1Sub2Or4(device) && DeviceTypeUtils.containsWiFiFunction(device.getListFunction())) {
            sendResourceRequest(DeviceManager.getInstance().buildResourceRequest(device, 0, userManager));
        }
    }


}
