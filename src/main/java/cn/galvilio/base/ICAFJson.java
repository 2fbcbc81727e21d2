/*
 * Converts between JSON text and Java objects through static helpers: fastjson handles
 * serialization, single objects, typed lists and most string-keyed maps, while Gson handles the
 * maps of lists and two element lists. Every parser first treats null or empty input as absent. It
 * then parses inside a try block and, instead of throwing, returns a fallback, usually after
 * logging the message at verbose level. The fallback depends on the method: object and
 * generic-list parsers give null, while map parsers and the Gson list parsers give an empty
 * collection. The methods share only the log tag, keep no parser state and need no call order.
 */
package cn.galvilio.base;

import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.center.common.entity.ICAFDeviceRemoteConfig;
import cn.galvilio.center.common.entity.ICAFScaleSoundLanguageInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.scale_kitchen.entity.ICAFScaleCommonFood;
import cn.galvilio.center.weight.entity.ICAFWeightTarget;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.model.did.ICAFDIDIndex;
import cn.galvilio.model.did.ICAFDIDPics;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members; each Gson-based method builds a new Gson per call rather than sharing
 * one.
 */
public class ICAFJson {

    /**
     * Passed as both the tag and the source argument of every verbose failure log.
     */
    private static final String TAG = "ICAFJson";


    /**
     * Serializes with fastjson defaults; unlike the parsers it has no try block, so a
     * serialization exception reaches the caller.
     */
    public static <T> String beanToJson(T t) {
        String json = JSON.toJSONString(t);
        return json;
    }


    /**
     * Returns null for null or empty input and also when fastjson throws, so callers must
     * null-check; a two-element JSON array yields a list of two clazz instances.
     */
    public static <T> List<T> toJavaList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<T> list = null;
        try {
            // parseArray needs a top-level JSON array; an object or malformed text throws here and
            // leaves list null.
            list = JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaList() :" + e.getMessage());
        }
        return list;
    }

    /**
     * Never returns null: empty input, a thrown exception and a null parse result all end in a
     * fresh empty HashMap, so callers can read the result directly.
     */
    public static <T> HashMap<String, T> toJavaMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, T> map = null;
        try {
            // The anonymous TypeReference subclass keeps the declared map type, including the
            // String keys, available to fastjson at runtime.
            map = JSON.parseObject(json, new TypeReference<HashMap<String, T>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMap() :" + e.getMessage());
        }
        // Reached with null either after a caught exception or when parseObject itself returned
        // null.
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Same empty-map fallback as toJavaMap; {"a":true} gives a map with key a bound to
     * Boolean.TRUE.
     */
    public static HashMap<String, Boolean> toJavaMapBoolean(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, Boolean> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, Boolean>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapBoolean() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Same rules as toJavaMapBoolean, with each value bound to an ICAFDIDIndex object.
     */
    public static HashMap<String, ICAFDIDIndex> toJavaMapICAFDIDIndex(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICAFDIDIndex> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICAFDIDIndex>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICAFDIDIndex() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }


    /**
     * Same fallback rules, with ICAFDIDPics values.
     */
    public static HashMap<String, ICAFDIDPics> toJavaMapICAFDIDPics(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICAFDIDPics> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICAFDIDPics>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICAFDIDPics() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }


    /**
     * Same fallback rules, with ICAFKitchenTarget values.
     */
    public static HashMap<String, ICAFKitchenTarget> toJavaMapICAFKitchenTarget(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICAFKitchenTarget> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICAFKitchenTarget>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICAFKitchenTarget() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Same fallback rules, with ICAFWeightTarget values.
     */
    public static HashMap<String, ICAFWeightTarget> toJavaMapICAFWeightTarget(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICAFWeightTarget> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICAFWeightTarget>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICAFWeightTarget() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }


    /**
     * Same fallback rules, with ICMDeviceCache values.
     */
    public static HashMap<String, ICMDeviceCache> toJavaMapICMDeviceCache(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICMDeviceCache> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICMDeviceCache>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICMDeviceCache() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Despite the method name, values are parsed as ICARemoteScaleResult; fallback rules match the
     * other map parsers.
     */
    public static HashMap<String, ICARemoteScaleResult> toJavaMapICMDeviceUser(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, ICARemoteScaleResult> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<String, ICARemoteScaleResult>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapICMDeviceUser() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Like toJavaMap but with the map declared with Integer keys; failures and null results still
     * yield an empty map.
     */
    public static <T> HashMap<Integer, T> toJavaMapInteger(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<Integer, T> map = null;
        try {
            map = JSON.parseObject(json, new TypeReference<HashMap<Integer, T>>() {
            });
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapInteger() :" + e.getMessage());
        }
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Uses Gson so each value becomes a List of ICAFScaleCommonFood; empty input or an exception
     * gives an empty map, but a successful parse is returned as Gson produced it, without the null
     * check the fastjson map parsers apply.
     */
    public static HashMap<String, List<ICAFScaleCommonFood>> toJavaMapScaleCommonFoodList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            Gson gson = new Gson();
            // The TypeToken subclass carries the nested generic type; without it Gson could not
            // know to build ICAFScaleCommonFood elements inside each list.
            TypeToken<HashMap<String, List<ICAFScaleCommonFood>>> type = new TypeToken<HashMap<String, List<ICAFScaleCommonFood>>>() {
            };
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapSmoothConfig() :" + e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Same Gson pattern as the food-list parser, mapping each key to a list of strings;
     * {"k":["a","b"]} gives k mapped to [a, b].
     */
    public static HashMap<String, List<String>> toJavaMapStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            Gson gson = new Gson();
            TypeToken<HashMap<String, List<String>>> type = new TypeToken<HashMap<String, List<String>>>() {
            };
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaMapSmoothConfig() :" + e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Single-object counterpart of toJavaList: null on null or empty input and on any parse
     * exception.
     */
    public static <T> T toJavaObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T object = null;
        try {
            object = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toJavaObject() :" + e.getMessage());
        }
        return object;
    }


    /**
     * Empty input returns a new empty list; parse errors are caught without logging and return the
     * empty list created before parsing.
     */
    public static List<ICAFDeviceRemoteConfig> toListICAFDeviceRemoteConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Created before parsing so that an exception thrown by fromJson leaves a non-null list to
        // return.
        List<ICAFDeviceRemoteConfig> list = new ArrayList<>();

        Gson gson = new Gson();
        try {
            list = gson.fromJson(json, new TypeToken<List<ICAFDeviceRemoteConfig>>() {
            }.getType());

        } catch (Exception e) {
        }
        return list;
    }


    /**
     * Same as toListICAFDeviceRemoteConfig for ICAFScaleSoundLanguageInfo elements, except that a
     * parse failure is logged.
     */
    public static List<ICAFScaleSoundLanguageInfo> toListScaleSoundLanguageInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<ICAFScaleSoundLanguageInfo> list = new ArrayList<>();

        Gson gson = new Gson();
        try {
            list = gson.fromJson(json, new TypeToken<List<ICAFScaleSoundLanguageInfo>>() {
            }.getType());

        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "toListScaleSoundLanguageInfo() :" + e.getMessage());
        }
        return list;
    }


    /**
     * Accepts a reflect Type so callers can parse generic targets, such as a TypeReference's
     * getType(); T is inferred at the call site and not checked against type, so a mismatch
     * surfaces as a ClassCastException where the result is used. Empty input or a parse failure
     * gives null.
     */
    public static <T> T typeToObject(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        T object = null;
        try {
            object = JSON.parseObject(json, type);
        } catch (Exception e) {
            LogHelper.logVerbose(TAG, TAG, "typeToObject() :" + e.getMessage());
        }
        return object;
    }

}
