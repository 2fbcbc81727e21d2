/*
 * Reads and writes per-account skip settings, each kept as a JSON string in the content of an
 * ICAFAccountSetting that ICAFCommonlyCenter holds under a fixed key: "LightEffect",
 * "SkipActiveDevice", "SkipBadgeGot", "SkipGoal" or "VoiceSetting". Load methods parse that
 * content with ICAFJson, and the goal and voice loaders fall back to built-in defaults. Save
 * methods take the setting from getSettingWithInit, overwrite its content and return it without
 * sending it anywhere. Only the two active-device upload methods post the saved setting to the
 * EventBus, wrapped in an ICAFNetworkAccountSettingRequest. Badge loading rebuilds the display
 * badges by matching stored ids against the center's default badges.
 */
package app.skip;

import android.text.TextUtils;

import app.event.EventBus;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeSettingItem;
import cn.galvilio.center.common.entity.badge.ICAFBadgeSettingResult;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingItem;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static and the class holds no state of its own.
 */
public abstract class SkipSettingUtils{

    // 亮灯灯效默认预设值
    public static ICAFDeviceLightSettingResult createDefaultLightEffect(String mac){
        List<ICAFDeviceLightSettingItem> list = new ArrayList<ICAFDeviceLightSettingItem>();
        list.add(new ICAFDeviceLightSettingItem(3, 100));
        list.add(new ICAFDeviceLightSettingItem(2, 160));
        list.add(new ICAFDeviceLightSettingItem(1, 200));

        return new ICAFDeviceLightSettingResult(mac, list, 1);
    }

    public static HashMap loadLightEffectMap(){
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("LightEffect");
        // LightEffect content is one JSON object keyed by MAC whose values are themselves JSON
        // strings of ICAFDeviceLightSettingResult, so each entry is parsed twice; with no stored
        // setting an empty map is returned rather than null.
        return setting == null ? new HashMap() :  ICAFJson.toJavaMap(setting.getCls_content());
    }

    public static ICAFDeviceLightSettingResult loadLightEffect(String mac){
        // An empty or null mac returns null before any lookup; a MAC with no entry in the map
        // hands null content to toJavaObject.
        if(TextUtils.isEmpty(mac)) return null;
        HashMap map = loadLightEffectMap();
        String content = (String) map.get(mac);

        return ICAFJson.toJavaObject(content , ICAFDeviceLightSettingResult.class);
    }

    public static ICAFAccountSetting saveLightEffect(String mac, ICAFDeviceLightSettingResult result){
        ICAFDeviceLightSettingResult copyResult = null;
        // Serialization works on a clone() of the result, and a null result means the entry for
        // this mac is removed instead of written.
        if(result != null) copyResult = result.clone();

        HashMap map = loadLightEffectMap();
        if(copyResult != null) map.put(mac, ICAFJson.beanToJson(copyResult));
        else if(map.containsKey(mac)) map.remove(mac);

        ICAFAccountSetting newSetting = ICAFCommonlyCenter.getInstance().getSettingWithInit("LightEffect");
        newSetting.setCls_content(ICAFJson.beanToJson(map));

        // The full map written just above is then replaced by a filtered one: only entries whose
        // key is in the bound-MAC list survive, so the saved mac is dropped as well if it isn't
        // bound, and with no bound MACs the content becomes an empty map.
        List<String> allBindMac = ICAFCommonlyCenter.getInstance().getListBindMac();
        HashMap newMap = new HashMap();
        if(allBindMac != null && allBindMac.size() > 0){
            for(String bindMac : allBindMac){
                if(map.containsKey(bindMac)) newMap.put(bindMac, (String)map.get(bindMac));
            }
        }
        newSetting.setCls_content(ICAFJson.beanToJson(newMap));
        return newSetting;
    }

    // Badge
    public static HashMap getShownBadgeMap(){
        // Maps badge id to badge over loadBadgeGot's display list, returning an empty map rather
        // than null when nothing is stored; SkipStatisticsManager uses it to skip badges already
        // earned.
        HashMap map = new HashMap();
        ICAFBadgeSettingResult result = loadBadgeGot();
        if(result != null){
            if(result.getListBadgeGotShow() != null && result.getListBadgeGotShow().size() > 0){
                List<ICAFBadge> shownBadgeList = result.getListBadgeGotShow();
                for(ICAFBadge badge : shownBadgeList){
                    map.put(badge.getId(), badge);
                }
            }
        }
        return map;
    }

    public static ICAFBindInfo loadActiveDeviceInfo(){
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SkipActiveDevice");
        if(setting != null){
            // Content is the JSON of an ICAFBindInfo as written by saveActiveDeviceInfo.
            ICAFBindInfo info = ICAFJson.toJavaObject(setting.getCls_content(), ICAFBindInfo.class);
            return info;
        }
        return null;
    }

    public static ICAFDevice getActiveDevice(){
        ICAFBindInfo bindInfo = loadActiveDeviceInfo();
        if(bindInfo != null && !TextUtils.isEmpty(bindInfo.getDevice_id())){
            // The stored device_id is looked up in the center's device map; an id with no current
            // device gives null, as does missing bind info or an empty id.
            return (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
        }
        return null;
    }

    public static String getActiveDeviceId(){
        ICAFBindInfo bindInfo = loadActiveDeviceInfo();
        // Missing bind info yields an empty string, but stored bind info whose device_id is null
        // returns null.
        if(bindInfo == null) return "";
        return bindInfo.getDevice_id();
    }

    public static ICAFAccountSetting saveActiveDeviceInfo(ICAFBindInfo bindInfo){
        ICAFAccountSetting newSetting =
                ICAFCommonlyCenter.getInstance().getSettingWithInit("SkipActiveDevice");
        // bindInfo may be null here, since uploadActiveDeviceIfMatch passes null when no skip
        // device is bound; its JSON form is stored either way.
        newSetting.setCls_content(ICAFJson.beanToJson(bindInfo));

        return newSetting;
    }

    public static ICAFBadgeSettingResult loadBadgeGot(){
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SkipBadgeGot");
        ICAFBadgeSettingResult result = null;
        if(setting != null){
            result = ICAFJson.toJavaObject(setting.getCls_content(), ICAFBadgeSettingResult.class);
        }
        if(result != null){
            // Only ids and earned times are kept in listBadgeGot; the display list is rebuilt from
            // the center's default badges, and stored ids with no default badge are dropped.
            if(result.getListBadgeGot() != null && result.getListBadgeGot().size() > 0){
                List<ICAFBadgeSettingItem> badgeSettingList = result.getListBadgeGot();
                HashMap<String, ICAFBadge> mapDefault = ICAFCommonlyCenter.getInstance().getHashMapAllBadgeDefault();
                for(ICAFBadgeSettingItem setItem : badgeSettingList){
                    ICAFBadge oldBadge = mapDefault.get(setItem.getId());
                    if(oldBadge != null) {
                        // The default badge object is stamped in place, so the earned time also
                        // appears on the instance held in the center's map.
                        oldBadge.setGot_badge_time(setItem.getGot_badge_time());
                        result.getListBadgeGotShow().add(oldBadge);
                    }
                }
                // Sorted by earned time, newest first, once every matched badge has been added.
                PickerOptions.sortBadgesByTimeDesc(result.getListBadgeGotShow());
            }
        }
        return result;
    }

    public static ICAFAccountSetting saveBadgeGot(ICAFBadgeSettingResult result){
        ICAFAccountSetting newSetting =
                ICAFCommonlyCenter.getInstance().getSettingWithInit("SkipBadgeGot");
                newSetting.setCls_content(ICAFJson.beanToJson(result));

        return newSetting;
    }

    // Skip Goal
    public static ICAFSkipGoal loadSkipGoal(){
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SkipGoal");
        ICAFSkipGoal result = null;
        if(setting != null){
            result = ICAFJson.toJavaObject(setting.getCls_content(), ICAFSkipGoal.class);
        }
        // A missing setting or content that parses to null falls back to a new default goal, so
        // the result is never null.
        if(result == null){
            result = createDefaultSkipGoal();
        }
        return result;
    }

    public static ICAFSkipGoal createDefaultSkipGoal(){
        // The arguments go to ICAFSkipGoal as given; SkipStatisticsManager treats getMode() == 2
        // as a monthly period.
        ICAFSkipGoal skipGoal = new ICAFSkipGoal(7, 1);
        return skipGoal;
    }

    public static ICAFAccountSetting saveSkipGoal(ICAFSkipGoal skipGoal){
        ICAFAccountSetting newSetting =
                ICAFCommonlyCenter.getInstance().getSettingWithInit("SkipGoal");
        newSetting.setCls_content(ICAFJson.beanToJson(skipGoal));

        return newSetting;
    }

    // Skip Voice
    public static ICAFVoiceBCSettingParams loadVoiceSetting(){
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("VoiceSetting");
        ICAFVoiceBCSettingParams result = null;
        if(setting != null){
            result = ICAFJson.toJavaObject(setting.getCls_content(), ICAFVoiceBCSettingParams.class);
        }
        // Same fallback as the goal loader: no setting or unparsable content yields a fresh
        // default.
        if(result == null){
            result = createDefaultVoiceSetting();
        }
        return result;
    }

    public static ICAFVoiceBCSettingParams createDefaultVoiceSetting(){
        // default voice broadcast settings
        return new ICAFVoiceBCSettingParams(1, 1, 1, 120, 20, 50, 1, 0, 1, 0, "125 BPM Dynamic music.mp3", 3);
    }

    public static ICAFAccountSetting saveVoiceSetting(ICAFVoiceBCSettingParams setting){
        ICAFAccountSetting newSetting =
                ICAFCommonlyCenter.getInstance().getSettingWithInit("VoiceSetting");
        newSetting.setCls_content(ICAFJson.beanToJson(setting));

        return newSetting;
    }

    // Device
    public static boolean isActiveDevice(String mac){
        // Returns false for an empty mac or when no active device is stored; otherwise the mac is
        // compared with the stored device_id, so a match needs that id to be the same string.
        if(TextUtils.isEmpty(mac)) return false;
        ICAFBindInfo activeDevice = loadActiveDeviceInfo();
        if(activeDevice == null) return false;
        return mac.equals(activeDevice.getDevice_id());
    }

    public static void uploadActiveDeviceIfAbsent(){
        ICAFBindInfo activeDevice = loadActiveDeviceInfo();
        // Runs only when no active device is stored: the first bound skip device becomes active,
        // is saved and is posted for upload under the request prefix plus the request class name;
        // with no bound skip devices nothing happens.
        if(activeDevice == null){
            List<ICAFBindInfo> allSkipDeviceList = ICAFCommonlyCenter.getInstance().getListBindSkip();
            if(allSkipDeviceList != null && allSkipDeviceList.size() > 0){
                ICAFBindInfo firstSkipDevice = allSkipDeviceList.get(0);
                ICAFAccountSetting setting = saveActiveDeviceInfo(firstSkipDevice);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                        new ICAFNetworkAccountSettingRequest(setting));
            }
        }
    }

    public static void uploadActiveDeviceIfMatch(String mac){
        // Does nothing unless mac is the current active device; otherwise the active device is
        // reset to the first entry of the bound-skip list, or to null when that list is null or
        // empty, and the setting is posted for upload in both cases.
        if(!isActiveDevice(mac)) return;
        ICAFBindInfo targetDevice = null;
        List<ICAFBindInfo> allSkipDeviceList = ICAFCommonlyCenter.getInstance().getListBindSkip();
        if(allSkipDeviceList != null && allSkipDeviceList.size() > 0){
             targetDevice = allSkipDeviceList.get(0);
        }

        ICAFAccountSetting setting = saveActiveDeviceInfo(targetDevice);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                new ICAFNetworkAccountSettingRequest(setting));
    }

}
