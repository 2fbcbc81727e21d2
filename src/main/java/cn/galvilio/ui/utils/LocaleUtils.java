/*
 * Maps the app's language codes to Locale objects and picks a code, either from ICAFCommonlyCenter
 * or from the device locale. It then pushes the chosen Locale into the JVM default and into the
 * app's resource configuration. setLanguage and applyCurrentLanguage both lead to initLanguage,
 * which resolves the code through getLocaleByCode and then calls applyLocale, which calls
 * updateConfiguration. The supported codes and display names come from ICAFCommonlyCenter's
 * configuration when it supplies more than 30 entries, and otherwise from the built-in list and
 * string resources. The remaining helpers classify one character by its numeric value so that
 * detectLanguageCode can guess a code from the start of a text; localeCache is the shared mutable
 * state.
 */
package cn.galvilio.ui.utils;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.setting.SettingOption;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class LocaleUtils {
    /**
     * Filled by getLocaleMap on its first call and reused afterwards. It is a public raw map, so
     * setting it to null forces a rebuild, and adding entries changes what getLocaleByCode
     * returns.
     */
    public static HashMap localeCache = null;
    /**
     * Each Locale here is paired with a code in getLocaleMap; the first eight reuse the JDK
     * constants.
     */
    public static final Locale US = Locale.US;
    public static final Locale KOREA = Locale.KOREA;
    public static final Locale JAPAN = Locale.JAPAN;
    public static final Locale GERMANY = Locale.GERMANY;
    public static final Locale FRANCE = Locale.FRANCE;
    public static final Locale ITALY = Locale.ITALY;
    public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
    /**
     * Locales with no JDK constant are built from a language and country pair. The country part is
     * what initLanguage caches as the country.
     */
    public static final Locale SPAIN = new Locale("es", "ES");
    public static final Locale RUSSIA = new Locale("ru", "RU");
    public static final Locale UAE = new Locale("ar", "AE");
    public static final Locale UKRAINE = new Locale("uk", "UA");
    public static final Locale VIETNAM = new Locale("vi", "VN");
    public static final Locale POLAND = new Locale("pl", "PL");
    public static final Locale THAILAND = new Locale("th", "TH");
    public static final Locale PORTUGAL = new Locale("pt", "PT");
    public static final Locale MONGOLIA = new Locale("mn", "MN");
    public static final Locale NETHERLANDS = new Locale("nl", "NL");
    public static final Locale GREECE = new Locale("el", "GR");
    public static final Locale BULGARIA = new Locale("bg", "BG");
    public static final Locale ROMANIA = new Locale("ro", "RO");
    public static final Locale CZECH = new Locale("cs", "CZ");
    public static final Locale SLOVAKIA = new Locale("sk", "SK");
    public static final Locale ESTONIA = new Locale("et", "EE");
    public static final Locale HUNGARY = new Locale("hu", "HU");
    public static final Locale LATVIA = new Locale("lv", "LV");
    public static final Locale LITHUANIA = new Locale("lt", "LT");
    public static final Locale TURKEY = new Locale("tr", "TR");
    public static final Locale DENMARK = new Locale("da", "DA");
    public static final Locale CROATIA = new Locale("hr", "HR");
    public static final Locale SLOVENIA = new Locale("sl", "SI");
    /**
     * Codes used as keys in getLocaleMap, getLanguageNames and getSupportedLanguageCodes, and
     * returned by detection. The two Chinese codes are app-specific keys rather than Locale tags,
     * so they become a Locale only through getLocaleMap. These fields are mutable, and
     * getLocaleMap reads them only once, so changing one after the map is built does not update
     * the map.
     */
    public static String LANG_EN = "en";
    public static String LANG_ZH_HANS = "zh_hans";
    public static String LANG_ZH_HANT = "zh_hant";
    public static String LANG_JA = "ja";
    public static String LANG_KO = "ko";
    public static String LANG_IT = "it";
    public static String LANG_UK = "uk";
    public static String LANG_VI = "vi";
    public static String LANG_PL = "pl";
    public static String LANG_ES = "es";
    public static String LANG_DE = "de";
    public static String LANG_FR = "fr";
    public static String LANG_TH = "th";
    public static String LANG_PT = "pt";
    public static String LANG_AR = "ar";
    public static String LANG_RU = "ru";
    public static String LANG_MN = "mn";
    public static String LANG_NL = "nl";
    public static String LANG_EL = "el";
    public static String LANG_BG = "bg";
    public static String LANG_RO = "ro";
    public static String LANG_CS = "cs";
    public static String LANG_SK = "sk";
    public static String LANG_ET = "et";
    public static String LANG_HU = "hu";
    public static String LANG_LV = "lv";
    public static String LANG_LT = "lt";
    public static String LANG_TR = "tr";
    public static String LANG_DA = "da";
    public static String LANG_HR = "hr";
    public static String LANG_SL = "sl";

    /**
     * Stores the code and re-applies the language. Empty codes and codes outside
     * getSupportedLanguageCodes are dropped silently and nothing is stored. The check is
     * case-sensitive, so "EN" is rejected while "en" passes.
     */
    public static void setLanguage(String str) {
        if (TextUtils.isEmpty(str) || !getSupportedLanguageCodes().contains(str)) {
            return;
        }
        // The stored value is not passed on. applyCurrentLanguage resolves the language through
        // ICAFCommonlyCenter.getLanguage, so what gets applied depends on that source reading this
        // preference back.
        PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, str);
        applyCurrentLanguage();
    }

    /**
     * Writes the locale into the live Configuration of the context's Resources and commits it, so
     * later lookups through that Resources object use it. setLocale and setLocales are both called
     * so that the primary locale and the one-entry locale list agree.
     */
    public static void updateConfiguration(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * A non-empty code from ICAFCommonlyCenter wins. Otherwise the device locale is mapped by
     * getSystemLanguageCode, and only in that case are the code and its locale's country cached. A
     * null context still caches but skips applying. Example: with an empty configured code on a
     * ko-KR device, the code is "ko", getLocaleByCode gives Locale.KOREA, and "KR" is cached as
     * the country.
     */
    public static void initLanguage(Context context) {
        boolean fromSystem;
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = getSystemLanguageCode();
            fromSystem = true;
        } else {
            fromSystem = false;
        }
        // A configured code missing from getLocaleMap resolves to Locale.US, so an unrecognised
        // code still applies English-US instead of failing.
        Locale localeByCode = getLocaleByCode(language);
        if (fromSystem) {
            PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, language);
            PrefsCache.getInstance().putString(PrefKeys.cacheCountry, localeByCode.getCountry());
        }
        if (context != null) {
            applyLocale(context, localeByCode);
        }
    }

    /**
     * Sets the process-wide default first, which affects anything that formats with
     * Locale.getDefault, and then updates the context's resources.
     */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateConfiguration(context, locale);
    }

    /**
     * True only when the string encodes to exactly two GB2312 bytes, with the first byte in
     * 176–247 and the second in 161–254. Null or empty text, and a runtime without the charset,
     * give false. Example: "ab" encodes to two bytes, but the first is 97, which is below 176, so
     * the result is false.
     */
    public static boolean isGb2312Chinese(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                byte[] bytes = str.getBytes("GB2312");
                if (bytes.length == 2 && (bytes[0] & 0xff) >= 176 && (bytes[0] & 0xff) <= 247 && (bytes[1] & 0xff) >= 161 && (bytes[1] & 0xff) <= 254) {
                    return true;
                }
            }
            return false;
        } catch (UnsupportedEncodingException unused) {
            return false;
        }
    }

    /**
     * Delegates to canEncodeWith, so any non-empty string that the Big5 encoder accepts in full
     * counts, including plain ASCII text.
     */
    public static boolean isBig5(String str) {
        return canEncodeWith(str, "Big5");
    }

    /**
     * Gives false instead of throwing for null or empty text and for charset names the runtime
     * rejects or lacks. Otherwise a fresh encoder reports whether every character can be encoded.
     */
    public static boolean canEncodeWith(String str, String charsetName) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            return Charset.forName(charsetName).newEncoder().canEncode(str);
        } catch (IllegalCharsetNameException | UnsupportedCharsetException unused) {
            return false;
        }
    }

    /**
     * The value tests below use inclusive bounds or exact matches on an int. Callers pass a single
     * UTF-16 char, which widens to its numeric value.
     */
    public static boolean isCjkUnified(int i) {
        return i >= 19968 && i <= 40959;
    }

    public static boolean isCjkExtended(int i) {
        return (i >= 13312 && i <= 19903) || (i >= 131072 && i <= 173791);
    }

    public static boolean isJapaneseKana(int i) {
        return i >= 12352 && i <= 12543;
    }

    public static boolean isKoreanSyllable(int i) {
        return i >= 44032 && i <= 55215;
    }

    public static boolean isItalianLetter(int i) {
        return (i >= 192 && i <= 591) || i == 224 || i == 225;
    }

    public static boolean isUkrainianLetter(int i) {
        return i == 1110 || i == 1111;
    }

    public static boolean isPolishLatin(int i) {
        return i == 380 || i == 378 || i == 322;
    }

    public static boolean isSpanishPunctuation(int i) {
        return i == 241 || i == 191 || i == 161;
    }

    public static boolean isCzechRLetter(int i) {
        return i == 269 || i == 345;
    }

    public static boolean isFrenchLetter(int i) {
        return i == 231 || i == 233 || i == 232 || i == 234 || i == 224 || i == 249;
    }

    public static boolean isPortugueseLetter(int i) {
        return i == 195 || i == 245;
    }

    public static boolean isArabic(int i) {
        return i >= 1536 && i <= 1791;
    }

    public static boolean isCyrillic(int i) {
        return i >= 1024 && i <= 1279;
    }

    public static boolean isCyrillicLowercase(int i) {
        return i >= 1072 && i <= 1103;
    }

    public static boolean isLatinExtended(int i) {
        return (i >= 192 && i <= 591) || i == 258 || i == 259;
    }

    public static boolean isThai(int i) {
        return i >= 3584 && i <= 3711;
    }

    public static boolean isCjkExtendedMongolian(int i) {
        return i >= 6144 && i <= 6319;
    }

    public static boolean isDutchLetter(int i) {
        return i == 235 || i == 239;
    }

    public static boolean isGreek(int i) {
        return i >= 880 && i <= 1023;
    }

    public static boolean isRomanianComma(int i) {
        return i == 536 || i == 538;
    }

    public static boolean isOgonekOrCaron(int i) {
        return i == 261 || i == 269;
    }

    public static boolean isMacronVowel(int i) {
        return i == 257 || i == 275;
    }

    public static boolean isHungarianLetter(int i) {
        return i == 252 || i == 337;
    }

    public static boolean isGermanUmlaut(int i) {
        return i == 228 || i == 246;
    }

    public static boolean isDanishLetter(int i) {
        return false;
    }

    public static boolean isGermanEszett(int i) {
        return i == 223;
    }

    public static boolean isCzechOrTurkishLetter(int i) {
        return i == 271 || i == 353;
    }

    // Guesses the language code from the first character of the text
    public static String detectLanguageCode(String str) {
        // Null and empty text go straight to English.
        if (str != null && !str.isEmpty()) {
            // The first char is kept both as a one-character string for the charset tests and as a
            // char for the range tests.
            String substring = str.substring(0, 1);
            char charAt = str.charAt(0);
            // Characters in the four CJK blocks are tested against charsets first: GB2312 gives
            // the simplified code, then Big5 gives the traditional one. If neither matches, the
            // range checks below still run.
            if (isCjkChar(charAt)) {
                if (isGb2312Chinese(substring)) {
                    return LANG_ZH_HANS;
                }
                if (isBig5(substring)) {
                    return LANG_ZH_HANT;
                }
            }
            // From here the checks run in a fixed order and the first match decides, so reordering
            // them changes the result for any character that more than one test covers. Example:
            // 'A' (65) matches none of them and falls through to English, while a char of value
            // 44032 passes the earlier tests and hits the Korean range.
            if (isCjkUnified(charAt)) {
                return LANG_ZH_HANS;
            }
            if (isCjkExtended(charAt)) {
                return LANG_ZH_HANT;
            }
            if (isJapaneseKana(charAt)) {
                return LANG_JA;
            }
            if (isKoreanSyllable(charAt)) {
                return LANG_KO;
            }
            if (isItalianLetter(charAt)) {
                return LANG_IT;
            }
            if (isSpanishPunctuation(charAt)) {
                return LANG_ES;
            }
            if (isFrenchLetter(charAt)) {
                return LANG_FR;
            }
            if (isGermanEszett(charAt)) {
                return LANG_DE;
            }
            if (isPortugueseLetter(charAt)) {
                return LANG_PT;
            }
            if (isCyrillic(charAt)) {
                return LANG_RU;
            }
            if (isUkrainianLetter(charAt)) {
                return LANG_UK;
            }
            if (isArabic(charAt)) {
                return LANG_AR;
            }
            if (isGreek(charAt)) {
                return LANG_EL;
            }
            if (isThai(charAt)) {
                return LANG_TH;
            }
            if (isLatinExtended(charAt)) {
                return LANG_VI;
            }
            if (isPolishLatin(charAt)) {
                return LANG_PL;
            }
            if (isCzechRLetter(charAt)) {
                return LANG_CS;
            }
            if (isCzechOrTurkishLetter(charAt)) {
                return LANG_SK;
            }
            if (isHungarianLetter(charAt)) {
                return LANG_HU;
            }
            if (isRomanianComma(charAt)) {
                return LANG_RO;
            }
            if (isDutchLetter(charAt)) {
                return LANG_NL;
            }
            if (isGermanUmlaut(charAt)) {
                return LANG_ET;
            }
            if (isMacronVowel(charAt)) {
                return LANG_LV;
            }
            if (isOgonekOrCaron(charAt)) {
                return LANG_LT;
            }
            if (isCyrillicLowercase(charAt)) {
                return LANG_BG;
            }
            if (isCjkExtendedMongolian(charAt)) {
                return LANG_MN;
            }
            if (isDanishLetter(charAt)) {
                return LANG_DA;
            }
            // Any unmatched first character, such as a plain ASCII letter or digit, is reported as
            // English.
            return LANG_EN;
        }
        return LANG_EN;
    }

    /**
     * Returns Locale.US for null or unknown codes, so callers never receive null.
     */
    public static Locale getLocaleByCode(String str) {
        Locale locale = (Locale) getLocaleMap().get(str);
        return locale == null ? US : locale;
    }

    /**
     * Builds the map on the first call and returns the same instance afterwards. The map itself is
     * handed out, so any caller that modifies it changes every later lookup.
     */
    public static HashMap getLocaleMap() {
        if (localeCache == null) {
            localeCache = new HashMap();
            localeCache.put(LANG_EN, US);
            localeCache.put(LANG_ZH_HANS, SIMPLIFIED_CHINESE);
            localeCache.put(LANG_ZH_HANT, TRADITIONAL_CHINESE);
            localeCache.put(LANG_JA, JAPAN);
            localeCache.put(LANG_KO, KOREA);
            localeCache.put(LANG_IT, ITALY);
            localeCache.put(LANG_UK, UKRAINE);
            localeCache.put(LANG_VI, VIETNAM);
            localeCache.put(LANG_PL, POLAND);
            localeCache.put(LANG_ES, SPAIN);
            localeCache.put(LANG_DE, GERMANY);
            localeCache.put(LANG_FR, FRANCE);
            localeCache.put(LANG_TH, THAILAND);
            localeCache.put(LANG_PT, PORTUGAL);
            localeCache.put(LANG_AR, UAE);
            localeCache.put(LANG_RU, RUSSIA);
            localeCache.put(LANG_MN, MONGOLIA);
            localeCache.put(LANG_NL, NETHERLANDS);
            localeCache.put(LANG_EL, GREECE);
            localeCache.put(LANG_BG, BULGARIA);
            localeCache.put(LANG_RO, ROMANIA);
            localeCache.put(LANG_CS, CZECH);
            localeCache.put(LANG_SK, SLOVAKIA);
            localeCache.put(LANG_ET, ESTONIA);
            localeCache.put(LANG_HU, HUNGARY);
            localeCache.put(LANG_LV, LATVIA);
            localeCache.put(LANG_LT, LITHUANIA);
            localeCache.put(LANG_TR, TURKEY);
            localeCache.put(LANG_DA, DENMARK);
            localeCache.put(LANG_HR, CROATIA);
            localeCache.put(LANG_SL, SLOVENIA);
        }
        return localeCache;
    }

    /**
     * Takes the first, highest-priority entry in the locale list of the resources returned by
     * ResColorUtils.getResources.
     */
    public static Locale getSystemLocale() {
        return ResColorUtils.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The configured map from ICAFCommonlyCenter is used only when it has more than 30 entries. A
     * null or smaller map is replaced by a fresh map of all 31 built-in codes, with names from
     * string resources.
     */
    public static HashMap getLanguageNames() {
        HashMap<String, String> languageConfigName = ICAFCommonlyCenter.getInstance().getLanguageConfigName();
        if (languageConfigName == null || languageConfigName.size() <= 30) {
            HashMap hashMap = new HashMap();
            // StringResourceUtils.getString re-applies the current language whenever a translation
            // is missing, so building this map can trigger many locale updates.
            hashMap.put(LANG_EN, StringResourceUtils.getString(R.string.language_en));
            hashMap.put(LANG_ZH_HANS, StringResourceUtils.getString(R.string.language_zh_hans));
            hashMap.put(LANG_ZH_HANT, StringResourceUtils.getString(R.string.language_zh_hant));
            hashMap.put(LANG_JA, StringResourceUtils.getString(R.string.language_ja));
            hashMap.put(LANG_KO, StringResourceUtils.getString(R.string.language_ko));
            hashMap.put(LANG_IT, StringResourceUtils.getString(R.string.language_it));
            hashMap.put(LANG_UK, StringResourceUtils.getString(R.string.language_uk));
            hashMap.put(LANG_VI, StringResourceUtils.getString(R.string.language_vi));
            hashMap.put(LANG_PL, StringResourceUtils.getString(R.string.language_pl));
            hashMap.put(LANG_ES, StringResourceUtils.getString(R.string.language_es));
            hashMap.put(LANG_DE, StringResourceUtils.getString(R.string.language_de));
            hashMap.put(LANG_FR, StringResourceUtils.getString(R.string.language_fr));
            hashMap.put(LANG_TH, StringResourceUtils.getString(R.string.language_th));
            hashMap.put(LANG_PT, StringResourceUtils.getString(R.string.language_pt));
            hashMap.put(LANG_AR, StringResourceUtils.getString(R.string.language_ar));
            hashMap.put(LANG_RU, StringResourceUtils.getString(R.string.language_russian));
            hashMap.put(LANG_MN, StringResourceUtils.getString(R.string.language_mn));
            hashMap.put(LANG_NL, StringResourceUtils.getString(R.string.language_nl));
            hashMap.put(LANG_EL, StringResourceUtils.getString(R.string.language_el));
            hashMap.put(LANG_BG, StringResourceUtils.getString(R.string.language_bg));
            hashMap.put(LANG_RO, StringResourceUtils.getString(R.string.language_ro));
            hashMap.put(LANG_CS, StringResourceUtils.getString(R.string.language_cs));
            hashMap.put(LANG_SK, StringResourceUtils.getString(R.string.language_sk));
            hashMap.put(LANG_ET, StringResourceUtils.getString(R.string.language_et));
            hashMap.put(LANG_HU, StringResourceUtils.getString(R.string.language_hu));
            hashMap.put(LANG_LV, StringResourceUtils.getString(R.string.language_lv));
            hashMap.put(LANG_LT, StringResourceUtils.getString(R.string.language_lt));
            hashMap.put(LANG_TR, StringResourceUtils.getString(R.string.language_tr));
            hashMap.put(LANG_DA, StringResourceUtils.getString(R.string.language_da));
            hashMap.put(LANG_HR, StringResourceUtils.getString(R.string.language_hr));
            hashMap.put(LANG_SL, StringResourceUtils.getString(R.string.language_sl));
            return hashMap;
        }
        return languageConfigName;
    }

    /**
     * Joins language and country as "xx-YY" and tests substrings in order; the first match wins
     * and no match gives English. Example: "pt-BR" fails every earlier test and matches "pt".
     * "zh-SG" matches no test and yields English, because only zh-CN maps to the simplified code
     * and only the three listed regions map to the traditional one.
     */
    public static String getSystemLanguageCode() {
        Locale systemLocale = getSystemLocale();
        String str = systemLocale.getLanguage() + "-" + systemLocale.getCountry();
        String code = LANG_EN;
        if (str.contains("zh-CN")) {
            code = LANG_ZH_HANS;
        } else if (str.contains("zh-HK") || str.contains("zh-MO") || str.contains("zh-TW")) {
            code = LANG_ZH_HANT;
        } else if (str.contains("ja-JP")) {
            code = LANG_JA;
        } else if (str.contains("ko")) {
            code = LANG_KO;
        } else if (str.contains("it")) {
            code = LANG_IT;
        } else if (str.contains("uk")) {
            code = LANG_UK;
        } else if (str.contains("vi")) {
            code = LANG_VI;
        } else if (str.contains("pl")) {
            code = LANG_PL;
        } else if (str.contains("es")) {
            code = LANG_ES;
        } else if (str.contains("de")) {
            code = LANG_DE;
        } else if (str.contains("fr")) {
            code = LANG_FR;
        } else if (str.contains("th")) {
            code = LANG_TH;
        } else if (str.contains("pt")) {
            code = LANG_PT;
        } else if (str.contains("ar")) {
            code = LANG_AR;
        } else if (str.contains("ru")) {
            code = LANG_RU;
        } else if (str.contains("mn")) {
            code = LANG_MN;
        } else if (str.contains("nl")) {
            code = LANG_NL;
        } else if (str.contains("el")) {
            code = LANG_EL;
        } else if (str.contains("bg")) {
            code = LANG_BG;
        } else if (str.contains("ro")) {
            code = LANG_RO;
        } else if (str.contains("cs")) {
            code = LANG_CS;
        } else if (str.contains("sk")) {
            code = LANG_SK;
        } else if (str.contains("et")) {
            code = LANG_ET;
        } else if (str.contains("hu")) {
            code = LANG_HU;
        } else if (str.contains("lv")) {
            code = LANG_LV;
        } else if (str.contains("lt")) {
            code = LANG_LT;
        } else if (str.contains("tr")) {
            code = LANG_TR;
        } else if (str.contains("da")) {
            code = LANG_DA;
        } else if (str.contains("hr")) {
            code = LANG_HR;
        } else if (str.contains("sl")) {
            code = LANG_SL;
        }
        return code;
    }

    /**
     * Lists the codes setLanguage accepts. When getLanguageNames has more than 30 keys, those keys
     * are returned in HashMap iteration order; otherwise the fixed list is returned in declaration
     * order.
     */
    public static List getSupportedLanguageCodes() {
        Set keySet = getLanguageNames().keySet();
        if (keySet.size() > 30) {
            return new ArrayList(keySet);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(LANG_EN);
        arrayList.add(LANG_ZH_HANS);
        arrayList.add(LANG_ZH_HANT);
        arrayList.add(LANG_JA);
        arrayList.add(LANG_KO);
        arrayList.add(LANG_IT);
        arrayList.add(LANG_UK);
        arrayList.add(LANG_VI);
        arrayList.add(LANG_PL);
        arrayList.add(LANG_ES);
        arrayList.add(LANG_DE);
        arrayList.add(LANG_FR);
        arrayList.add(LANG_TH);
        arrayList.add(LANG_PT);
        arrayList.add(LANG_AR);
        arrayList.add(LANG_RU);
        arrayList.add(LANG_MN);
        arrayList.add(LANG_NL);
        arrayList.add(LANG_EL);
        arrayList.add(LANG_BG);
        arrayList.add(LANG_RO);
        arrayList.add(LANG_CS);
        arrayList.add(LANG_SK);
        arrayList.add(LANG_ET);
        arrayList.add(LANG_HU);
        arrayList.add(LANG_LV);
        arrayList.add(LANG_LT);
        arrayList.add(LANG_TR);
        arrayList.add(LANG_DA);
        arrayList.add(LANG_HR);
        arrayList.add(LANG_SL);
        return arrayList;
    }

    /**
     * Builds one SettingOption per code in the configured language list, keeping that list's
     * order. Each option pairs the code with its display name from getLanguageNames, which is null
     * when the name map lacks the code.
     */
    public static List getLanguageItems() {
        List<String> languageConfigList = ICAFCommonlyCenter.getInstance().getLanguageConfigList();
        HashMap languageNames = getLanguageNames();
        String string = PrefsCache.getInstance().getString(PrefKeys.cacheLanguage);
        ArrayList arrayList = new ArrayList();
        for (String str : languageConfigList) {
            SettingOption settingOption = new SettingOption(str, (String) languageNames.get(str));
            // The check compares getTitle() with the cached language code, so the result depends
            // on which constructor argument SettingOption exposes as its title.
            settingOption.setChecked(settingOption.getTitle().equals(string));
            arrayList.add(settingOption);
        }
        return arrayList;
    }

    /**
     * Runs initLanguage again with the application context, so each call re-resolves the code and
     * re-applies the locale.
     */
    public static void applyCurrentLanguage() {
        initLanguage(ICAFApplication.getAppContext());
    }

    /**
     * Tests which Character.UnicodeBlock a single UTF-16 unit belongs to, rather than comparing
     * numeric bounds like the helpers above.
     */
    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B;
    }

    /**
     * Looks only at the first char. Null or empty text gives false; otherwise the result is true
     * when the value lies in any of the inclusive ranges tested below.
     */
    public static boolean startsWithCjkOrKana(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        char charAt = str.charAt(0);
        if ((charAt >= 19968 && charAt <= 40959) || ((charAt >= 13312 && charAt <= 19903) || ((charAt >= 131072 && charAt <= 173791) || (charAt >= 173824 && charAt <= 177983)))) {
            return true;
        }
        // A value in either of these two ranges returns true directly; only values outside both
        // reach the final pair of range tests.
        if ((charAt < 12352 || charAt > 12447) && (charAt < 12448 || charAt > 12543)) {
            return (charAt >= 44032 && charAt <= 55215) || (charAt >= 4352 && charAt <= 4607);
        }
        return true;
    }
}
