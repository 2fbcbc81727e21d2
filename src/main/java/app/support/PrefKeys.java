/*
 * String constants used as SharedPreferences keys through PrefsCache. Each value is the constant's
 * own name. Changing a value loses whatever is already stored under the old string, because reads
 * then look up a key that was never written.
 */
package app.support;

/**
 * Names of the stored settings. A key the code spells two ways is one stored key.
 */
public final class PrefKeys {

    public static final String agreementChineseSign = "agreementChineseSign";
    public static final String badgeDefault = "badgeDefault";
    public static final String cacheAccount = "cacheAccount";
    public static final String cacheAccountType = "cacheAccountType";
    public static final String cacheApiUrl = "cacheApiUrl";
    public static final String cacheClientId = "cacheClientId";
    public static final String cacheCountry = "cacheCountry";
    public static final String cacheEmail = "cacheEmail";
    public static final String cacheHasSetUnit = "cacheHasSetUnit";
    public static final String cacheLanguage = "cacheLanguage";
    /**
     * cacheMd5Password and md5EncodedPassword are two separate stored keys with different strings;
     * each has its own upper-case alias, so the two cannot be swapped for one another.
     */
    public static final String cacheMd5Password = "cacheMd5Password";
    public static final String cacheSocketUrl = "cacheSocketUrl";
    public static final String cacheToken = "cacheToken";
    public static final String customerColorMaps = "customerColorMaps";
    public static final String customerIconMaps = "customerIconMaps";
    public static final String customerImageMaps = "customerImageMaps";
    public static final String customerIndexMaps = "customerIndexMaps";
    public static final String deviceApServiceUrl = "deviceApServiceUrl";
    /**
     * The guide flag and its IsBeOwn companion are stored independently; setting one leaves the
     * other unchanged.
     */
    public static final String deviceBindNeedShowGuide = "deviceBindNeedShowGuide";
    public static final String deviceBindNeedShowGuideIsBeOwn = "deviceBindNeedShowGuideIsBeOwn";
    public static final String deviceCacheMap = "deviceCacheMap";
    public static final String deviceConfigInfo = "deviceConfigInfo";
    public static final String deviceIconUrlDefault = "deviceIconUrlDefault";
    public static final String deviceNameExampleList = "deviceNameExampleList";
    public static final String deviceNameMap = "deviceNameMap";
    public static final String deviceOtaSkipVersionMap = "deviceOtaSkipVersionMap";
    public static final String deviceRemoteConfig = "deviceRemoteConfig";
    public static final String deviceScaleSoundLanguageInfo = "deviceScaleSoundLanguageInfo";
    public static final String deviceScaleUserList = "deviceScaleUserList";
    public static final String deviceSmoothImpModelList = "deviceSmoothImpModelList";
    public static final String didDeviceAll = "didDeviceAll";
    public static final String didDeviceScale = "didDeviceScale";
    public static final String foodFileLocalVersion = "foodFileLocalVersion";
    /**
     * kitchenScaleCommonlyFood and kitchenCommonFoods are distinct strings, so data written under
     * one is not visible under the other.
     */
    public static final String kitchenScaleCommonlyFood = "kitchenScaleCommonlyFood";
    /** The account's common foods (food id, data id) as JSON. */
    public static final String kitchenCommonFoods = "kitchenCommonFoods";
    public static final String kitchenScaleFoodCardRecord = "kitchenScaleFoodCardRecord";
    public static final String kitchenScaleSyncTime = "kitchenScaleSyncTime";
    /**
     * The kitchen scale's Wi-Fi prompt flag is separate from the general wifiConfigNoMoreAgain
     * flag below.
     */
    public static final String kitchenScaleWifiConfigNoMoreAgain = "kitchenScaleWifiConfigNoMoreAgain";
    public static final String languageConfigList = "languageConfigList";
    public static final String languageConfigName = "languageConfigName";
    public static final String languageVersion = "languageVersion";
    public static final String md5EncodedPassword = "md5EncodedPassword";
    public static final String samsungHealthFlag = "samsungHealthFlag";
    public static final String scaleBabyModeDialogNoShow = "scaleBabyModeDialogNoShow";
    public static final String soundRemoteVersion = "soundRemoteVersion";
    public static final String userScoreSwitch = "userScoreSwitch";
    public static final String weightSyncTime = "weightSyncTime";
    public static final String wifiConfigNoMoreAgain = "wifiConfigNoMoreAgain";
    public static final String wyzeWifiAlreadyConfig = "wyzeWifiAlreadyConfig";

    /**
     * Each alias is a compile-time constant equal to the key it names, so both spellings read and
     * write the same entry. Only these five keys have upper-case aliases; other keys are used by
     * their camel-case names alone.
     */
    public static final String CACHE_EMAIL = cacheEmail;
    public static final String CACHE_HAS_SET_UNIT = cacheHasSetUnit;
    public static final String CACHE_MD5_PASSWORD = cacheMd5Password;
    public static final String DEVICE_BIND_NEED_SHOW_GUIDE = deviceBindNeedShowGuide;
    public static final String MD5_ENCODE_PASSWORD = md5EncodedPassword;
}
