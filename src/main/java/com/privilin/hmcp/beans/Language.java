/*
 * Builds, once at class load, the list of languages the SDK supports from
 * BuildConfig.SUPPORT_LANGUAGE_CONFIG_ARRAY plus Simplified Chinese, each as a Language holding a
 * display name, a "language_country" config string and a Locale. Static lookups then resolve a
 * caller's config against that list in three widening passes: exact config, normalized
 * language_country, and any config containing the language code. isSupportConfig tells whether any
 * pass succeeds, and getLanguageByConfig returns the match. Current-language queries are delegated
 * to an AbsLanguageManager instance.
 */
package com.privilin.hmcp.beans;

import android.text.TextUtils;

import com.privilin.hmcp.BuildConfig;
import com.privilin.hmcp.language.AbsLanguageManager;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

/**
 * <p>
 * description: 用于获取sdk目前支持的语言
 * <p>
 * </p>
 */

public class Language {
    public static final String LANGUAGE_CONFIG = "language_config";

    private static final String TAG = "Language";

    /**
     * Filled only by the static initializer; getSupportedLanguages returns this list itself, so
     * every lookup sees the same shared list.
     */
    private static final ArrayList<Language> SUPPORTED_LANGUAGES = new ArrayList<>();
    private static final AbsLanguageManager LANGUAGE_MANAGER = new AbsLanguageManager() {
    };
    /**
     * Raw config strings gathered at class load; as a set it collapses duplicates, and its
     * iteration order decides the order in which languages after en_US are added.
     */
    private static final HashSet<String> SUPPORTED_LANGUAGE_CONFIG_SET = new HashSet<>();

    private final String mName;
    private final String mConfig;
    private final Locale mLocale;

   /**
     * 在初始化时将BuildConfig中支持的语言配置转化为Java Locale
     */
    static {
        String[] languageConfigArray = BuildConfig.SUPPORT_LANGUAGE_CONFIG_ARRAY;
        // en_US is added first, except when the configured array is empty and the default language
        // is something other than en_US; in that case only a log line is written.
        if (languageConfigArray != null && languageConfigArray.length < 1
                && !TextUtils.equals(getAmericanEnglishConfig(), BuildConfig.SDK_DEFAULT_LANGUAGE)) {
            String error = "BuildConfig.SDK_DEFAULT_LANGUAGE " + BuildConfig.SDK_DEFAULT_LANGUAGE + " , BuildConfig.SUPPORT_LANGUAGE_CONFIG_ARRAY " + JsonUtil.toJsonString(languageConfigArray);
            logDebug(error);
        } else {
            SUPPORTED_LANGUAGES.add(new Language(Locale.US.getDisplayName(Locale.US), getAmericanEnglishConfig(), Locale.US));
        }
        String error = "BuildConfig.SDK_DEFAULT_LANGUAGE " + BuildConfig.SDK_DEFAULT_LANGUAGE + " , BuildConfig.SUPPORT_LANGUAGE_CONFIG_ARRAY " + JsonUtil.toJsonString(languageConfigArray);
        LogUtils.d(TAG, error);

        // zh_CN is always put into the set, whatever the build's array holds.
        SUPPORTED_LANGUAGE_CONFIG_SET.add(getSimplifiedChineseConfig());
        Collections.addAll(SUPPORTED_LANGUAGE_CONFIG_SET, languageConfigArray);
        // 将支持的语言配置转换为Language对象
        for (String languageConfig : SUPPORTED_LANGUAGE_CONFIG_SET) {
            if (TextUtils.isEmpty(languageConfig)) {
                continue;
            }
            // getLanguageByConfig also matches loosely, so only an entry with the same config
            // counts as already present; "en_GB" is kept alongside "en_US".
            Language existing = getLanguageByConfig(languageConfig);
            if (existing != null && TextUtils.equals(existing.mConfig, languageConfig)) {
                continue;
            }
            // A config such as "zh_CN" splits into language "zh" and country "CN"; "fr", with no
            // underscore, gets an empty country, as does a config with more than one underscore.
            String[] languageAndCountry = languageConfig.split("_");
            //主要是做一层保护 语言国家以下划线分割
            if (languageAndCountry == null) {
                LogUtils.d(TAG, "languageAndCountry == null,continue");
                continue;
            }
            String language = languageAndCountry[0];
            String country = "";
            if (languageAndCountry.length == 2) {
                country = languageAndCountry[1];
            }
            LogUtils.d(TAG, " languageAndCountry " + JsonUtil.toJsonString(languageAndCountry));
            Locale currentLocale = new Locale(language, country);
            // The display name is rendered in the locale's own language, so zh_CN gets a Chinese
            // label rather than an English one.
            Language temp = new Language((currentLocale.getDisplayName(currentLocale)), languageConfig, currentLocale);
            LogUtils.d(TAG, "static init SupportedLanguages by BuildConfig.SUPPORT_LANGUAGE_CONFIG_ARRAY " + temp);
            SUPPORTED_LANGUAGES.add(temp);
        }
        LogUtils.d(TAG, "static init SupportedLanguages " + JsonUtil.toJsonString(SUPPORTED_LANGUAGES));
    }

    private static void logDebug(String message) {
        LogUtils.d(TAG, message);
    }

    private Language(String name, String config, Locale locale) {
        mName = name;
        mConfig = config;
        mLocale = locale;
    }

    /**
     * @return 语言配置
     */
    public String getConfig() {
        return mConfig;
    }

    @Override
    public String toString() {
        return "Language{" +
                "name='" + mName + '\'' +
                ", config='" + mConfig + '\'' +
                ", Locale=" + mLocale +
                '}';
    }

    /**
     * @return 各个语言的国家包装类
     */
    public Locale getLocale() {
        return mLocale;
    }

    /**
     * @return 语言的名字
     */
    public String getName() {
        return mName;
    }

    /**
     * 默认语言
     *
     * @return 中文
     */
    public static Language getDefaultLanguage() {
        // zh_CN is always in the supported list, so this resolves on the exact-match pass.
        return getLanguageByConfig(getSimplifiedChineseConfig());
    }

    /**
     * @return 当前语言
     */
    public static Language getCurrentLanguage() {
        return LANGUAGE_MANAGER.getCurrentLanguage();
    }

    /**
     * @return 当前语言配置的匹配等级
     */
    public static int getCurrentLanguageConfigLevel() {
        return LANGUAGE_MANAGER.getCurrentLanguageConfigLevel();
    }

    /**
     * Returns null for null, empty or unsupported configs. Example with zh_CN and en_US supported:
     * "zh_TW" fails the exact pass and the zh_TW pass, then matches zh_CN because that config
     * contains "zh".
     */
    public static Language getLanguageByConfig(String languageConfig) {
        if (!isSupportConfig(languageConfig)) {
            return null;
        }
        String language = "";
        String country = "";
        String[] languageAndCountry = languageConfig.split("_");
        //主要是做一层保护 语言国家以下划线分割
        if (languageAndCountry != null) {
            language = languageAndCountry[0];
            if (languageAndCountry.length > 1) {
                country = languageAndCountry[1];
            }
        }
        //全匹配
        for (Language tempLanguage : getSupportedLanguages()) {
            if (TextUtils.equals(tempLanguage.mConfig, languageConfig)) {
                LogUtils.d(TAG, languageConfig + " is matched");
                return tempLanguage;
            }
        }
        String languageAndCountryParam = "";
        // Rebuilds the config from its first two parts, so "en_US_POSIX" is tried as "en_US" and
        // "en" as "en_".
        languageAndCountryParam += (language + "_" + country);
        //语言国家判断
        for (Language tempLanguage : getSupportedLanguages()) {
            if (TextUtils.equals(tempLanguage.mConfig, languageAndCountryParam)) {
                LogUtils.d(TAG, languageConfig + " is matched by " + languageAndCountryParam);
                return tempLanguage;
            }
        }
        //语言无关国家判断，模糊匹配
        for (Language tempLanguage : getSupportedLanguages()) {
            // A substring test against the whole config string, not just its language part; the
            // first list entry that contains it wins, so list order matters.
            if (tempLanguage.mConfig.contains(language)) {
                LogUtils.d(TAG, languageConfig + " is fuzzy matched by " + language);
                return tempLanguage;
            }
        }
        //到此 只能返回空，内部处理
        return null;
    }

    /**
     * @return 中文的渠道配置
     */
    public static String getSimplifiedChineseConfig() {
        return "zh_CN";
    }

    /**
     * @return 美式英语的渠道配置
     */
    public static String getAmericanEnglishConfig() {
        return "en_US";
    }

    /**
     * 判断传递进来的渠道配置是否为sdk 所支持的，如果不支持 sdk 内部语言相关逻辑应跳过
     *
     * @param supportLanguage 渠道配置
     * @return 是否支持该配置
     */
    public static boolean isSupportConfig(String supportLanguage) {
        if (TextUtils.isEmpty(supportLanguage)) {
            return false;
        }
        //原始的判断
        boolean square = false;
        // All three checks run even after an earlier one has set square to true; the result is
        // true when any of them matched.
        for (Language language : getSupportedLanguages()) {
            if (TextUtils.equals(language.mConfig, supportLanguage)) {
                LogUtils.d(TAG, supportLanguage + " is exact match");
                square = true;
                break;
            }
        }
        String[] languageAndCountry = supportLanguage.split("_");
        if (languageAndCountry == null || languageAndCountry.length < 1) {
            LogUtils.d(TAG, supportLanguage + " split end is empty or null,return " + square);
            return square;
        }
        String language = languageAndCountry[0];
        String country = "";
        if (languageAndCountry.length > 1) {
            country = languageAndCountry[1];
        }
        // 完全匹配检测
        String languageAndCountryParam = "";
        languageAndCountryParam += (language + "_" + country);
        //语言国家判断
        for (Language tempLanguage : getSupportedLanguages()) {
            if (TextUtils.equals(tempLanguage.mConfig, languageAndCountryParam)) {
                LogUtils.d(TAG, supportLanguage + " is exact match");
                square = true;
                break;
            }
        }
        //模糊匹配检测
        for (Language tempLanguage : getSupportedLanguages()) {
            // Same loose substring rule as in getLanguageByConfig, so any config whose language
            // code appears in a supported config counts as supported.
            if (tempLanguage.mConfig.contains(language)) {
                LogUtils.d(TAG, supportLanguage + " is fuzzy match");
                square = true;
                break;
            }
        }
        //最终的结果判断
        return square;
    }

    /**
     * Returns the shared set itself, not a copy.
     */
    public static HashSet<String> getSupportedLanguageConfigSet() {
        return SUPPORTED_LANGUAGE_CONFIG_SET;
    }

    public static ArrayList<Language> getSupportedLanguages() {
        return SUPPORTED_LANGUAGES;
    }
    
}
