/*
 * Routes event-bus traffic for a shared center. Keys that carry the request prefix are either
 * forwarded under the bare class name or, for the foreground/background query, answered on the
 * spot. Keys without the prefix are response class names; their data is post-processed and
 * republished under a key made of this handler's simple class name plus the original key. A
 * successful config response fans out into center caches, preference storage and download requests
 * for translation and sound files. Badge responses are saved and their images preloaded, and
 * database translation query results fill the center's translation map.
 */
package app.config;

import android.text.TextUtils;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.logging.LogHelper;
import app.support.FileUtils;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceRemoteConfigUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.db.request.ICAFDBCommonQueryTranslationRequest;
import cn.galvilio.center.common.db.response.ICAFDBCommonQueryTranslationResponse;
import cn.galvilio.center.common.entity.ICAFDeviceSkipIcon;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.center.common.request.ICAFInFrontBackgroundRequest;
import cn.galvilio.center.common.response.ICAFInFrontBackgroundResponse;
import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.common.response.ICAFNetworkGetBadgeResponse;
import cn.galvilio.center.common.response.ICAFNetworkGetConfigResponse;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.sound.entity.ICAFSoundConfigResult;
import cn.galvilio.center.sound.request.ICAFNetSoundDownloadRequest;
import cn.galvilio.center.translation.entity.ICAFTranslationConfig;
import cn.galvilio.center.translation.entity.ICAFTranslationResult;
import cn.galvilio.center.translation.request.ICAFNetTranslationDownloadRequest;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.skip.sound.SoundSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：通用中心处理类
 */

public class CommonCenterHandler implements EventListener {

    /**
     * Shared instance; volatile so the double-checked lock in getInstance hands other threads a
     * fully constructed object.
     */
    public volatile static CommonCenterHandler instance;

    /**
     * Lazily builds one handler; the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static CommonCenterHandler getInstance() {
        if (instance == null) {
            synchronized (CommonCenterHandler.class) {
                if (instance == null) {
                    instance = new CommonCenterHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Request names are registered with the "ICAFApiConfigRequestPrefix_" prefix and response
     * names as they are; onEvent2 relies on that prefix to tell the two kinds apart, so this must
     * run before any event is expected. A null list throws NullPointerException in the for-each.
     */
    public void subscribeKeys(List<String> listCommonCenterRequestNames, List<String> listCommonCenterResponseNames) {
        for (String name : listCommonCenterRequestNames) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + name, this);
        }

        for (String name : listCommonCenterResponseNames) {
            EventBus.getInstance().register(name, this);
        }
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Stripping the prefix yields the request class name, e.g.
        // "ICAFApiConfigRequestPrefix_a.B" becomes "a.B".
        if (key.startsWith("ICAFApiConfigRequestPrefix_")) {
            String newKey = key.replace("ICAFApiConfigRequestPrefix_", "");
            // A translation query is not forwarded under its own name but posted to the database
            // command channel; the database answer arrives as an ICAFDBCommandResponse and, if its
            // key is subscribed, goes through handleCommonTranslation.
            if (ICAFDBCommonQueryTranslationRequest.class.getName().equals(newKey)) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), message.data);
            } else if (message.data instanceof ICAFInFrontBackgroundRequest) {//判断应用在前台还是在后台
                // Answered locally without forwarding: the request's foreground flag is copied
                // into a response with no error attached.
                ICAFInFrontBackgroundResponse response = new ICAFInFrontBackgroundResponse();
                response.setInFront(((ICAFInFrontBackgroundRequest) message.data).isInFront());
                String response_key = this.getClass().getSimpleName() + "_" + ICAFInFrontBackgroundResponse.class.getName();
                EventBus.getInstance().postWithError(response_key, response, null);
            } else {
                // Every other request is republished under its bare class name for whichever
                // listener handles that request type.
                EventBus.getInstance().post(newKey, message.data);
            }
        } else {
            // The key must resolve to a loadable class or the event is dropped; data that is
            // neither a network response nor a database command response is also dropped.
            Class<?> cls = FileUtils.loadClass(key);
            if (cls != null) {
                //1：处理网络回应
                if (message.data instanceof ICAFResponse) {
                    handleNetworkResponse(key, cls, message);
                } else if (message.data instanceof ICAFDBCommandResponse) {//2：处理通用翻译文件
                    handleCommonTranslation(key, cls, message);
                }

            }
        }
    }

    /**
     * 处理网络响应
     */
    private void handleNetworkResponse(String key, Class<?> cls, EventMessage message) {
        // Replies use getSimpleName, so a key "a.B" is answered on "CommonCenterHandler_a.B".
        String response_key = this.getClass().getSimpleName() + "_" + key;
        if (message.error != null) {
            // A transport error passes the original data and error through unchanged.
            EventBus.getInstance().postWithError(response_key, message.data, message.error);
        } else {
            ICAFResponse response = (ICAFResponse) message.data;
            // Only code "0" counts as success; any other code is republished as an error with a
            // null error object, so listeners still learn of the failure.
            if ("0".equals(response.getCode())) {//成功
                //处理网络请求已完成
                ICAFResponse sendResponse = null;
                //1：配置信息下载
                if (cls == ICAFNetworkGetConfigResponse.class) { // 1:配置信息
                    // Classes are compared by identity. Only these three response types produce a
                    // reply; a successful response of any other type leaves sendResponse null and
                    // nothing is posted.
                    sendResponse = (ICAFResponse) message.data;
                    //应用配置，包括翻译文件的下载
                    applyConfig((ICAFNetworkGetConfigResponse) sendResponse.getData());
                }
                //2：文件上传
                if (cls == ICAFNetworkFileUploadResponse.class) {
                    sendResponse = (ICAFResponse) message.data;
                }
                //3：获取勋章信息
                if (cls == ICAFNetworkGetBadgeResponse.class) {
                    sendResponse = (ICAFResponse) message.data;
                    saveBadges((ICAFNetworkGetBadgeResponse) sendResponse.getData());

                }
                if (sendResponse != null)
                {
                    LogHelper.logVerbose("COMMON", "ICAFCommonCenter", "processNetwork() send notification" + response_key);
                    EventBus.getInstance().post(response_key, sendResponse);
                }
            } else {
                EventBus.getInstance().postWithError(response_key, response, null);
            }
        }
    }

    /**
     * 保存勋章信息
     */
    public final void saveBadges(ICAFNetworkGetBadgeResponse icafNetworkGetBadgeResponse) {
        // A null response or a null medal list leaves the stored badges untouched.
        if (icafNetworkGetBadgeResponse != null && icafNetworkGetBadgeResponse.getSkip_medals() != null) {
            // Keyed by badge type with that item's JSON as value; a later item of the same type
            // overwrites an earlier one.
            HashMap jsonMap = new HashMap<>();
            for (ICAFBadgeItem icafBadgeItem : icafNetworkGetBadgeResponse.getSkip_medals()) {
                jsonMap.put(icafBadgeItem.getType(), ICAFJson.beanToJson(icafBadgeItem));
                if (icafBadgeItem.getMedals() != null && icafBadgeItem.getMedals().size() > 0) {
                    for (ICAFBadge icafBadge : icafBadgeItem.getMedals()) {
                        // Every medal's highlight image is preloaded, even though only the item
                        // JSON is stored.
                        ImageLoader.preloadUrl(icafBadge.getHighlighturl());
                    }
                }
            }
            // An empty map writes nothing and skips the reset. Otherwise the preference write
            // comes before the reset, so anything the reset reads from preferences already sees
            // the new badges.
            if (jsonMap.size() > 0) {
                PrefsCache.getInstance().putString(PrefKeys.badgeDefault, ICAFJson.beanToJson(jsonMap));
                ICAFCommonlyCenter.getInstance().resetHashMapBadge();

            }
        }
    }

    /**
     * 处理通用翻译
     */
    private void handleCommonTranslation(String key, Class<?> cls, EventMessage message) {
        // Same reply key scheme as handleNetworkResponse.
        String response_key = this.getClass().getSimpleName() + "_" + key;
        ICAFDBCommandResponse icafDBCommandResponse = (ICAFDBCommandResponse) message.data;
        if (icafDBCommandResponse.getData() instanceof ICAFDBCommonQueryTranslationResponse) {
            ICAFDBCommonQueryTranslationResponse queryTranslationResponse = (ICAFDBCommonQueryTranslationResponse) icafDBCommandResponse.getData();
            if (queryTranslationResponse.getList() != null){
                LogHelper.logVerbose("COMMON","ICAFCommonCenter","ICAFDBCommonQueryTranslationResponse FILE SIZE:" + queryTranslationResponse.getList().size());
            }
            // The list is handed over even when null; only the size log is skipped.
            ICAFCommonlyCenter.getInstance().setHashMapTranslation(queryTranslationResponse.getList());
        }
        // Whatever the payload type, the database response is always republished with a null
        // error.
        EventBus.getInstance().postWithError(response_key, message.data, null);
    }

    /**
     * 应用配置
     *
     * @param icafServerConfig 服务器配置文件
     */
    public final void applyConfig(ICAFNetworkGetConfigResponse icafServerConfig) {
        //1：处理语言
        ICAFTranslationResult icafTranslationResult = icafServerConfig.getLang();
        // icafServerConfig must not be null, because its getters are called without a check. A
        // missing lang block skips both the language lists and the translation download.
        if (icafTranslationResult != null) {
            HashMap<String, String> maps = new HashMap<>();
            List<String> listLanguageConfigList = new ArrayList<>();
            // A missing or empty lang_list still replaces the center's name map and code list with
            // empty ones. A duplicate code keeps the last name in the map but appears twice in the
            // list.
            if (icafTranslationResult.getLang_list() != null && icafTranslationResult.getLang_list().size() > 0) {
                for (ICAFTranslationConfig icafTranslationConfig : icafTranslationResult.getLang_list()) {
                    maps.put(icafTranslationConfig.getCode(), icafTranslationConfig.getName());
                    listLanguageConfigList.add(icafTranslationConfig.getCode());
                }
            }
            //1：处理语言文件列表
            ICAFCommonlyCenter.getInstance().setLanguageConfigName(maps);
            ICAFCommonlyCenter.getInstance().setLanguageConfigList(listLanguageConfigList);
            //2：下载翻译文件
            if (ICAFCommonlyCenter.getInstance().getLanguageVersion() < icafTranslationResult.getLang_ver()) {
                // A download needs a strictly newer server version and a non-empty URL. For
                // example, local version 3 with server version 4 sends a request, while server
                // version 3 sends none. The request is posted with the request prefix, the form
                // onEvent2 forwards when this handler is subscribed to that name.
                if (!TextUtils.isEmpty(icafTranslationResult.getUrl())) {
                    ICAFNetTranslationDownloadRequest request = new ICAFNetTranslationDownloadRequest(icafTranslationResult.getUrl());
                    request.setIcafTranslationResult(icafTranslationResult);
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetTranslationDownloadRequest.class.getName(), request);
                }
            }
        }
        //2:处理设备名称
        HashMap<String, String> namesMap = icafServerConfig.getName_maps();
        // Stored exactly as received, including null.
        ICAFCommonlyCenter.getInstance().setHashMapDeviceName(namesMap);
        //3:处理声音
        ICAFSoundConfigResult icafSoundConfigResult = icafServerConfig.getAudio();
        // Sound download needs a positive server version, a non-empty URL and a non-empty MD5, and
        // then a server version strictly above the SDK's remote version. For example, remote
        // version 2 with server version 3 downloads; server version 2 does not.
        if (icafSoundConfigResult != null && icafSoundConfigResult.getAudio_ver() > 0 && !TextUtils.isEmpty(icafSoundConfigResult.getUrl()) && !TextUtils.isEmpty(icafSoundConfigResult.getFile_md5())) {
            int remoteVersion = SoundSDKManager.getSoundRemoteVersion();
            LogHelper.logVerbose("COMMON", "ICAFCommonCenter", "sound app remote version:" + remoteVersion + "  server version:" + icafSoundConfigResult.getAudio_ver());
            if (icafSoundConfigResult.getAudio_ver() > remoteVersion) {
                ICAFNetSoundDownloadRequest request = new ICAFNetSoundDownloadRequest(icafSoundConfigResult.getUrl());
                request.setSoundConfigResult(icafSoundConfigResult);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetSoundDownloadRequest.class.getName(), request);
            }
        }
        //4:设备图标
        List<ICAFDeviceSkipIcon> deviceSkipIcons = icafServerConfig.getIcons();
        // Null icons keep the stored icon JSON. An empty list is still stored and resets the
        // center's icon map, but preloads nothing.
        if (deviceSkipIcons != null) {
            PrefsCache.getInstance().putString(PrefKeys.deviceIconUrlDefault, ICAFJson.beanToJson(deviceSkipIcons));
            ICAFCommonlyCenter.getInstance().resetHashMapDeviceIcon();
            if (deviceSkipIcons.size() > 0) {
                for (ICAFDeviceSkipIcon icon : deviceSkipIcons) {
                    ImageLoader.preloadUrl(icon.getIcon_path());
                }
            }
        }


        //5:处理服务端原始数据
        DidConfigManager.getInstance().setDeviceNameMap(icafServerConfig.getCustomer_icon_maps());
        // These customer maps are passed straight to DidConfigManager, replacing whatever it held,
        // with no null checks here.
        DidConfigManager.getInstance().setThemeColors(icafServerConfig.getCustomer_color_maps());
        DidConfigManager.getInstance().setPicsMap(icafServerConfig.getCustomer_image_maps());
        DidConfigManager.getInstance().setIndexMap(icafServerConfig.getCustomer_index_maps());

        ICAFCommonlyCenter.getInstance().setListDeviceSmoothModel(icafServerConfig.getSmooth_list());//设备平滑配置
        ICAFCommonlyCenter.getInstance().setListScaleSoundsLanguageInfo(icafServerConfig.getMap_language_code());//设备声音语言信息

        //6:设备接入服务器列表
        PrefsCache.getInstance().putString(PrefKeys.deviceApServiceUrl, ICAFJson.beanToJson(icafServerConfig.getDevice_server_list()));
        //7:用户评分开关
        PrefsCache.getInstance().putInt(PrefKeys.userScoreSwitch, icafServerConfig.getIs_open_user_score());
        //8:更新设备名称示例列表
        ICAFCommonlyCenter.getInstance().setListDeviceNameExample(icafServerConfig.getScenes_list());
        //9:更新设备远程配置
        PrefsCache.getInstance().putString(PrefKeys.deviceConfigInfo, ICAFJson.beanToJson(icafServerConfig.getDevice_config_list()));
        // The same device config list is serialized under two preference keys, and both writes
        // happen before DeviceRemoteConfigUtils clears its remote configs just below.
        PrefsCache.getInstance().putString(PrefKeys.deviceRemoteConfig, ICAFJson.beanToJson(icafServerConfig.getDevice_config_list()));
        //刷新设备远程配置
        DeviceRemoteConfigUtils.clearRemoteConfigs();
        //10:食物来源
        ICAFCommonlyCenter.getInstance().setFoodSource(icafServerConfig.getFood_source());
        //11:设置蓝牙屏蔽列表
        ICAFCommonlyCenter.getInstance().setBluetooth_block_list(icafServerConfig.getBluetooth_block_list());
    }
}
