/*
 * Picks the API server domain once from the device locale's country code, stores it in
 * preferences, then asks ApiConfig to initialize its server URL. A stored URL short-circuits
 * everything, so later locale changes have no effect while that preference holds a value.
 */
package cn.galvilio.ui.utils;

import android.text.TextUtils;
import android.util.Log;

import app.device.ApiConfig;
import app.support.PrefKeys;
import app.support.PrefsCache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * <strong>根据地区自动配置域名</strong><br/>
 */

public abstract class DomainAssignUtil {

    // 使用CN服务器的地区
    public static final Set chinaRegionCodes = new HashSet<>(Arrays.asList("CN", "TW", "MO", "HK", "RU", "IR", "KP"));

    // 使用US服务器的地区
    public static final Set otherRegionCodes = new HashSet<>(Arrays.asList(
            "AR", "AG", "BB", "BS", "PY", "PA", "BR", "BO",
            "BZ", "DM", "DO", "EC", "CO", "CR", "GD", "CU",
            "GY", "HT", "HN", "CA", "US", "PE", "MX", "NI",
            "EL", "KN", "LC", "VC", "SR", "TT", "GT", "VE",
            "UY", "JM", "CL",
            "AU", "KR", "JP", "KP", "IN", "TH", "VN", "SA",
            "MN", "AE"));

    public static void applyDomain() {
        String region = "";
        String url = "";

        // Returning here also skips initServerUrl, so this method never re-applies an already
        // cached URL.
        String cacheApi = PrefsCache.getInstance().getString(PrefKeys.cacheApiUrl);
        if (!TextUtils.isEmpty(cacheApi)) {
            Log.e("ICAFDomainAssignUtil", "cached " + cacheApi);
            return;
        }


        String aRegion = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(aRegion)) {
            // Uppercasing with Locale.ROOT keeps the match independent of the device language; for
            // example, a country of us becomes US.
            region = aRegion.toUpperCase(Locale.ROOT);
        }
        Log.e("ICAFDomainAssignUtil", "upper " + region);

        if (TextUtils.isEmpty(region)) {
            url = "https://plus-eu.service.example";
        } else if (chinaRegionCodes.contains(region)) {
            url = "https://plus-cn.service.example";
        } else if (otherRegionCodes.contains(region)) {
            url = "https://plus-us.service.example";
        } else {
            url = "https://plus-eu.service.example";
        }
        // 无法识别地区时使用默认域名
        if (TextUtils.isEmpty(region)) {
            // This replaces the branch result above, so an empty country stores the default domain
            // rather than the EU one.
            url = "https://plus.service.example";
        }
        Log.e("ICAFDomainAssignUtil", "url " + url);

        PrefsCache.getInstance().putString(PrefKeys.cacheApiUrl, url);

        // Runs only after the chosen URL has been saved.
        ApiConfig.getInstance().initServerUrl();

    }
}
