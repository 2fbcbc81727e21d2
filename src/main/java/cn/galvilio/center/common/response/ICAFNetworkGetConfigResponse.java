/*
 * Configuration sync response that bundles sound settings, a Bluetooth block list, String-keyed
 * lookup maps, device configs, icons, a translation result and a scale voice language table. Each
 * field is read and written through a plain getter/setter pair with no checks or copying.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.common.entity.ICAFDeviceRemoteConfig;
import cn.galvilio.center.common.entity.ICAFDeviceSkipIcon;
import cn.galvilio.center.common.entity.ICAFScaleSoundLanguageInfo;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.sound.entity.ICAFSoundConfigResult;
import cn.galvilio.center.translation.entity.ICAFTranslationResult;
import cn.galvilio.model.did.ICAFDIDIndex;
import cn.galvilio.model.did.ICAFDIDPics;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkGetConfigResponse extends ICAFCenterNetworkResponse {

    /**
     * Sound configuration result; it is null until setAudio is called.
     */
    private ICAFSoundConfigResult audio;
    private List<String> bluetooth_block_list; // 蓝牙屏蔽列表
    /**
     * All five customer_* maps are keyed by String. Three of them map to String values, and the
     * other two map to ICAFDIDPics and ICAFDIDIndex objects.
     */
    private HashMap<String, String> customer_code_maps;
    private HashMap<String, String> customer_color_maps;
    private HashMap<String, String> customer_icon_maps;
    private HashMap<String, ICAFDIDPics> customer_image_maps;
    private HashMap<String, ICAFDIDIndex> customer_index_maps;
    /**
     * Remote configuration objects for devices, stored as received.
     */
    private List<ICAFDeviceRemoteConfig> device_config_list;
    /**
     * Despite the word list in its name, this is a String-to-String map.
     */
    private HashMap<String, String> device_server_list;
    /**
     * A plain int, so it reads 0 rather than null when never set.
     */
    private int food_source;
    /**
     * ICAFDeviceSkipIcon entries; null until setIcons is called.
     */
    private List<ICAFDeviceSkipIcon> icons;
    /**
     * Also an int that defaults to 0 when unset; no range is checked here.
     */
    private int is_open_user_score;
    private ICAFTranslationResult lang; // 语言翻译结果
    private List<ICAFScaleSoundLanguageInfo> map_language_code; // 秤语音语言表
    /**
     * Another String-to-String map.
     */
    private HashMap<String, String> name_maps;
    /**
     * List of String entries; null until set.
     */
    private List<String> scenes_list;
    /**
     * Each String key maps to its own list of Strings, so despite its name this is a map, not a
     * list.
     */
    private HashMap<String, List<String>> smooth_list;


    /**
     * Getters return the stored references directly, so a caller that mutates a returned list or
     * map alters this response.
     */
    public ICAFSoundConfigResult getAudio() {
        return audio;
    }

    public List<String> getBluetooth_block_list() {
        return bluetooth_block_list;
    }

    public HashMap<String, String> getCustomer_code_maps() {
        return customer_code_maps;
    }

    public HashMap<String, String > getCustomer_color_maps() {
        return customer_color_maps;
    }

    public HashMap<String, String > getCustomer_icon_maps() {
        return customer_icon_maps;
    }

    public HashMap<String, ICAFDIDPics> getCustomer_image_maps() {
        return customer_image_maps;
    }

    public HashMap<String, ICAFDIDIndex> getCustomer_index_maps() {
        return customer_index_maps;
    }

    public List<ICAFDeviceRemoteConfig> getDevice_config_list() {
        return device_config_list;
    }

    public HashMap<String, String> getDevice_server_list() {
        return device_server_list;
    }

    public int getFood_source() {
        return food_source;
    }

    public List<ICAFDeviceSkipIcon> getIcons() {
        return icons;
    }

    public int getIs_open_user_score() {
        return is_open_user_score;
    }

    public ICAFTranslationResult getLang() {
        return lang;
    }

    public List<ICAFScaleSoundLanguageInfo> getMap_language_code() {
        return map_language_code;
    }

    public HashMap<String, String> getName_maps() {
        return name_maps;
    }

    public List<String> getScenes_list() {
        return scenes_list;
    }

    public HashMap<String, List<String>> getSmooth_list() {
        return smooth_list;
    }

    /**
     * Setters keep the given reference without copying it, so later changes by the caller show up
     * here; null is accepted and stored.
     */
    public void setAudio(ICAFSoundConfigResult audio) {
        this.audio = audio;
    }

    public void setBluetooth_block_list(List<String> bluetooth_block_list) {
        this.bluetooth_block_list = bluetooth_block_list;
    }

    public void setCustomer_code_maps(HashMap<String, String> customer_code_maps) {
        this.customer_code_maps = customer_code_maps;
    }

    public void setCustomer_color_maps(HashMap<String, String> customer_color_maps) {
        this.customer_color_maps = customer_color_maps;
    }

    public void setCustomer_icon_maps(HashMap<String, String> customer_icon_maps) {
        this.customer_icon_maps = customer_icon_maps;
    }

    public void setCustomer_image_maps(HashMap<String, ICAFDIDPics> customer_image_maps) {
        this.customer_image_maps = customer_image_maps;
    }

    public void setCustomer_index_maps(HashMap<String, ICAFDIDIndex> customer_index_maps) {
        this.customer_index_maps = customer_index_maps;
    }

    public void setDevice_config_list(List<ICAFDeviceRemoteConfig> device_config_list) {
        this.device_config_list = device_config_list;
    }

    public void setDevice_server_list(HashMap<String, String> device_server_list) {
        this.device_server_list = device_server_list;
    }

    public void setFood_source(int food_source) {
        this.food_source = food_source;
    }

    public void setIcons(List<ICAFDeviceSkipIcon> icons) {
        this.icons = icons;
    }

    /**
     * Any int is stored as given; nothing restricts it to particular values.
     */
    public void setIs_open_user_score(int is_open_user_score) {
        this.is_open_user_score = is_open_user_score;
    }

    public void setLang(ICAFTranslationResult lang) {
        this.lang = lang;
    }

    public void setMap_language_code(List<ICAFScaleSoundLanguageInfo> map_language_code) {
        this.map_language_code = map_language_code;
    }

    public void setName_maps(HashMap<String, String> name_maps) {
        this.name_maps = name_maps;
    }

    public void setScenes_list(List<String> scenes_list) {
        this.scenes_list = scenes_list;
    }

    public void setSmooth_list(HashMap<String, List<String>> smooth_list) {
        this.smooth_list = smooth_list;
    }

}
